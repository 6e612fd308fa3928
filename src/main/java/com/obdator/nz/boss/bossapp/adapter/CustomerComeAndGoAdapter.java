/*
 * Shows customers with their trading totals as collapsible rows: the name and net sales are always
 * visible, while arrears, sales total, cash receipts and returns sit in a section that tapping the
 * row opens or closes. The open or closed state lives in isSelected, keyed by customer id, so it
 * follows the customer rather than the row position. initDate opens only the first customer when a
 * list is set, initDate1 closes customers added by addItemLast, and initDateAll opens every
 * customer. getView reads that map on every bind and the click listener flips it, so both need an
 * entry for every shown id.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.been.RspArearsList;
import com.obdator.nz.boss.bossapp.been.RspCustomerContactsResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class CustomerComeAndGoAdapter extends BaseAdapter {
	private ArrearsInquiriesActivity.GetPrice getTotlePrice;
	private Context mContext;
	private List<RspCustomerContactsResult.CustomerComeAndGo> list;
	private RspArearsList.ArrearsData mDataBean;
	private int count = 1;
	HashMap<Integer,String> hashMap = new HashMap<>();

	/**
	 * This map belongs to this instance. The constructor starts it empty, and setIsSelected swaps
	 * it for this instance only.
	 */
	private HashMap<String, Boolean> isSelected;


	/**
	 * The map is filled from the first list at once, so getView finds an entry for each customer
	 * on the first draw.
	 */
	public CustomerComeAndGoAdapter(Context context, List<RspCustomerContactsResult.CustomerComeAndGo> list) {
		this.mContext = context;
		this.list = list;
        isSelected = new HashMap<>();

        if (list != null) {
            initDate();
        }

	}
	//刷新
	public void refreshData(List<RspCustomerContactsResult.CustomerComeAndGo> list) {
		// The new list is marked with the first customer open and the rest closed. Entries for ids
		// no longer shown stay in the map. A null list leaves the map unchanged and shows zero
		// rows.
		this.list = list;

        if (list != null) {
            initDate();
        }

		notifyDataSetChanged();
	}
	//加载
	public void addItemLast(List<RspCustomerContactsResult.CustomerComeAndGo> list) {
        // Appends into the list already held, so the constructor or refreshData must have set a
        // non-null list. The added customers start closed, and earlier customers keep their state.
        if (list != null) {
            this.list.addAll(list);
            initDate1(list);
        }

		notifyDataSetChanged();
	}

    //初始化第一个为选中状态
    public void initDate() {
        // For example, with customers A, B and C, A is put as true and B and C as false. A
        // customer id that repeats ends with the value of its last occurrence, because later puts
        // overwrite earlier ones.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                getIsSelected().put(list.get(i).getCustomerId(), true);
            } else {
                getIsSelected().put(list.get(i).getCustomerId(), false);
            }
        }
    }

    //初始化全部为选中状态
    public void initDateAll() {
        // Overwrites every current customer's entry with true; nothing redraws until
        // notifyDataSetChanged is called.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getCustomerId(), true);
        }
    }

    private void initDate1(List<RspCustomerContactsResult.CustomerComeAndGo> list) {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getCustomerId(), false);
        }
    }

    @Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_customer_come_and_go, null);
			holder.customer_contacts_main_ll = (LinearLayout) convertView.findViewById(R.id.customer_contacts_main_ll);
			holder.customer_contacts_customer_name = (TextView) convertView.findViewById(R.id.customer_contacts_customer_name);
			holder.customer_contacts_total_net_sales = (TextView) convertView.findViewById(R.id.customer_contacts_total_net_sales);
			holder.customer_contacts_img = (ImageView)  convertView.findViewById(R.id.customer_contacts_img);
			holder.customer_contacts_ll = (LinearLayout)  convertView.findViewById(R.id.customer_contacts_ll);
			holder.customer_contacts_arrear_amount = (TextView)  convertView.findViewById(R.id.customer_contacts_arrear_amount);
			holder.customer_contacts_sale_totle_amount = (TextView)  convertView.findViewById(R.id.customer_contacts_sale_totle_amount);
			holder.customer_contacts_cash_sales = (TextView)  convertView.findViewById(R.id.customer_contacts_cash_sales);
			holder.customer_contacts_return_amount = (TextView)  convertView.findViewById(R.id.customer_contacts_return_amount);

			convertView.setTag(holder);
		} else {
			// 从convertView中取出缓存的holder
			holder = (ViewHolder) convertView.getTag();
		}
        holder.customer_contacts_customer_name.setText(list.get(position).getCustomerName());
        holder.customer_contacts_total_net_sales.setText("￥"+ AINYTools.subZeroAndDot(list.get(position).getCustomerNetSaleAmountMoney()));
        holder.customer_contacts_arrear_amount.setText("￥"+ AINYTools.subZeroAndDot(list.get(position).getCustomerArrears()));
        holder.customer_contacts_sale_totle_amount.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getCustomerSaleAmountMoney()));
        holder.customer_contacts_cash_sales.setText("￥"+ AINYTools.subZeroAndDot(list.get(position).getCustomerOfficialReceipts()));
        holder.customer_contacts_return_amount.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getCustomerReturnAmountMoney()));

        // The listener flips the map entry and updates this row's section and icon directly,
        // without notifyDataSetChanged; zk_icon marks an open row and hb_icom a closed one. The
        // listener is set again on every bind, so it always uses the current position.
        final ViewHolder viewHolder = holder;
        holder.customer_contacts_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIsSelected().get(list.get(position).getCustomerId())) {
                    getIsSelected().put(list.get(position).getCustomerId(), false);
                    viewHolder.customer_contacts_ll.setVisibility(View.GONE);
                    viewHolder.customer_contacts_img.setImageResource(R.drawable.hb_icom);
                } else {
                    getIsSelected().put(list.get(position).getCustomerId(), true);
                    viewHolder.customer_contacts_ll.setVisibility(View.VISIBLE);
                    viewHolder.customer_contacts_img.setImageResource(R.drawable.zk_icon);

                }

            }
        });
        // Reapplies the stored state so a reused row shows this customer's section open or closed,
        // not the previous customer's. The lookup unboxes the stored Boolean, so the id must have
        // an entry.
        if (getIsSelected().get(list.get(position).getCustomerId())) {
			holder.customer_contacts_ll.setVisibility(View.VISIBLE);
			holder.customer_contacts_img.setImageResource(R.drawable.zk_icon);
		} else {
			holder.customer_contacts_ll.setVisibility(View.GONE);
			holder.customer_contacts_img.setImageResource(R.drawable.hb_icom);
		}
		return convertView;
	}
	public class ViewHolder {

		LinearLayout customer_contacts_main_ll;
		TextView customer_contacts_customer_name;
		TextView customer_contacts_total_net_sales;
		ImageView customer_contacts_img;
		LinearLayout customer_contacts_ll;
		TextView customer_contacts_arrear_amount;
		TextView customer_contacts_sale_totle_amount;
		TextView customer_contacts_cash_sales;
		TextView customer_contacts_return_amount;
	}

    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * The replacement map must hold an entry for every customer id in the list before the next
     * bind or click.
     */
    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

	public void setCount() {
		count ++;
		notifyDataSetChanged();
	}

	/**
	 * Returns the held list itself, so changes made through it show after the next redraw.
	 */
	public List<RspCustomerContactsResult.CustomerComeAndGo> getList() {
		return list;
	}

}

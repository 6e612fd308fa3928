/*
 * Renders customer sales rows. Each row has a header with the customer name and total amount, and
 * a collapsible panel holding a nested list of that customer's goods, bound through a fresh
 * SalesDetailReportAdapter4. Expand state lives in isSelected, keyed by customer id. The
 * constructor and refreshData seed it with only the first row expanded, addItemLast adds new ids
 * collapsed, and getView both reads it to show or hide the panel and flips it when the header is
 * tapped. Every id in the list needs an entry before getView runs, because the looked-up Boolean
 * is unboxed.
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
import com.obdator.nz.boss.bossapp.been.RspSalesDetailReportListResult;
import com.fxnz.myview.view.MyListView;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SalesDetailReportAdapter3 extends BaseAdapter {

    private Context mContext;

    private int count =1;

    /**
     * The list is stored by reference, not copied: addItemLast appends into the same object the
     * caller passed, and getList hands that object back.
     */
    private List<RspSalesDetailReportListResult.CustomerSale> list;
    /**
     * Each instance has its own map, so a new adapter does not discard another instance's state.
     */
    private HashMap<String, Boolean> isSelected;
    HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    private RspArearsList.ArrearsData mDataBean;
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;


    public SalesDetailReportAdapter3(Context context,List<RspSalesDetailReportListResult.CustomerSale> list) {
        mContext = context;
        this.list = list;
        isSelected = new HashMap<String, Boolean>();
        // A null list leaves the map empty, and getCount then reports 0, so no row is ever bound.
        if(list!=null) {
            initDate();
        }
    }

    /**
     * Keys from the previous list are not removed; only ids in the new list are reset, with the
     * first row expanded and the rest collapsed.
     */
    public void refreshData(List<RspSalesDetailReportListResult.CustomerSale> list) {
        this.list = list;
        if(list!=null) {
            initDate();
        }
        notifyDataSetChanged();
    }

    public void addItemLast(List<RspSalesDetailReportListResult.CustomerSale> datas) {
        if(datas!=null){
            list.addAll(datas);
            initDate1(datas);
        }

        notifyDataSetChanged();
    }

    /**
     * Example: ids A, B, C give A true, B false and C false. Rows sharing an id share one entry
     * and the last write wins, so with ids A, B, A the third row sets A back to false and nothing
     * starts expanded.
     */
    public void initDate() {
        for (int i = 0; i < list.size(); i++) {
            if (i ==0) {
                getIsSelected().put(list.get(i).getCustomerId(), true);
            } else {
                getIsSelected().put(list.get(i).getCustomerId(), false);
            }
        }
    }
    /**
     * Only the map changes here; visible rows show the change after a rebind, such as setCount.
     */
    public void initDateAll() {
        for (int i = 0; i < list.size(); i++) {

            getIsSelected().put(list.get(i).getCustomerId(), true);

        }
    }

    /**
     * Only the appended page is collapsed, so earlier rows keep their state unless an appended id
     * repeats one of theirs.
     */
    private void initDate1(List<RspSalesDetailReportListResult.CustomerSale> datas) {
        for (int i = 0; i < datas.size(); i++) {

            getIsSelected().put(datas.get(i).getCustomerId(), false);

        }
    }
    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder= new ViewHolder();
            // Because the parent passed is null, the item root's layout_* attributes are not
            // applied from a parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sales_detail_report, null);
            viewHolder.sale_detail_report_customer_name = (TextView) convertView.findViewById(R.id.sale_detail_report_customer_name);
            viewHolder.sale_detail_report_img = (ImageView) convertView.findViewById(R.id.sale_detail_report_img);
            viewHolder.sale_detail_report_ll = (LinearLayout) convertView.findViewById(R.id.sale_detail_report_ll);
            viewHolder.sale_detail_report_main_ll = (LinearLayout) convertView.findViewById(R.id.sale_detail_report_main_ll);
            viewHolder.sale_detail_report_sales_amount = (TextView) convertView.findViewById(R.id.sale_detail_report_sales_amount);
            viewHolder.sale_detail_report_good_list = (MyListView) convertView.findViewById(R.id.sale_detail_report_good_list);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        viewHolder.sale_detail_report_customer_name.setText(list.get(position).getCustomerName());
        viewHolder.sale_detail_report_sales_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getSalePrice()));
        // A new child adapter is built on every bind, recycled or not, so the nested list always
        // shows the goods of the row now at this position.
        SalesDetailReportAdapter4 saleChildAdapter = new SalesDetailReportAdapter4(mContext, list.get(position).getGoodsList());
        viewHolder.sale_detail_report_good_list.setAdapter(saleChildAdapter);
        // The listener is reattached on each bind because a recycled view may now show another
        // position. It captures this position and holder, toggles the map entry, and updates the
        // panel and icon directly without notifying the adapter.
        viewHolder.sale_detail_report_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIsSelected().get(list.get(position).getCustomerId())) {
                    getIsSelected().put(list.get(position).getCustomerId(), false);
                    viewHolder.sale_detail_report_ll.setVisibility(View.GONE);
                    viewHolder.sale_detail_report_img.setImageResource(R.drawable.hb_icom);

                } else {
                    getIsSelected().put(list.get(position).getCustomerId(), true);
                    viewHolder.sale_detail_report_ll.setVisibility(View.VISIBLE);
                    viewHolder.sale_detail_report_img.setImageResource(R.drawable.zk_icon);

                }

            }
        });
        // The stored state is reapplied on every bind so that a recycled view does not keep the
        // previous row's panel visibility or icon.
        if (getIsSelected().get(list.get(position).getCustomerId())) {
            viewHolder.sale_detail_report_ll.setVisibility(View.VISIBLE);
            viewHolder.sale_detail_report_img.setImageResource(R.drawable.zk_icon);
        } else {
            viewHolder.sale_detail_report_ll.setVisibility(View.GONE);
            viewHolder.sale_detail_report_img.setImageResource(R.drawable.hb_icom);
        }
        return convertView;
    }
    public class ViewHolder {
        TextView sale_detail_report_customer_name;
        LinearLayout sale_detail_report_main_ll;
        MyListView sale_detail_report_good_list;
        LinearLayout sale_detail_report_ll;
        TextView sale_detail_report_sales_amount;
        ImageView sale_detail_report_img;

    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces this instance's map.
     */
    public void setIsSelected(HashMap<String, Boolean> isSelected1) {
        this.isSelected = isSelected1;
    }

    /**
     * Increments the counter and makes every visible row rebind from the current list and map.
     */
    public void setCount() {
        this.count++;
        notifyDataSetChanged();
    }

    public List<RspSalesDetailReportListResult.CustomerSale> getList() {
        return list;
    }


}

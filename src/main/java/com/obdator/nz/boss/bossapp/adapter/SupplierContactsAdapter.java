/*
 * Feeds a ListView of supplier transaction summaries, one row per supplier, showing the company
 * name and three money amounts (returns, purchases, actual purchases), each prefixed with a yuan
 * sign. The adapter works on the caller's list by reference. refreshData swaps in a new list and
 * addItemLast appends to the current one, and both then call notifyDataSetChanged so the ListView
 * re-queries getCount and getView. getView reuses recycled rows through a ViewHolder kept in the
 * view tag, and paints even and odd rows in two alternating colour schemes.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.been.RspArearsList;
import com.obdator.nz.boss.bossapp.been.RspSupplierContactsResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SupplierContactsAdapter extends BaseAdapter {
	private Context mContext;
	private int count=1;
	private List<RspSupplierContactsResult.SupplierComeAndGo> list;
	private RspArearsList.ArrearsData mDataBean;
	private  ArrearsInquiriesActivity.GetPrice getTotlePrice;

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list by the
     * caller show up on the next redraw.
     */
    public SupplierContactsAdapter(Context mContext,
                                  List<RspSupplierContactsResult.SupplierComeAndGo> list) {
        super();
        this.mContext = mContext;
        this.list=list;
    }
    /**
     * Replaces the backing list wholesale; passing null is allowed and makes getCount report zero
     * rows.
     */
    public void refreshData(List<RspSupplierContactsResult.SupplierComeAndGo> addList){
        this.list=addList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to whatever list is currently held, so the list given to the constructor or
     * refreshData is itself mutated; that list must be non-null and modifiable.
     */
    public void addItemLast(List<RspSupplierContactsResult.SupplierComeAndGo> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
        // A null list counts as empty, so the ListView shows nothing instead of failing.
        if (list != null) {
            
            return list.size();
        }
     return 0;
	}

	@Override
	public Object getItem(int position) {
        
        // No bounds check; this relies on the ListView only asking for positions below getCount.
        return list.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across refreshData or addItemLast.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up the views only when there is no recycled row to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_supplier_come_and_go,null);
            holder.supplier_contacts_supplier_name = (TextView) convertView.findViewById(R.id.supplier_contacts_supplier_name);
            holder.supplier_contacts_return_amount = (TextView) convertView.findViewById(R.id.supplier_contacts_return_amount);
            holder.supplier_contacts_purchase_amount = (TextView) convertView.findViewById(R.id.supplier_contacts_purchase_amount);
	        holder.supplier_contacts_real_purchase_amount = (TextView) convertView.findViewById(R.id.supplier_contacts_real_purchase_amount);


            holder.supplier_contacts_supplier_name_tv = (TextView) convertView.findViewById(R.id.supplier_contacts_supplier_name_tv);
            holder.supplier_contacts_return_amount_tv = (TextView) convertView.findViewById(R.id.supplier_contacts_return_amount_tv);
            holder.supplier_contacts_purchase_amount_tv = (TextView) convertView.findViewById(R.id.supplier_contacts_purchase_amount_tv);
	        holder.supplier_contacts_real_purchase_amount_tv = (TextView) convertView.findViewById(R.id.supplier_contacts_real_purchase_amount_tv);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		// Both branches set every colour because a recycled row may carry the other parity's
		// colours; positions 0, 2, 4 get a green background with white text, positions 1, 3, 5 a
		// pale background with grey text.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#48B338"));
            holder.supplier_contacts_supplier_name.setTextColor(Color.parseColor("#ffffff"));
            holder.supplier_contacts_return_amount.setTextColor(Color.parseColor("#ffffff"));
            holder.supplier_contacts_purchase_amount.setTextColor(Color.parseColor("#ffffff"));
	        holder.supplier_contacts_real_purchase_amount.setTextColor(Color.parseColor("#ffffff"));

            // The _tv views only have their colour set here; their text is never set by this
            // adapter.
            holder.supplier_contacts_supplier_name_tv.setTextColor(Color.parseColor("#ffffff"));
            holder.supplier_contacts_return_amount_tv.setTextColor(Color.parseColor("#ffffff"));
            holder.supplier_contacts_purchase_amount_tv.setTextColor(Color.parseColor("#ffffff"));
	        holder.supplier_contacts_real_purchase_amount_tv.setTextColor(Color.parseColor("#ffffff"));
            
		}
		else{
			convertView.setBackgroundColor(Color.parseColor("#E0FFDC"));
            holder.supplier_contacts_supplier_name.setTextColor(Color.parseColor("#58594E"));
            holder.supplier_contacts_return_amount.setTextColor(Color.parseColor("#58594E"));
            holder.supplier_contacts_purchase_amount.setTextColor(Color.parseColor("#58594E"));
	        holder.supplier_contacts_real_purchase_amount.setTextColor(Color.parseColor("#58594E"));

            holder.supplier_contacts_supplier_name_tv.setTextColor(Color.parseColor("#58594E"));
            holder.supplier_contacts_return_amount_tv.setTextColor(Color.parseColor("#58594E"));
            holder.supplier_contacts_purchase_amount_tv.setTextColor(Color.parseColor("#58594E"));
	        holder.supplier_contacts_real_purchase_amount_tv.setTextColor(Color.parseColor("#58594E"));
		}
		// Text is rewritten on every call so a recycled row never keeps the previous supplier's
		// values; each amount passes through AINYTools.subZeroAndDot before the currency sign is
		// prepended.
		holder.supplier_contacts_supplier_name.setText(list.get(position).getCompanyName());
        holder.supplier_contacts_return_amount.setText("￥"+ AINYTools.subZeroAndDot(list.get(position).getSupplyReturnAmountMoney()));
        holder.supplier_contacts_purchase_amount.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getPurchaseSupplyTotalAmount()));
        holder.supplier_contacts_real_purchase_amount.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getPracticalPurchaseTotalAmount()));
        
        return convertView;
	}

	/**
	 * Static, so every instance of this adapter shares one map, and setting it through any
	 * instance replaces it for all of them.
	 */
	private static HashMap<String, Boolean> isSelected;

	public HashMap<String, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<String, Boolean> isSelected) {
        SupplierContactsAdapter.isSelected = isSelected;
	}
	HashMap<Integer, String> hashMap = new HashMap<>();



	public void setCount() {
		count++;
		notifyDataSetChanged();
	}
    /**
     * Returns the live list, so changes made through it bypass notifyDataSetChanged until
     * something else triggers a redraw.
     */
    public List<RspSupplierContactsResult.SupplierComeAndGo> getList(){
        return list;
    }
    public class ViewHolder {
        TextView supplier_contacts_supplier_name,supplier_contacts_return_amount, supplier_contacts_purchase_amount,supplier_contacts_real_purchase_amount;
        TextView supplier_contacts_supplier_name_tv,supplier_contacts_return_amount_tv, supplier_contacts_purchase_amount_tv,supplier_contacts_real_purchase_amount_tv;

    }

}

/*
 * Shows suppliers in a ListView, one row per supplier, filling only the company name into a row
 * inflated from the dealer_management_list_item layout. updateListView replaces the backing list
 * and addItemLast appends to it in place. Each of them then calls notifyDataSetChanged so the
 * ListView rebuilds its rows. getView reuses recycled rows through a ViewHolder stored in the view
 * tag.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspSuppliersList;
import com.obdator.nz.boss.bossapp.tools.CheckClickEvent;

import java.util.List;

public class SupplierManagementAdapter extends BaseAdapter {
	private Context mContext;
    private CheckClickEvent clickEvent;
    private List<RspSuppliersList.SupplierData> list;
    private int positions;

    public SupplierManagementAdapter(Context mContext,
                                     List<RspSuppliersList.SupplierData> list,CheckClickEvent clickEvent) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.clickEvent = clickEvent;
    }

    /**
     * Swaps the reference without copying; a null list makes getCount return zero.
     */
    public void updateListView(List<RspSuppliersList.SupplierData> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Mutates the current list in place, so it must be non-null and modifiable.
     */
    public void addItemLast(List<RspSuppliersList.SupplierData> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (list != null) {
            
            return list.size();
        }
     return 0;
    }

    @Override
    public Object getItem(int position) {
        
        return list.get(position);
    
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list is replaced.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.dealer_management_list_item,null);
            
            mHolder.supplier_company_name = (TextView) convertView.findViewById(R.id.supplier_company_name);
            // The holder kept in the tag lets recycled rows skip the view lookup.
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every call so a recycled row shows this position's supplier, not the last one.
        mHolder.supplier_company_name.setText(list.get(position).getCompanyName());


        return convertView;
    }

    public static class ViewHolder {
        TextView customer_management_list_item_phone;
        CheckBox customer_management_list_item_radio;
        TextView supplier_company_name;
    }

    public int getPositions() {
        return positions;
    }

    /**
     * Stores the value and forces the visible rows to redraw.
     */
    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }
}

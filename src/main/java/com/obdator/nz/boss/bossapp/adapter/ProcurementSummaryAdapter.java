/*
 * Backs a list of purchase summary entries, one row per goods item showing its name, purchase
 * count with unit, total money with a yen sign, pack spec and producer. getView reuses a
 * ViewHolder kept in the row's tag, paints the row in one of two colour schemes chosen by
 * position, then fills in the texts. refreshData replaces the list and addItemLast appends to it;
 * each then calls notifyDataSetChanged so the list view redraws. getList hands out the live list.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.been.RspArearsList;
import com.obdator.nz.boss.bossapp.been.RspProcurementSummaryResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

/**
 * Describe: 进货汇总适配器。
 */
public class ProcurementSummaryAdapter extends BaseAdapter {

    private int count = 1;
    private List<RspProcurementSummaryResult.PurchaseCollect> list;
    HashMap<Integer, String> hashMap = new HashMap<>();
    private RspArearsList.ArrearsData mDataBean;
    private Context mContext;

    /**
     * Static, so one map is shared by all instances of this adapter, and setIsSelected replaces it
     * for each of them.
     */
    private static HashMap<String, Boolean> isSelected;

    private ArrearsInquiriesActivity.GetPrice getTotlePrice;

    public ProcurementSummaryAdapter(Context mContext, List<RspProcurementSummaryResult.PurchaseCollect> list) {
        this.mContext = mContext;
        this.list = list;

    }


    /**
     * Stores the given reference as is, so null is allowed here and makes getCount return 0.
     */
    public void refreshData(List<RspProcurementSummaryResult.PurchaseCollect> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Mutates the list held at that moment, which may be an object the caller also holds; the
     * current list must be non-null, and a null argument throws from addAll.
     */
    public void addItemLast(List<RspProcurementSummaryResult.PurchaseCollect> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is ever requested from it.
        if (list != null) {
            return list.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed ahead of a
        // row.
        return position;
    }

    /**
     * Holds the row's views, found once at inflation; the _tv fields are the labels beside the
     * value texts and only get colours here, never content.
     */
    public class ViewHolder {
        TextView procurement_summary_good_name;

        TextView procurement_summary_manufacturer;
        TextView procurement_summary_inventory_guige;
        TextView procurement_summary_count;
        TextView procurement_summary_amount;

        TextView procurement_summary_good_name_tv;
        TextView procurement_summary_manufacturer_tv;
        TextView procurement_summary_inventory_guige_tv;
        TextView procurement_summary_count_tv;
        TextView procurement_summary_amount_tv;

        LinearLayout procurement_summary_main_ll;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row goes through inflation and findViewById; a recycled row arrives with
        // its holder already in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_procurement_summary, null);


            holder.procurement_summary_good_name = (TextView) convertView.findViewById(R.id.procurement_summary_good_name);
            holder.procurement_summary_main_ll = (LinearLayout) convertView.findViewById(R.id.procurement_summary_main_ll);
            holder.procurement_summary_inventory_guige = (TextView) convertView.findViewById(R.id.procurement_summary_inventory_guige);
            holder.procurement_summary_manufacturer = (TextView) convertView.findViewById(R.id.procurement_summary_manufacturer);
            holder.procurement_summary_count = (TextView) convertView.findViewById(R.id.procurement_summary_count);
            holder.procurement_summary_amount = (TextView) convertView.findViewById(R.id.procurement_summary_amount);
            holder.procurement_summary_good_name_tv = (TextView) convertView.findViewById(R.id.procurement_summary_good_name_tv);
            holder.procurement_summary_inventory_guige_tv = (TextView) convertView.findViewById(R.id.procurement_summary_inventory_guige_tv);
            holder.procurement_summary_manufacturer_tv = (TextView) convertView.findViewById(R.id.procurement_summary_manufacturer_tv);
            holder.procurement_summary_count_tv = (TextView) convertView.findViewById(R.id.procurement_summary_count_tv);
            holder.procurement_summary_amount_tv = (TextView) convertView.findViewById(R.id.procurement_summary_amount_tv);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 奇偶行交替配色
        if (position % 2 == 0) {
            // Even positions such as 0, 2 and 4 get the green background with white text, while
            // positions 1, 3 and 5 get the pale background with grey text.
            convertView.setBackgroundColor(Color.parseColor("#48B338"));
            holder.procurement_summary_good_name.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_count.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_amount.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_inventory_guige.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_manufacturer.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_good_name_tv.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_count_tv.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_amount_tv.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_inventory_guige_tv.setTextColor(Color.parseColor("#ffffff"));
            holder.procurement_summary_manufacturer_tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Both branches set the background and all ten text colours because a recycled row
            // still carries the scheme of the position it showed before; a row first drawn at
            // position 0 and reused for position 3 must lose its white text.
            convertView.setBackgroundColor(Color.parseColor("#E0FFDC"));
            holder.procurement_summary_good_name.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_count.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_amount.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_inventory_guige.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_manufacturer.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_good_name_tv.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_count_tv.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_amount_tv.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_inventory_guige_tv.setTextColor(Color.parseColor("#58594E"));
            holder.procurement_summary_manufacturer_tv.setTextColor(Color.parseColor("#58594E"));
        }


        holder.procurement_summary_good_name.setText(list.get(position).getGoodsName());
        // The purchase count and its unit go into one text with no separator between them.
        holder.procurement_summary_count.setText(list.get(position).getPurchaseCount() +
                list.get(position).getPurchaseUnit());
        // The yen sign is put before the total money after it has passed through
        // AINYTools.subZeroAndDot.
        holder.procurement_summary_amount.setText("￥" +
                AINYTools.subZeroAndDot(list.get(position).getPurchaseTotalMoney()));
        holder.procurement_summary_inventory_guige.setText(list.get(position).getPackSpec());
        holder.procurement_summary_manufacturer.setText(list.get(position).getProEntName());
        return convertView;
    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Raises count by one and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCount() {
        this.count++;
        notifyDataSetChanged();
    }


    /**
     * Returns the held list itself, so a caller that edits it must call notifyDataSetChanged or a
     * refresh method for the rows to match.
     */
    public List<RspProcurementSummaryResult.PurchaseCollect> getList() {
        return list;
    }
}

/*
 * Shows inventory summary rows in an Android list. Each row displays name, code, count, total
 * value, pack spec, maker and purchase amount. Rows alternate between two colour schemes by
 * position. The list can be replaced through refreshData or extended through addItemLast, and both
 * redraw the list. The selection-map accessors work on a static map that this class never creates
 * or reads by itself.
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
import com.obdator.nz.boss.bossapp.been.RspInventorySummaryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class InventorySummaryAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspInventorySummaryResult.InventoryCollect> list;
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;
    private int count = 1;
    private RspArearsList.ArrearsData mDataBean;
    /**
     * Static, so every instance of this adapter shares one map, and setting it through any
     * instance changes it for all.
     */
    private static HashMap<String, Boolean> isSelected;
    HashMap<Integer, String> hashMap = new HashMap<>();

    public InventorySummaryAdapter(Context mContext, List<RspInventorySummaryResult.InventoryCollect> list) {
        // The list is kept as given, not copied, and may be null, which shows no rows.
        this.mContext = mContext;
        this.list = list;
    }

    //刷新数据
    public void refreshData(List<RspInventorySummaryResult.InventoryCollect> refreshList) {
        // A null list is allowed here; getCount then reports zero rows until a list is set again.
        this.list = refreshList;
        notifyDataSetChanged();
    }

    public void addItemLast(List<RspInventorySummaryResult.InventoryCollect> addList) {
        // Appends to the list object stored earlier, if any, so the list the caller passed in grows
        // as well.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(addList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Returning 0 for a null list keeps the list view from asking getView for any row.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Works only for a position below getCount; nothing here checks the range.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // First use of a row view: inflate it and cache all its child views in a ViewHolder kept
        // as the view's tag, so later binds skip the lookups.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_summary, null);
            viewHolder.inventory_summary_good_name = (TextView) view.findViewById(R.id.inventory_summary_good_name);
            viewHolder.inventory_summary_good_code = (TextView) view.findViewById(R.id.inventory_summary_good_code);
            viewHolder.inventory_summary_main_ll = view.findViewById(R.id.inventory_summary_main_ll);
            viewHolder.inventory_summary_inventory_guige = (TextView) view.findViewById(R.id.inventory_summary_inventory_guige);
            viewHolder.inventory_summary_manufacturer = (TextView) view.findViewById(R.id.inventory_summary_manufacturer);
            viewHolder.inventory_summary_count = (TextView) view.findViewById(R.id.inventory_summary_count);
            viewHolder.inventory_summary_amount = (TextView) view.findViewById(R.id.inventory_summary_amount);

            // The views with the _tv suffix are looked up separately because they are recoloured
            // together with the value views in every bind.
            viewHolder.inventory_summary_good_name_tv = (TextView) view.findViewById(R.id.inventory_summary_good_name_tv);
            viewHolder.inventory_summary_good_code_tv = (TextView) view.findViewById(R.id.inventory_summary_good_code_tv);
            viewHolder.inventory_summary_inventory_guige_tv = (TextView) view.findViewById(R.id.inventory_summary_inventory_guige_tv);
            viewHolder.inventory_summary_manufacturer_tv = (TextView) view.findViewById(R.id.inventory_summary_manufacturer_tv);
            viewHolder.inventory_summary_count_tv = (TextView) view.findViewById(R.id.inventory_summary_count_tv);
            viewHolder.inventory_summary_amount_tv = (TextView) view.findViewById(R.id.inventory_summary_amount_tv);
            viewHolder.inventory_summary_purAmount_tv = (TextView) view.findViewById(R.id.inventory_summary_purAmount_tv);
            viewHolder.inventory_summary_purAmount = (TextView) view.findViewById(R.id.inventory_summary_purAmount);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Even positions use a green background with white text, and odd positions use a light
        // background with dark text. For example, rows 0, 2 and 4 are green and rows 1 and 3 are
        // light.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.parseColor("#48B338"));
            viewHolder.inventory_summary_good_name.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_good_code.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_count.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_amount.setTextColor(Color.parseColor("#ffffff"));

            viewHolder.inventory_summary_inventory_guige.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_manufacturer.setTextColor(Color.parseColor("#ffffff"));

            viewHolder.inventory_summary_good_name_tv.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_good_code_tv.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_count_tv.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_amount_tv.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_inventory_guige_tv.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_manufacturer_tv.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_purAmount_tv.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.inventory_summary_purAmount.setTextColor(Color.parseColor("#ffffff"));

        } else {
            // Every text view gets its colour in both branches, because a recycled row would
            // otherwise keep the colours of its other parity.
            view.setBackgroundColor(Color.parseColor("#E0FFDC"));
            viewHolder.inventory_summary_good_name.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_good_code.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_count.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_amount.setTextColor(Color.parseColor("#58594E"));

            viewHolder.inventory_summary_inventory_guige.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_manufacturer.setTextColor(Color.parseColor("#58594E"));

            viewHolder.inventory_summary_good_name_tv.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_good_code_tv.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_count_tv.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_amount_tv.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_inventory_guige_tv.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_manufacturer_tv.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_purAmount_tv.setTextColor(Color.parseColor("#58594E"));
            viewHolder.inventory_summary_purAmount.setTextColor(Color.parseColor("#58594E"));
        }

        // Values are set after the colours on every bind, so a recycled row never shows its old
        // item's data.
        viewHolder.inventory_summary_good_name.setText(list.get(position).getGoodsName());
        viewHolder.inventory_summary_good_code.setText(list.get(position).getCode());
        viewHolder.inventory_summary_count.setText(list.get(position).getInventoryCount());
        // The total inventory value goes through AINYTools.subZeroAndDot before the yuan sign is
        // added.
        viewHolder.inventory_summary_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getInventoryTotalValue()));
        viewHolder.inventory_summary_inventory_guige.setText(list.get(position).getPackSpec());
        viewHolder.inventory_summary_manufacturer.setText(list.get(position).getProEntName());
        // The purchase amount is joined to the yuan sign as it is, without the subZeroAndDot step
        // used for the inventory value.
        viewHolder.inventory_summary_purAmount.setText("￥" + list.get(position).getPurAmount());

        return view;
    }


    /**
     * Returns the shared static map, which stays null until some instance calls setIsSelected.
     */
    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        // Assigns through the class name because the field is static, so the map becomes the one
        // every instance sees.
        InventorySummaryAdapter.isSelected = isSelected;
    }

    /**
     * Increments the counter and asks the list to redraw every visible row.
     */
    public void setCount() {
        count++;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made to it show up after the next redraw.
     */
    public List<RspInventorySummaryResult.InventoryCollect> getList() {
        return list;
    }

    /**
     * Cached child views for one row, held in the row's tag between binds.
     */
    public class ViewHolder {
        public TextView inventory_summary_good_name, inventory_summary_good_code;
        private LinearLayout inventory_summary_main_ll;
        TextView inventory_summary_manufacturer, inventory_summary_inventory_guige;
        TextView inventory_summary_count, inventory_summary_amount,inventory_summary_purAmount;

        TextView inventory_summary_good_name_tv, inventory_summary_purAmount_tv,inventory_summary_good_code_tv, inventory_summary_inventory_guige_tv, inventory_summary_manufacturer_tv
               ;
        TextView  inventory_summary_count_tv, inventory_summary_amount_tv;


    }

}

/*
 * Backs a short ranked list, one row per chart data item showing its name and a NumberProgressBar.
 * The bar's text comes from the item's amount, but its length and colour are fixed by rank.
 * Position 0 gets progress 100 of 100, and positions 1 to 4 step down to 70, 60, 40 and 20, each
 * with its own colour. refreshData swaps the list and redraws; there is no append path.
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
import com.obdator.nz.boss.bossapp.chart.LineChartData;
import com.obdator.nz.boss.bossapp.xchart.NumberProgressBar;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

/**
 * 前五Bar。
 */

public class ReportBarAdapter extends BaseAdapter {

    private int count = 1;
    private List<LineChartData> list;
    HashMap<Integer, String> hashMap = new HashMap<>();
    private RspArearsList.ArrearsData mDataBean;
    private Context mContext;

    /**
     * Static, so one map is shared across every instance, and setIsSelected replaces it for all of
     * them.
     */
    private static HashMap<String, Boolean> isSelected;

    private ArrearsInquiriesActivity.GetPrice getTotlePrice;

    public ReportBarAdapter(Context mContext, List<LineChartData> list) {
        this.mContext = mContext;
        this.list = list;

    }


    /**
     * Null is accepted and shows no rows, since getCount returns 0 for a null list.
     */
    public void refreshData(List<LineChartData> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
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
        return position;
    }


    public class ViewHolder {
        TextView good_name;
        NumberProgressBar numberbar1;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.report_bar_item, null);

            holder.good_name = (TextView) convertView.findViewById(R.id.good_name);
            holder.numberbar1 = (NumberProgressBar) convertView.findViewById(R.id.numberbar1);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.good_name.setText(list.get(position).getName());
        holder.numberbar1.setAmount(AINYTools.subZeroAndDot(list.get(position).getAmount()));
        // The progress does not depend on the amount: setMax fixes the scale at 100 and the switch
        // below picks the progress, so a first row with a small amount still gets 100 of 100.
        holder.numberbar1.setMax(100);

        // 按排名给出固定的进度长度和颜色
        switch (position) {
            // Positions 5 and above match no case and set nothing, so their bar keeps the progress
            // and colour of the view it was inflated or recycled from.
            case 0:
                holder.numberbar1.setProgress(100);
                holder.numberbar1.setReachedBarColor(Color.parseColor("#E70012"));
                break;
            case 1:
                holder.numberbar1.setProgress(70);
                holder.numberbar1.setReachedBarColor(Color.parseColor("#F39801"));
                break;
            case 2:
                holder.numberbar1.setProgress(60);
                holder.numberbar1.setReachedBarColor(Color.parseColor("#4BC733"));
                break;
            case 3:
                holder.numberbar1.setProgress(40);
                holder.numberbar1.setReachedBarColor(Color.parseColor("#7CB5EC"));
                break;
            case 4:
                holder.numberbar1.setProgress(20);
                holder.numberbar1.setReachedBarColor(Color.parseColor("#F19C77"));
                break;
        }

        return convertView;
    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Raises count by one and calls notifyDataSetChanged so the visible rows are rebound.
     */
    public void setCount() {
        this.count++;
        notifyDataSetChanged();
    }


}

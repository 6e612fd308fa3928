/*
 * Shows visit follow-up records, one row each with the customer's name, the visit notes, and the
 * next visit time as formatted by DateTools.getSection. refreshData replaces the list and
 * addItemLast extends it in place, and both redraw. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspCallTrackingResult;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * 拜访跟踪列表：客户名称、拜访记录、下次拜访时间
 */
public class CallTrackingAdapter extends BaseAdapter {
    /**
     * May be null, in which case the list shows no rows; addItemLast needs a non-null list first.
     */
    private List<RspCallTrackingResult.CallTrackingData> list;
    private Context mContext;

    public CallTrackingAdapter(Context mContext, List<RspCallTrackingResult.CallTrackingData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void refreshData(List<RspCallTrackingResult.CallTrackingData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //加载更多
    public void addItemLast(List<RspCallTrackingResult.CallTrackingData> list) {
        // Appends to the list object held now, which is the one the caller passed in.
        this.list.addAll(list);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout parameters on the XML root of the row are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call_tracking, null);
            holder.call_customer_name = (TextView) convertView.findViewById(R.id.call_customer_name);
            holder.call_content = (TextView) convertView.findViewById(R.id.call_content);
            holder.call_next_time = (TextView) convertView.findViewById(R.id.call_next_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RspCallTrackingResult.CallTrackingData data = list.get(position);
        // A record with no customer shows an empty name instead of failing.
        holder.call_customer_name.setText(data.getCustomer() != null ? data.getCustomer().getCustomerName() : "");
        holder.call_content.setText(data.getContent());
        holder.call_next_time.setText(DateTools.getSection(data.getNextVisitTime()));
        return convertView;
    }

    /**
     * Caches the three text views of one row.
     */
    public class ViewHolder {
        TextView call_customer_name;
        TextView call_content;
        TextView call_next_time;
    }
}

/*
 * Binds repayment records to list rows and supports two updates: replacing the whole data set and
 * appending a page. The adapter holds the caller's list object itself. Appending through
 * addItemLast therefore also grows that caller's list, and refreshData switches to a new list
 * reference.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.been.RspRepaymentList;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * One row per repayment of a customer: name, phone, time and amount. The screen's GetPrice is not called.
 */
public class RepaymentAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspRepaymentList.RepaymentData> list;

    public RepaymentAdapter(Context context, List<RspRepaymentList.RepaymentData> list, ArrearsInquiriesActivity.GetPrice getTotlePrice) {
        this.mContext = context;
        this.list = list;
    }

    //刷新
    public void refreshData(List<RspRepaymentList.RepaymentData> list) {
        // A null list is accepted here; getCount then reports zero rows.
        this.list = list;
        notifyDataSetChanged();
    }

    //加载
    public void addItemLast(List<RspRepaymentList.RepaymentData> list) {
        // Requires a non-null held list that supports addAll. New rows land at the end: for
        // example, 10 shown rows plus a page of 10 gives 20.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_repayment, null);
            holder.repayment_customer_name = (TextView) convertView.findViewById(R.id.repayment_customer_name);
            holder.repayment_tel = (TextView) convertView.findViewById(R.id.repayment_tel);
            holder.repayment_create_time = (TextView) convertView.findViewById(R.id.repayment_create_time);
            holder.repayment_amount = (TextView) convertView.findViewById(R.id.repayment_amount);
            // Tagging the holder lets recycled rows reuse the four looked-up TextViews instead of
            // searching the layout again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, because a recycled row may have shown a different
        // record before.
        RspRepaymentList.RepaymentData data = list.get(position);
        holder.repayment_customer_name.setText(data.getCustomerName());
        holder.repayment_tel.setText(data.getTel());
        holder.repayment_create_time.setText(DateTools.getStrTime_ymd_hms(data.getCreateTime()));
        holder.repayment_amount.setText("￥" + AINYTools.subZeroAndDot(data.getRepaymentAmount()));
        return convertView;
    }

    /**
     * Caches the four row TextViews; instances are created only inside getView and attached as the
     * row's tag.
     */
    public class ViewHolder {
        TextView repayment_customer_name;
        TextView repayment_tel;
        TextView repayment_create_time;
        TextView repayment_amount;
    }
}

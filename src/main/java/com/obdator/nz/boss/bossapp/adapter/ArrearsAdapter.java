/*
 * Backs a list of unpaid sales, one row each, from a list that the owner supplies and may later
 * replace or extend. getView binds each row through a reused ViewHolder, formats the creation
 * time, and shows each amount after AINYTools.subZeroAndDot with a yuan sign in front.
 * getArrearsTotle adds up getCustomerArreas over the rows now held and hands the sum to the
 * GetPrice callback, so the caller must call it again after a refresh or an append to keep the
 * total current.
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
import com.obdator.nz.boss.bossapp.been.RspArearsList;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * One row per sale that still owes money: customer, order number, time, the amounts due, received, taken off and
 * repaid, and what is still owed. getArrearsTotle reports the sum owed over the loaded rows through GetPrice.
 */
public class ArrearsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null: getCount and getArrearsTotle handle null and refreshData may set it, but
     * addItemLast needs a non-null list.
     */
    private List<RspArearsList.ArrearsData> list;
    /**
     * Receives the owed total; it must be non-null before getArrearsTotle is called.
     */
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;

    public ArrearsAdapter(Context context, List<RspArearsList.ArrearsData> list, ArrearsInquiriesActivity.GetPrice getTotlePrice) {
        this.mContext = context;
        this.list = list;
        this.getTotlePrice = getTotlePrice;
    }

    //刷新
    public void refreshData(List<RspArearsList.ArrearsData> list) {
        // Keeps the caller's list object itself rather than a copy.
        this.list = list;
        notifyDataSetChanged();
    }

    //加载
    public void addItemLast(List<RspArearsList.ArrearsData> list) {
        // Appends in place to the list held now, which is the same object the caller passed in, so
        // the caller's list grows too.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sums what the loaded rows still owe; a null list sums to 0.
     */
    public void getArrearsTotle() {
        // Example: rows owing 30 and 12.5 give 42.5; the sum is a double, so it can carry
        // floating-point rounding.
        double totle = 0;
        if (list != null) {
            for (RspArearsList.ArrearsData data : list) {
                totle += data.getCustomerArreas();
            }
        }
        // Reported even for a null or empty list, as 0.
        getTotlePrice.getArrearsPrice(totle);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check; callers must pass positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated once and its views are cached in the tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout parameters on the XML root of the row are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_arrears, null);
            holder.arrears_customer_name = (TextView) convertView.findViewById(R.id.arrears_customer_name);
            holder.arrears_odd_number = (TextView) convertView.findViewById(R.id.arrears_odd_number);
            holder.arrears_create_time = (TextView) convertView.findViewById(R.id.arrears_create_time);
            holder.arrears_receivable = (TextView) convertView.findViewById(R.id.arrears_receivable);
            holder.arrears_official_receipts = (TextView) convertView.findViewById(R.id.arrears_official_receipts);
            holder.arrears_preferential = (TextView) convertView.findViewById(R.id.arrears_preferential);
            holder.arrears_repayment = (TextView) convertView.findViewById(R.id.arrears_repayment);
            holder.arrears_amount = (TextView) convertView.findViewById(R.id.arrears_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RspArearsList.ArrearsData data = list.get(position);
        holder.arrears_customer_name.setText(data.getCustomerName());
        holder.arrears_odd_number.setText(data.getOddNumber());
        holder.arrears_create_time.setText(DateTools.getStrTime_ymd_hms(data.getCreateTime()));
        holder.arrears_receivable.setText("￥" + AINYTools.subZeroAndDot(data.getReceivable()));
        holder.arrears_official_receipts.setText("￥" + AINYTools.subZeroAndDot(data.getOfficialReceipts()));
        holder.arrears_preferential.setText("￥" + AINYTools.subZeroAndDot(data.getPreferential()));
        holder.arrears_repayment.setText("￥" + AINYTools.subZeroAndDot(data.getRepaymentMoney()));
        holder.arrears_amount.setText("￥" + AINYTools.subZeroAndDot(data.getCustomerArreas()));
        return convertView;
    }

    /**
     * Holds the eight text views of one row so that they are looked up once per inflated row.
     */
    public class ViewHolder {
        TextView arrears_customer_name;
        TextView arrears_odd_number;
        TextView arrears_create_time;
        TextView arrears_receivable;
        TextView arrears_official_receipts;
        TextView arrears_preferential;
        TextView arrears_repayment;
        TextView arrears_amount;
    }
}

/*
 * Binds sale records to list rows with refresh and append operations. The held list is never null
 * and is never the caller's list object. refreshData always swaps in a fresh ArrayList, and
 * addItemLast appends into that one. Later changes to a caller's list therefore do not reach the
 * rows unless that list is passed in again.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.SaleRecordListData;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * One row per sale: order number, time, customer, operator and the amounts due and received. The adapter keeps its
 * own copy of the rows, because the sales screen also appends each loaded page to the list it was given.
 */
public class SaleRecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This initial empty list is replaced at once by the constructor's refreshData call.
     */
    private List<SaleRecordListData> list = new ArrayList<>();

    public SaleRecordAdapter(Context context, List<SaleRecordListData> list) {
        this.mContext = context;
        // Going through refreshData gives the constructor the same null handling and copying. Its
        // notifyDataSetChanged has no observers yet.
        refreshData(list);
    }

    //刷新
    public void refreshData(List<SaleRecordListData> list) {
        // Null becomes an empty list, which is why getCount needs no null check.
        this.list = list != null ? new ArrayList<>(list) : new ArrayList<SaleRecordListData>();
        notifyDataSetChanged();
    }

    //加载
    public void addItemLast(List<SaleRecordListData> list) {
        // Adds to the adapter's own copy. With 20 rows after refreshData, a 20-item page makes
        // getCount 40, while the list first passed in still holds 20. A null argument throws from
        // addAll.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_record, null);
            holder.sale_record_odd_number = (TextView) convertView.findViewById(R.id.sale_record_odd_number);
            holder.sale_record_date = (TextView) convertView.findViewById(R.id.sale_record_date);
            holder.sale_record_customer = (TextView) convertView.findViewById(R.id.sale_record_customer);
            holder.sale_record_operater = (TextView) convertView.findViewById(R.id.sale_record_operater);
            holder.sale_record_receivable = (TextView) convertView.findViewById(R.id.sale_record_receivable);
            holder.sale_record_official_receipts = (TextView) convertView.findViewById(R.id.sale_record_official_receipts);
            // The holder tag spares the six findViewById lookups when a row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleRecordListData data = list.get(position);
        holder.sale_record_odd_number.setText(data.getOddNumber());
        holder.sale_record_date.setText(DateTools.getStrTime_ymd_hms(data.getSaleDate()));
        holder.sale_record_customer.setText(data.getCustomerName());
        holder.sale_record_operater.setText(data.getOperaterName());
        holder.sale_record_receivable.setText("￥" + AINYTools.subZeroAndDot(data.getReceivable()));
        holder.sale_record_official_receipts.setText("￥" + AINYTools.subZeroAndDot(data.getOfficialReceipts()));
        return convertView;
    }

    public class ViewHolder {
        TextView sale_record_odd_number;
        TextView sale_record_date;
        TextView sale_record_customer;
        TextView sale_record_operater;
        TextView sale_record_receivable;
        TextView sale_record_official_receipts;
    }
}

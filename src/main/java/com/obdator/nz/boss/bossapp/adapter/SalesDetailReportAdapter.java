/*
 * Shows one row per customer with the customer's name and total spend, and nests that customer's
 * sold goods in a MyListView driven by SalesDetailReportAdapter2. Each row expands or collapses
 * through a map from customer ID to an expanded flag. initDate opens only the first customer,
 * appended customers start collapsed, and tapping the header flips both the flag and the section
 * at once. getView reads the flag again on every bind, so recycled rows show the right state.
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
import com.obdator.nz.boss.bossapp.been.RspSalesDetailReportResult;
import com.fxnz.myview.view.MyListView;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SalesDetailReportAdapter extends BaseAdapter {
    private List<RspSalesDetailReportResult.CustomerSale> list;

    private RspArearsList.ArrearsData mDataBean;
    private int count = 1;
    HashMap<Integer, String> hashMap = new HashMap<>();
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;
    private Context mContext;
    //记录每个客户是否展开
    private static HashMap<String, Boolean> isSelected;

    public SalesDetailReportAdapter(Context context, List<RspSalesDetailReportResult.CustomerSale> list) {
        this.mContext = context;
        this.list = list;
        isSelected = new HashMap<String, Boolean>();
        // 初始化数据
        if (list == null) {
        } else {
            // A null list leaves the map empty; getCount then reports no rows, so getView, which
            // needs a flag for every row, is not called.
            initDate();
        }
    }

    /**
     * Replaces the list and sets flags for its customers; entries for customers no longer listed
     * stay in the map.
     */
    public void refreshData(List<RspSalesDetailReportResult.CustomerSale> addList) {
        list = addList;
        if (addList == null) {
        } else {
            initDate();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, so the constructor or refreshData must already have
     * supplied a non-null list. The new customers are marked collapsed.
     */
    public void addItemLast(List<RspSalesDetailReportResult.CustomerSale> datas) {
        list.addAll(datas);
        if (datas == null) {
        } else {
            initDate1(datas);
        }
        notifyDataSetChanged();
    }

    // 初始化isSelected的数据
    public void initDate() {
        // The first customer is expanded and all others are collapsed; an empty list writes
        // nothing.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                getIsSelected().put(list.get(i).getCustomerId(), true);
            } else {
                getIsSelected().put(list.get(i).getCustomerId(), false);
            }
        }
    }

    // 初始化isSelected的数据
    public void initDateAll() {
        // Only the flags change here, so a notifyDataSetChanged call is needed before the rows
        // show every customer expanded.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getCustomerId(), true);
        }
    }

    private void initDate1(List<RspSalesDetailReportResult.CustomerSale> list1) {
        for (int i = 0; i < list1.size(); i++) {
            getIsSelected().put(list1.get(i).getCustomerId(), false);
        }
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sales_detail_report, null);
            holder.sale_detail_report_customer_name = view.findViewById(R.id.sale_detail_report_customer_name);
            holder.sale_detail_report_img = view.findViewById(R.id.sale_detail_report_img);
            holder.sale_detail_report_ll = view.findViewById(R.id.sale_detail_report_ll);
            holder.sale_detail_report_main_ll = view.findViewById(R.id.sale_detail_report_main_ll);
            holder.sale_detail_report_sales_amount = view.findViewById(R.id.sale_detail_report_sales_amount);
            holder.sale_detail_report_good_list = view.findViewById(R.id.sale_detail_report_good_list);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.sale_detail_report_customer_name.setText(list.get(position).getCustomerName());
        holder.sale_detail_report_sales_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getTotalCustomerConsumption()));

        // A new child adapter is built on every bind, so the nested list shows this row's details
        // even when the view was recycled from another customer.
        SalesDetailReportAdapter2 salesDetailReportAdapter2 = new SalesDetailReportAdapter2(mContext, list.get(position).getCustomerSaleDetail());
        holder.sale_detail_report_good_list.setAdapter(salesDetailReportAdapter2);
        final ViewHolder finalHolder = holder;
        holder.sale_detail_report_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is unboxed, so the customer ID must already be in the map, put there by
                // initDate, initDate1 or initDateAll. The map is written first so a later rebind
                // keeps the choice; this holder's views then change directly, without a redraw.
                if (getIsSelected().get(list.get(position).getCustomerId())) {
                    getIsSelected().put(list.get(position).getCustomerId(), false);
                    finalHolder.sale_detail_report_ll.setVisibility(View.GONE);
                    finalHolder.sale_detail_report_img.setImageResource(R.drawable.hb_icom);
                } else {
                    getIsSelected().put(list.get(position).getCustomerId(), true);
                    finalHolder.sale_detail_report_ll.setVisibility(View.VISIBLE);
                    finalHolder.sale_detail_report_img.setImageResource(R.drawable.zk_icon);
                }

            }
        });
        // Restores the state from the map on every bind: zk_icon marks an expanded customer and
        // hb_icom a collapsed one.
        if (getIsSelected().get(list.get(position).getCustomerId())) {
            holder.sale_detail_report_ll.setVisibility(View.VISIBLE);
            holder.sale_detail_report_img.setImageResource(R.drawable.zk_icon);
        } else {
            holder.sale_detail_report_ll.setVisibility(View.GONE);
            holder.sale_detail_report_img.setImageResource(R.drawable.hb_icom);
        }
        return view;
    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps the shared static map for all instances; a map missing the ID of a listed customer
     * makes getView fail on unboxing.
     */
    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        SalesDetailReportAdapter.isSelected = isSelected;
    }

    public class ViewHolder {
        TextView sale_detail_report_customer_name,
                sale_detail_report_sales_amount;
        LinearLayout sale_detail_report_ll,sale_detail_report_main_ll;
        ImageView sale_detail_report_img;
        MyListView sale_detail_report_good_list;
    }

    public void setCount() {
        count++;
        notifyDataSetChanged();
    }

    public List<RspSalesDetailReportResult.CustomerSale> getList() {
        return list;
    }

}

/*
 * Renders one customer's sold goods as rows of name, spec, manufacturer, unit price, sales amount,
 * quantity with unit, and profit. SalesDetailReportAdapter creates one of these for each customer
 * row it binds and hands it that customer's detail list. The list is only read during binding;
 * refreshData and addItemLast change it and then redraw. The expansion-flag helpers, keyed by
 * goods ID, work on a static map shared by all instances.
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
import com.obdator.nz.boss.bossapp.been.RspSalesDetailReportResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SalesDetailReportAdapter2 extends BaseAdapter {
    private List<RspSalesDetailReportResult.CustomerSaleDetail> list;

    private RspArearsList.ArrearsData mDataBean;
    private int count = 1;
    HashMap<Integer, String> hashMap = new HashMap<>();
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;
    private Context mContext;
    /**
     * Not set by the constructor: it stays null until setIsSelected supplies a map, so initDate,
     * initDateAll and initDate1 need that call first.
     */
    private static HashMap<String, Boolean> isSelected;

    public SalesDetailReportAdapter2(Context context, List<RspSalesDetailReportResult.CustomerSaleDetail> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Keeps the given list without copying it; null gives zero rows.
     */
    public void refreshData(List<RspSalesDetailReportResult.CustomerSaleDetail> addList) {
        list = addList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the list the caller passed in, so the caller's list grows too.
     */
    public void addItemLast(List<RspSalesDetailReportResult.CustomerSaleDetail> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    // 初始化isSelected的数据
    public void initDate() {
        // The first goods ID is expanded and the rest collapsed; for a repeated ID, the last value
        // written wins.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                getIsSelected().put(list.get(i).getGoodsId(), true);
            } else {
                getIsSelected().put(list.get(i).getGoodsId(), false);
            }
        }
    }

    // 初始化isSelected的数据
    public void initDateAll() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getGoodsId(), true);
        }
    }

    private void initDate1(List<RspSalesDetailReportResult.CustomerSaleDetail> list1) {
        for (int i = 0; i < list1.size(); i++) {
            getIsSelected().put(list1.get(i).getGoodsId(), false);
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
        // Follows the same recycling pattern as the parent adapter: the views are looked up once
        // and kept in the view tag.
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sales_detail_report2, null);
            holder.sale_detail_report_good_name = view.findViewById(R.id.sale_detail_report_good_name);
            holder.sale_detail_report_guige = view.findViewById(R.id.sale_detail_report_guige);
            holder.sale_detail_report_manufacturer = view.findViewById(R.id.sale_detail_report_manufacturer);
            holder.sale_detail_report_good_price = view.findViewById(R.id.sale_detail_report_good_price);
            holder.sale_detail_report_good_amount = view.findViewById(R.id.sale_detail_report_good_amount);
            holder.sale_detail_report_count = view.findViewById(R.id.sale_detail_report_count);
            holder.sale_detail_report_profit = view.findViewById(R.id.sale_detail_report_profit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.sale_detail_report_good_name.setText(list.get(position).getGoodsName());
        holder.sale_detail_report_guige.setText(list.get(position).getPackSpec());
        holder.sale_detail_report_manufacturer.setText(list.get(position).getProEntName());
        // Money fields go through AINYTools.subZeroAndDot before the ￥ sign is prepended; the
        // quantity and its unit are joined with no separator.
        holder.sale_detail_report_good_price.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getSalePrice()));
        holder.sale_detail_report_good_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getCustomerSaleAmountMoney()));
        holder.sale_detail_report_count.setText(list.get(position).getPracticalSaleCount() + list.get(position).getSaleUnit());
        holder.sale_detail_report_profit.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getTotalGoodsProfit()));

        return view;
    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        // Replaces the static map for every instance of this class.
        SalesDetailReportAdapter2.isSelected = isSelected;
    }

    public class ViewHolder {
        TextView sale_detail_report_good_name,
                sale_detail_report_guige,
                sale_detail_report_manufacturer,
                sale_detail_report_good_price,
                sale_detail_report_good_amount,
                sale_detail_report_count,
                sale_detail_report_profit;
    }

    /**
     * Only bumps the counter and redraws the visible rows.
     */
    public void setCount() {
        count++;
        notifyDataSetChanged();
    }

    public List<RspSalesDetailReportResult.CustomerSaleDetail> getList() {
        return list;
    }

}

/*
 * Binds one goods line of a customer's sale into item_sales_detail_report2: name, pack spec,
 * manufacturer, reference and actual price, sale count, profit, and return amount and quantity.
 * SalesDetailReportAdapter3 builds one instance per customer row and sets it on that row's nested
 * list. Binding reads only the list. The expand-state methods work on a class-wide map keyed by
 * goods id, which getView never consults and which the constructor does not assign.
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
import com.obdator.nz.boss.bossapp.been.RspSalesDetailReportListResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SalesDetailReportAdapter4 extends BaseAdapter {

    private Context mContext;

    private int count =1;

    private List<RspSalesDetailReportListResult.CustomerSaleDetail> list;
    /**
     * Static, so every instance shares one map: setIsSelected on any adapter changes what
     * getIsSelected returns on all of them.
     */
    private static HashMap<String, Boolean> isSelected;
    HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    private RspArearsList.ArrearsData mDataBean;
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;


    public SalesDetailReportAdapter4(Context context, List<RspSalesDetailReportListResult.CustomerSaleDetail> list) {
        mContext = context;
        // The list is stored as given; a null list makes getCount return 0, so nothing is bound.
        this.list = list;
    }

    public void refreshData(List<RspSalesDetailReportListResult.CustomerSaleDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the stored list object itself, so the caller's list grows too; no map entries
     * are added for the new rows.
     */
    public void addItemLast(List<RspSalesDetailReportListResult.CustomerSaleDetail> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Writes true for the first goods id and false for the rest. A repeated id keeps whichever
     * value was written last, so ids G1, G2, G1 end with G1 false.
     */
    public void initDate() {
        for (int i = 0; i < list.size(); i++) {
            if (i ==0) {
                getIsSelected().put(list.get(i).getGoodsId(), true);
            } else {
                getIsSelected().put(list.get(i).getGoodsId(), false);
            }
        }
    }

    /**
     * Sets every goods id in the current list to true.
     */
    public void initDateAll() {
        for (int i = 0; i < list.size(); i++) {

            getIsSelected().put(list.get(i).getGoodsId(), true);

        }
    }

    /**
     * Writes false only for the given page's goods ids.
     */
    private void initDate1(List<RspSalesDetailReportListResult.CustomerSaleDetail> datas) {
        for (int i = 0; i < datas.size(); i++) {

            getIsSelected().put(datas.get(i).getGoodsId(), false);

        }
    }
    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder= new ViewHolder();
            // There is no collapsible panel in this row: every field is filled on each bind and
            // the view is returned as is.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sales_detail_report2, null);
            viewHolder.sale_detail_report_good_name = (TextView) convertView.findViewById(R.id.sale_detail_report_good_name);
            viewHolder.sale_detail_report_guige = (TextView) convertView.findViewById(R.id.sale_detail_report_guige);
            viewHolder.sale_detail_report_manufacturer = (TextView) convertView.findViewById(R.id.sale_detail_report_manufacturer);
            viewHolder.sale_detail_report_good_price = (TextView) convertView.findViewById(R.id.sale_detail_report_good_price);
            viewHolder.sale_detail_report_good_amount = (TextView) convertView.findViewById(R.id.sale_detail_report_good_amount);

            viewHolder.sale_detail_report_count = (TextView) convertView.findViewById(R.id.sale_detail_report_count);
            viewHolder.sale_detail_report_profit = (TextView) convertView.findViewById(R.id.sale_detail_report_profit);
            viewHolder.sale_detail_report_good_return_amount = (TextView) convertView.findViewById(R.id.sale_detail_report_good_return_amount);
            viewHolder.sale_detail_report_return_count = (TextView) convertView.findViewById(R.id.sale_detail_report_return_count);
            // The holder rides on the view's tag so recycled rows skip the nine findViewById
            // lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.sale_detail_report_good_name.setText(list.get(position).getGoodsName());
        viewHolder.sale_detail_report_guige.setText(list.get(position).getPackSpec());
        viewHolder.sale_detail_report_manufacturer.setText(list.get(position).getProEntName());
        // Money fields get a ￥ prefix and pass through AINYTools.subZeroAndDot, except the return
        // amount, which is appended after the prefix as returned.
        viewHolder.sale_detail_report_good_price.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getReferencePrice()));
        viewHolder.sale_detail_report_good_amount.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getActualSalePrice()));
        viewHolder.sale_detail_report_count.setText(list.get(position).getSaleCount());
        viewHolder.sale_detail_report_profit.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getSaleProfit()));
        viewHolder.sale_detail_report_good_return_amount.setText("￥"+list.get(position).getReturnPrise());
        // The return quantity is followed directly by the sale unit, with no separator.
        viewHolder.sale_detail_report_return_count.setText(list.get(position).getReturnNum()+list.get(position).getSaleUnit());


        return convertView;
    }
    public class ViewHolder {
        TextView sale_detail_report_good_name;
        TextView sale_detail_report_guige;
        TextView sale_detail_report_manufacturer;
        TextView sale_detail_report_good_price;
        TextView sale_detail_report_good_amount;
        TextView sale_detail_report_count;
        TextView sale_detail_report_profit;
        TextView sale_detail_report_good_return_amount;
        TextView sale_detail_report_return_count;


    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected1) {
        this.isSelected = isSelected1;
    }

    /**
     * Increments the counter and asks the list to rebind every visible row.
     */
    public void setCount() {
        this.count++;
        notifyDataSetChanged();
    }

    public List<RspSalesDetailReportListResult.CustomerSaleDetail> getList() {
        return list;
    }


}

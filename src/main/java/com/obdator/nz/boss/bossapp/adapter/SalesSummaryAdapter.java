/*
 * Shows one row per goods item in a sales summary, binding ten text fields: name, spec,
 * manufacturer, profit, and the sale, actual-sale and return counts and amounts. A collapsible
 * panel's visibility is kept in step with an icon. Expand state sits in isSelected, keyed by goods
 * id. The constructor and refreshData seed it with the first row expanded, addItemLast adds
 * appended ids collapsed, and getView reads the state on each bind and flips it on header taps.
 * Because the map is static and the constructor assigns a fresh one, building any new
 * SalesSummaryAdapter replaces the map that every existing instance reads.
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
import com.obdator.nz.boss.bossapp.been.RspSalesSummaryResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SalesSummaryAdapter extends BaseAdapter {

    private Context mContext;

    private int count =1;

    private List<RspSalesSummaryResult.SaleCollect> list;
    /**
     * Class-wide: getIsSelected and setIsSelected on any instance reach the same map, and each
     * constructor call replaces it.
     */
    private static HashMap<String, Boolean> isSelected;
    HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    private RspArearsList.ArrearsData mDataBean;
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;


    public SalesSummaryAdapter(Context context, List<RspSalesSummaryResult.SaleCollect> list) {
        mContext = context;
        this.list = list;
        // Assigned before initDate because the seeding loop writes into this map; getView later
        // requires an entry for every goods id it binds.
        isSelected = new HashMap<String, Boolean>();
        if(list!=null) {
            initDate();
        }
    }

    /**
     * Old keys stay in the map, and ids in the new list are reset to first expanded, rest
     * collapsed. A null list skips seeding and shows no rows.
     */
    public void refreshData(List<RspSalesSummaryResult.SaleCollect> list) {
        this.list = list;
        if(list!=null) {
            initDate();
        }
        notifyDataSetChanged();
    }

    /**
     * The current list must be non-null; a null page adds nothing. Appended rows start collapsed,
     * and earlier rows keep their state.
     */
    public void addItemLast(List<RspSalesSummaryResult.SaleCollect> datas) {
        if(datas!=null){
            list.addAll(datas);
            initDate1(datas);
        }

        notifyDataSetChanged();
    }

    /**
     * Example: goods ids G1, G2, G3 become true, false, false. Rows with the same goods id share
     * one key, so they expand and collapse together, and the last seeded value wins.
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
     * Expands all rows in the map only; visible rows change after a rebind such as setCount or
     * notifyDataSetChanged.
     */
    public void initDateAll() {
        for (int i = 0; i < list.size(); i++) {

            getIsSelected().put(list.get(i).getGoodsId(), true);

        }
    }

    /**
     * Writes false for the appended page only; if an appended id is already in the list, the
     * earlier row with that id is collapsed too.
     */
    private void initDate1(List<RspSalesSummaryResult.SaleCollect> datas) {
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
        // Row ids are plain positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder= new ViewHolder();
            // Because the parent passed is null, the item root's layout_* attributes are not
            // applied from a parent view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sales_summary, null);
            viewHolder.sale_summary_good_name = (TextView) convertView.findViewById(R.id.sale_summary_good_name);
            viewHolder.sale_summary_sales_profit = (TextView) convertView.findViewById(R.id.sale_summary_sales_profit);
            viewHolder.sale_summary_sale_count = (TextView) convertView.findViewById(R.id.sale_summary_sale_count);
            viewHolder.sale_summary_sales_amount = (TextView) convertView.findViewById(R.id.sale_summary_sales_amount);
            viewHolder.sale_summary_real_count = (TextView) convertView.findViewById(R.id.sale_summary_real_count);

            viewHolder.sale_summary_real_amount = (TextView) convertView.findViewById(R.id.sale_summary_real_amount);
            viewHolder.sale_summary_return_count = (TextView) convertView.findViewById(R.id.sale_summary_return_count);
            viewHolder.sale_summary_return_amount = (TextView) convertView.findViewById(R.id.sale_summary_return_amount);
            viewHolder.sale_summary_good_guige = (TextView) convertView.findViewById(R.id.sale_summary_good_guige);
            viewHolder.sale_summary_manufacturer = (TextView) convertView.findViewById(R.id.sale_summary_manufacturer);

            viewHolder.sale_summary_ll = (LinearLayout) convertView.findViewById(R.id.sale_summary_ll);
            viewHolder.sale_summary_img = (ImageView) convertView.findViewById(R.id.sale_summary_img);
            viewHolder.sale_summary_main_ll = (LinearLayout) convertView.findViewById(R.id.sale_summary_main_ll);
            // Storing the holder on the tag lets recycled rows skip all thirteen findViewById
            // lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        viewHolder.sale_summary_good_name.setText(list.get(position).getGoodsName());
        // Money values get a ￥ prefix after AINYTools.subZeroAndDot; counts, spec and manufacturer
        // are set as returned.
        viewHolder.sale_summary_sales_profit.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getTotalGoodsProfit()));
        viewHolder.sale_summary_sale_count.setText(list.get(position).getTotalSaleCount());
        viewHolder.sale_summary_sales_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getSaleAmountMoney()));
        viewHolder.sale_summary_real_count.setText(list.get(position).getTotalPracticalSaleCount());

        viewHolder.sale_summary_real_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getTotalPracticalSaleAmountMoney()));
        viewHolder.sale_summary_return_count.setText(list.get(position).getTotalReturnCount());
        viewHolder.sale_summary_return_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getTotalReturnAmountMoney()));
        viewHolder.sale_summary_good_guige.setText(list.get(position).getPackSpec());
        viewHolder.sale_summary_manufacturer.setText(list.get(position).getProEntName());

        // The listener is reattached on every bind because a recycled view may now hold a
        // different position. The click flips the map entry for that goods id and updates panel
        // visibility and icon in place, without notifyDataSetChanged. Other visible rows with the
        // same id therefore refresh only on their next bind.
        viewHolder.sale_summary_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIsSelected().get(list.get(position).getGoodsId())) {
                    getIsSelected().put(list.get(position).getGoodsId(), false);
                    viewHolder.sale_summary_ll.setVisibility(View.GONE);
                    viewHolder.sale_summary_img.setImageResource(R.drawable.hb_icom);

                } else {
                    getIsSelected().put(list.get(position).getGoodsId(), true);
                    viewHolder.sale_summary_ll.setVisibility(View.VISIBLE);
                    viewHolder.sale_summary_img.setImageResource(R.drawable.zk_icon);

                }

            }
        });

        // Restores the stored state on every bind so a recycled view drops the previous row's
        // panel visibility and icon. An id missing from the map fails here when the Boolean is
        // unboxed.
        if (getIsSelected().get(list.get(position).getGoodsId())) {
            viewHolder.sale_summary_ll.setVisibility(View.VISIBLE);
            viewHolder.sale_summary_img.setImageResource(R.drawable.zk_icon);
        } else {
            viewHolder.sale_summary_ll.setVisibility(View.GONE);
            viewHolder.sale_summary_img.setImageResource(R.drawable.hb_icom);
        }

        return convertView;
    }
    public class ViewHolder {
        TextView sale_summary_good_name;
        TextView sale_summary_sales_profit;
        TextView sale_summary_sale_count;
        TextView sale_summary_sales_amount;
        TextView sale_summary_real_count;

        TextView sale_summary_real_amount;
        TextView sale_summary_return_count;
        TextView sale_summary_return_amount;
        TextView sale_summary_good_guige;
        TextView sale_summary_manufacturer;
        ImageView sale_summary_img;
        LinearLayout sale_summary_ll;
        LinearLayout sale_summary_main_ll;

    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected1) {
        this.isSelected = isSelected1;
    }

    /**
     * Increments the counter and forces a rebind of visible rows, which lets changes made by
     * initDateAll or setIsSelected reach the screen.
     */
    public void setCount() {
        this.count++;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it appear on the next rebind.
     */
    public List<RspSalesSummaryResult.SaleCollect> getList() {
        return list;
    }


}

/*
 * Shows one row per customer settlement record in a ListView, with the receivable, preferential,
 * collected and arrears amounts each passed through AINYTools.subZeroAndDot and prefixed with ￥.
 * The list is held by reference: refreshData swaps it and addItemLast appends into it, and both
 * then call notifyDataSetChanged. getView reads the list by position. Rows alternate between two
 * background and text color schemes by position parity, and the scheme is reapplied on every bind.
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
import com.obdator.nz.boss.bossapp.been.RspSettlementInfoResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SettlementInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspSettlementInfoResult.SettlementInfo> list;
    /**
     * Static, so one map is shared by every instance of this adapter. Nothing in this class
     * creates it, so getIsSelected returns null until some caller passes a map to setIsSelected.
     */
    private static HashMap<String, Boolean> isSelected;
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;
    private int count = 1;
    private RspArearsList.ArrearsData mDataBean;
    HashMap<Integer,String> hashMap = new HashMap<>();

    public SettlementInfoAdapter(Context context, List<RspSettlementInfoResult.SettlementInfo> list) {
        mContext = context;
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // appear at the next notifyDataSetChanged.
        this.list = list;
    }

    public void refreshData(List<RspSettlementInfoResult.SettlementInfo> addList) {
        // A null addList is accepted here, and getCount then reports 0.
        this.list = addList;
        notifyDataSetChanged();
    }

    public void addItemLast(List<RspSettlementInfoResult.SettlementInfo> list) {
        // Appends into the current list object, which must be non-null and modifiable; after a
        // null refreshData this throws NullPointerException. If that object is the list the caller
        // passed in, the caller's list grows too.
        this.list.addAll(list);
        notifyDataSetChanged();
    }


        @Override
        public int getCount () {

            // Returning 0 for a null list means the ListView asks for no rows, so getView never
            // indexes a null list.
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem ( int position){
            return list.get(position);
        }

        @Override
        public long getItemId ( int position){
            return position;
        }

        @Override
        public View getView ( final int position, View convertView, final ViewGroup parent){

            final ViewHolder holder;
            // Inflates with a null parent and caches all ten TextViews in the holder, which is
            // kept as the view's tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settlement_info, null);
                holder.inventory_summary_customer_name = (TextView)convertView.findViewById(R.id.inventory_summary_customer_name);
                holder.inventory_summary_amount_receivable = (TextView)convertView.findViewById(R.id.inventory_summary_amount_receivable);
                holder.inventory_summary_preferential_amount = (TextView)convertView.findViewById(R.id.inventory_summary_preferential_amount);
                holder.inventory_summary_amount_collected= (TextView)convertView.findViewById(R.id.inventory_summary_amount_collected);
                holder.inventory_summary_arrears_amount = (TextView)convertView.findViewById(R.id.inventory_summary_arrears_amount);
                holder.inventory_summary_customer_name_tv= (TextView)convertView.findViewById(R.id.inventory_summary_customer_name_tv);
                holder.inventory_summary_amount_receivable_tv= (TextView)convertView.findViewById(R.id.inventory_summary_amount_receivable_tv);
                holder.inventory_summary_preferential_amount_tv= (TextView)convertView.findViewById(R.id.inventory_summary_preferential_amount_tv);
                holder.inventory_summary_amount_collected_tv= (TextView)convertView.findViewById(R.id.inventory_summary_amount_collected_tv);
                holder.inventory_summary_arrears_amount_tv= (TextView)convertView.findViewById(R.id.inventory_summary_arrears_amount_tv);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Position parity picks the scheme: rows 0, 2 and 4 get the first background with
            // #ffffff text, and rows 1, 3 and 5 get the second background with #58594E text. Both
            // branches set every TextView, because a recycled view keeps whatever colors its
            // previous row had.
            if (position % 2 == 0) {
                convertView. setBackgroundColor(Color.parseColor("#48B338"));
                holder.inventory_summary_customer_name.setTextColor(Color.parseColor("#ffffff"));
                holder.inventory_summary_amount_receivable.setTextColor(Color.parseColor("#ffffff"));
                holder.inventory_summary_preferential_amount.setTextColor(Color.parseColor("#ffffff"));
                holder.inventory_summary_amount_collected.setTextColor(Color.parseColor("#ffffff"));
                holder. inventory_summary_arrears_amount.setTextColor(Color.parseColor("#ffffff"));
                // The _tv views are colored along with the row but get no text here, so their
                // content comes from the inflated layout.
                holder.inventory_summary_customer_name_tv.setTextColor(Color.parseColor("#ffffff"));
                holder. inventory_summary_amount_receivable_tv.setTextColor(Color.parseColor("#ffffff"));
                holder. inventory_summary_preferential_amount_tv.setTextColor(Color.parseColor("#ffffff"));
                holder. inventory_summary_amount_collected_tv.setTextColor(Color.parseColor("#ffffff"));
                holder.inventory_summary_arrears_amount_tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#E0FFDC"));
                holder.inventory_summary_customer_name.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_amount_receivable.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_preferential_amount.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_amount_collected.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_arrears_amount.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_customer_name_tv.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_amount_receivable_tv.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_preferential_amount_tv.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_amount_collected_tv.setTextColor(Color.parseColor("#58594E"));
                holder.inventory_summary_arrears_amount_tv.setTextColor(Color.parseColor("#58594E"));
            }
            // Only the five value views receive text. The customer name is set as is, and each of
            // the four amounts is formatted and prefixed.
            holder. inventory_summary_customer_name.setText(list.get(position).getCustomerName());
            holder. inventory_summary_amount_receivable.setText( "￥"+ AINYTools.subZeroAndDot( list.get(position).getCustomerReceivable()));
            holder. inventory_summary_preferential_amount.setText("￥"+ AINYTools.subZeroAndDot(list.get(position).getCustomerPreferential()));
            holder. inventory_summary_amount_collected.setText("￥"+ AINYTools.subZeroAndDot(  list.get(position).getCustomerOfficialReceipts()));
            holder.inventory_summary_arrears_amount.setText("￥"+ AINYTools.subZeroAndDot( list.get(position).getCustomerArrears()));

            return convertView;
        }


        /**
         * Caches the five value TextViews and their five matching _tv views for one inflated row.
         */
        public class ViewHolder{
            TextView inventory_summary_customer_name;
            TextView inventory_summary_amount_receivable;
            TextView inventory_summary_preferential_amount;
            TextView inventory_summary_amount_collected;
            TextView inventory_summary_arrears_amount;
            TextView inventory_summary_customer_name_tv;
            TextView inventory_summary_amount_receivable_tv;
            TextView inventory_summary_preferential_amount_tv;
            TextView inventory_summary_amount_collected_tv;
            TextView inventory_summary_arrears_amount_tv;
        }


        public HashMap<String, Boolean> getIsSelected () {
            return isSelected;
        }




        /**
         * Writes the static field, so the new map is seen by every instance, not only this one.
         */
        public void setIsSelected (HashMap < String, Boolean > isSelected) {
            SettlementInfoAdapter.isSelected = isSelected;
        }

        /**
         * Increments count and calls notifyDataSetChanged, which rebinds every visible row.
         */
        public void setCount () {
            count++;
            notifyDataSetChanged();
        }

        /**
         * Returns the live list reference, so changes made through it appear after the next
         * notifyDataSetChanged.
         */
        public List<RspSettlementInfoResult.SettlementInfo> getList () {

            return this.list;
        }

}

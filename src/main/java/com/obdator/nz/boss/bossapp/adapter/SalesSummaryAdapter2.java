/*
 * Feeds a ListView of per-goods sales summaries, with one expandable row per SaleCollect item. A
 * map from goods id to Boolean holds each row's expanded state. initDate, initDateAll and
 * initDate1 fill the map, getView reads it on every bind to show or hide the detail section and
 * its icon, and the row's click handler flips it. refreshData and addItemLast replace or extend
 * the list and seed the map before notifyDataSetChanged, so each id that reaches getView already
 * has an entry.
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
import com.obdator.nz.boss.bossapp.been.RspSalesSummaryListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class SalesSummaryAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<RspSalesSummaryListResult.SaleCollect> list;
    /**
     * Each instance has its own map. Rows with equal goods ids share one expanded state.
     */
    private HashMap<String, Boolean> isSelected;
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;
    /**
     * Starts at 1, and only setCount changes it.
     */
    private int count = 1;
    private RspArearsList.ArrearsData mDataBean;
    HashMap<Integer,String> hashMap = new HashMap<>();

    public SalesSummaryAdapter2(Context context, List<RspSalesSummaryListResult.SaleCollect> list) {
        mContext = context;
        this.list = list;
        // The map is created before initDate so seeding has somewhere to write. With a null list
        // it stays empty until refreshData or addItemLast supplies rows.
        isSelected = new HashMap<String, Boolean>();
        if(list!=null){
            initDate();
        }
    }

    public void refreshData(List<RspSalesSummaryListResult.SaleCollect> addList) {
        // The map is not cleared. Ids from the old list keep their entries, while every id in
        // addList is reset by initDate, so the first new row opens and the rest close. A null
        // addList makes getCount report 0.
        this.list = addList;
        if (addList != null) {
            initDate();
        }
        notifyDataSetChanged();
    }

    public void addItemLast(List<RspSalesSummaryListResult.SaleCollect> list) {
        if(list!=null) {
            // Appending to a null list first creates an empty ArrayList, so this works even when
            // the adapter was built with null.
            if(this.list==null)
                this.list = new ArrayList<RspSalesSummaryListResult.SaleCollect>();
            this.list.addAll(list);
            // Only the appended items are seeded, all collapsed, so rows already shown keep their
            // state. An appended id equal to an existing one is forced to collapsed.
            initDate1(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 初始化：第一项展开，其余收起
     */
    public void initDate() {
        // Requires a non-null list. Puts run in list order, so a repeated id takes the value of
        // its last occurrence: ids A, B, A leave A collapsed even though index 0 was opened.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0)
                getIsSelected().put(list.get(i).getGoodsId(), true);
            else {
                getIsSelected().put(list.get(i).getGoodsId(), false);
            }
        }
    }

    /**
     * 全部展开
     */
    public void initDateAll(){
        // Does not call notifyDataSetChanged, so the caller must refresh the list for visible rows
        // to change. Requires a non-null list.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getGoodsId(), true);
        }
    }


    private void initDate1(List<RspSalesSummaryListResult.SaleCollect> list1) {
            for (int i = 0; i < list1.size(); i++) {
                getIsSelected().put(list1.get(i).getGoodsId(), false);
            }

    }

        @Override
        public int getCount () {

            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem ( int position){
            // Throws for a position outside 0..getCount()-1, and for any position while list is
            // null.
            return list.get(position);
        }

        @Override
        public long getItemId ( int position){
            return position;
        }

        @Override
        public View getView ( final int position, View convertView, final ViewGroup parent){

            final ViewHolder viewHolder;
            // Views are inflated and looked up once per recycled row. The holder stored as the tag
            // lets later binds skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sales_summary, null);
                viewHolder.sale_summary_good_name = (TextView) convertView.findViewById(R.id.sale_summary_good_name);
                viewHolder.sale_summary_good_guige = (TextView) convertView.findViewById(R.id.sale_summary_good_guige);
                viewHolder.sale_summary_img = (ImageView) convertView.findViewById(R.id.sale_summary_img);
                viewHolder.sale_summary_ll = (LinearLayout) convertView.findViewById(R.id.sale_summary_ll);
                viewHolder.sale_summary_main_ll = (LinearLayout) convertView.findViewById(R.id.sale_summary_main_ll);
                viewHolder.sale_summary_manufacturer = (TextView) convertView.findViewById(R.id.sale_summary_manufacturer);
                viewHolder.sale_summary_real_amount = (TextView) convertView.findViewById(R.id.sale_summary_real_amount);
                viewHolder.sale_summary_real_count = (TextView) convertView.findViewById(R.id.sale_summary_real_count);
                viewHolder.sale_summary_return_amount = (TextView) convertView.findViewById(R.id.sale_summary_return_amount);
                viewHolder.sale_summary_return_count = (TextView) convertView.findViewById(R.id.sale_summary_return_count);
                viewHolder.sale_summary_sale_count = (TextView) convertView.findViewById(R.id.sale_summary_sale_count);
                viewHolder.sale_summary_sales_amount = (TextView) convertView.findViewById(R.id.sale_summary_sales_amount);
                viewHolder.sale_summary_sales_profit = (TextView) convertView.findViewById(R.id.sale_summary_sales_profit);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
                viewHolder.sale_summary_good_name.setText(list.get(position).getGoodsName());
                // Profit and sales amount pass through AINYTools.subZeroAndDot before the ￥
                // prefix. The real and return amounts are concatenated as their getters return
                // them.
                viewHolder.sale_summary_sales_profit.setText("￥"+AINYTools.subZeroAndDot(list.get(position).getSaleProfit()));
                viewHolder.sale_summary_sale_count.setText( list.get(position).getSaleCount());
                viewHolder.sale_summary_sales_amount.setText( "￥"+AINYTools.subZeroAndDot(list.get(position).getSalePrice()));
                viewHolder.sale_summary_real_count.setText(list.get(position).getActualSaleCount());
                viewHolder.sale_summary_real_amount.setText( "￥"+list.get(position).getActualSalePrice());
                viewHolder.sale_summary_return_count.setText(list.get(position).getReturnCount());
                viewHolder.sale_summary_return_amount.setText( "￥"+list.get(position).getReturnPrice());
                viewHolder.sale_summary_good_guige.setText(list.get(position).getPackSpec());
                viewHolder.sale_summary_manufacturer.setText( list.get(position).getProEntName());


            // A new listener is set on every bind so it captures this call's position, which means
            // a recycled row toggles the item it now shows. It writes the map and updates only
            // this holder's views, without notifyDataSetChanged, so other visible rows with the
            // same goods id are redrawn only at their next bind.
            viewHolder.sale_summary_main_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxing the Boolean needs a map entry for this goods id. A missing entry
                    // throws NullPointerException.
                    if (getIsSelected().get(list.get(position).getGoodsId())) {
                        getIsSelected().put(list.get(position).getGoodsId(), false);
                       viewHolder. sale_summary_ll.setVisibility(View.GONE);
                        viewHolder. sale_summary_img.setImageResource(R.drawable.hb_icom);
                    } else {
                        getIsSelected().put(list.get(position).getGoodsId(), true);
                        viewHolder.sale_summary_ll.setVisibility(View.VISIBLE);
                        viewHolder.sale_summary_img.setImageResource(R.drawable.zk_icon);
                    }
                }
            });

            // Applied on every bind because a recycled view still shows the previous row's
            // visibility and icon. zk_icon goes with the expanded state and hb_icom with the
            // collapsed one.
            if(  getIsSelected().get(list.get(position).getGoodsId())){
                viewHolder.sale_summary_ll.setVisibility(View.VISIBLE);
                viewHolder. sale_summary_img.setImageResource(R.drawable.zk_icon);
            }else {
                viewHolder. sale_summary_ll.setVisibility(View.GONE);
                viewHolder. sale_summary_img.setImageResource(R.drawable.hb_icom);
            }



            return convertView;
        }


        /**
         * Holds a row's child views so getView looks them up once per inflated view.
         */
        public class ViewHolder{
            TextView sale_summary_good_name,sale_summary_sales_profit,sale_summary_sale_count,sale_summary_sales_amount,sale_summary_real_amount,sale_summary_real_count,sale_summary_return_amount,sale_summary_return_count,sale_summary_good_guige,sale_summary_manufacturer;
            ImageView sale_summary_img;
            LinearLayout sale_summary_ll,sale_summary_main_ll;

        }


        public HashMap<String, Boolean> getIsSelected () {
            return isSelected;
        }




        /**
         * The replacement map must contain every goods id in the list, or getView throws while
         * unboxing.
         */
        public void setIsSelected (HashMap < String, Boolean > isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Increments count and calls notifyDataSetChanged, so every visible row is rebound.
         */
        public void setCount () {
            count++;
            notifyDataSetChanged();
        }

        public List<RspSalesSummaryListResult.SaleCollect> getList () {

            return this.list;
        }

}

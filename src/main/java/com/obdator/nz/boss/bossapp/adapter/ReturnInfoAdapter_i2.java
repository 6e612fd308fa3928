/*
 * Shows return records as rows, one per ReturnInventData, with order number, formatted time,
 * amount, supplier name, item count and type. It reuses the item_return_info_i row layout and sets
 * that layout's heading label to a supplier-name caption on every bind. refreshData replaces the
 * list and addItemLast appends to it, each followed by notifyDataSetChanged. GetTotalInfo sums
 * amount, count and type over the current list and passes the totals to the TotalInfo callback
 * held in a field.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspReturnInventList;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class ReturnInfoAdapter_i2 extends BaseAdapter {
    private Context mContext;
    private List<RspReturnInventList.ReturnInventData> list;
    /**
     * Receives the three sums computed by GetTotalInfo.
     */
    private TotalInfo totalInfo;

    public ReturnInfoAdapter_i2(Context mContext, List<RspReturnInventList.ReturnInventData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void refreshData(List<RspReturnInventList.ReturnInventData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addItemLast(List<RspReturnInventList.ReturnInventData> datas) {
        // Appends to the list object currently held, so the caller's list grows too; the list must
        // not be null here, although getCount tolerates null.
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        if (list != null) {
            return list.size();
        }
        return 0;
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
        View mView = convertView;
        ReturnInfoAdapter_i2.ViewHolder mViewHolder;
        // Only a fresh view is inflated, and its seven text views, including the extra heading
        // label, are cached in a holder stored as the tag.
        if (convertView == null) {
            mViewHolder = new ReturnInfoAdapter_i2.ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_return_info_i, null);
            mViewHolder.return_code = (TextView) mView.findViewById(R.id.return_code);
            mViewHolder.return_time = (TextView) mView.findViewById(R.id.return_time);
            mViewHolder.return_count = (TextView) mView.findViewById(R.id.return_count);
            mViewHolder.return_to = (TextView) mView.findViewById(R.id.return_to);
            mViewHolder.return_num = (TextView) mView.findViewById(R.id.goods_return_num);
            mViewHolder.return_to_tv = mView.findViewById(R.id.return_to_tv);
            mViewHolder.goods_return_types = mView.findViewById(R.id.goods_return_types);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (ReturnInfoAdapter_i2.ViewHolder) mView.getTag();
        }
        // Set on every bind, not just on inflation, so recycled rows also show the supplier-name
        // caption in the shared layout.
        mViewHolder.return_to_tv.setText("供货商名称：");
        mViewHolder.return_code.setText(list.get(position).getOddNumber());
        mViewHolder.return_time.setText(DateTools.getStrTime_ymd_hms(list.get(position).getReturnGoodsTime()));
        // The outer String.valueOf receives a String and returns it unchanged; only the inner call
        // converts the price.
        mViewHolder.return_num.setText(String.valueOf(String.valueOf(list.get(position).getReturnGoodsPrice())));
        // The name comes from the supplier field, not a customer field, which matches the caption
        // set above.
        mViewHolder.return_to.setText(list.get(position).getSupplyName());
        mViewHolder.return_count.setText(String.valueOf(list.get(position).getReturnGoodsCount()));
        mViewHolder.goods_return_types.setText(String.valueOf(list.get(position).getReturnGoodsType()));

        return mView;
    }

    public static class ViewHolder {
        TextView return_code;
        TextView goods_return_types;
        TextView return_time;
        TextView return_count;
        TextView return_num;
        TextView return_to;
        TextView return_to_tv;
    }

    public void GetTotalInfo() {
        double totalprice = 0.00;
        int totalcount = 0;
        int totaltypes = 0;
        // Price is summed as a double, and count is cast to int after each addition. Type is
        // parsed with Integer.parseInt, so a non-numeric type throws NumberFormatException.
        // Example: types "1" and "4" give 5. An empty list reports 0.0, 0 and 0.
        for (int i = 0; i < list.size(); i++) {
            totalprice = totalprice + list.get(i).getReturnGoodsPrice();
            totalcount = (int) (totalcount + list.get(i).getReturnGoodsCount());
            totaltypes = totaltypes + Integer.parseInt(list.get(i).getReturnGoodsType());
        }
        totalInfo.GetTotalInfo(totalprice, totalcount, totaltypes);
    }

    /**
     * Callback that receives the summed amount, item count and type values.
     */
    public interface TotalInfo {
        void GetTotalInfo(double totalprice, int totalcount, int totaltypes);
    }
}

/*
 * Fills a grid of report menu tiles from two fixed parallel arrays, one of titles and one of
 * drawable icons, so tile i shows name[i] with imgs[i]. The tile count and every cell come only
 * from these arrays. The list passed to the constructor or to updateListView is stored and only
 * triggers a redraw. A static selection map, reached through a getter and setter, is shared by
 * every instance of the adapter.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;

import java.util.HashMap;
import java.util.List;

public class ReportGridViewAdapter extends BaseAdapter {

    /**
     * Must stay the same length as imgs, because getView indexes both arrays with the same
     * position; here nine titles pair with nine icons.
     */
    private String[] name = new String[]{"采购汇总表", "销售汇总表", "库存汇总表", "采购明细表", "销售明细表", "库存流水账", "客户往来", "供应商往来", "结算信息统计"};
    private int[] imgs = new int[]{
            R.drawable.report_menu_icon1,
            R.drawable.report_menu_icon2,
            R.drawable.report_menu_icon3,
            R.drawable.report_menu_icon4,
            R.drawable.report_menu_icon5,
            R.drawable.report_menu_icon6,
            R.drawable.report_menu_icon7,
            R.drawable.report_menu_icon8,
            R.drawable.report_menu_icon9};

    /**
     * Static, so one map is shared by all instances; it stays null until setIsSelected supplies
     * one.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private Context mContext;
    private List<String> list;

    public ReportGridViewAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }


    /**
     * 初始化 判断是否被选中
     */
    private void initDate() {
        // Puts false for each index 0 to size-1 of the current list, so the shared map must
        // already have been set through setIsSelected.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public void updateListView(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the title array, so swapping the list through updateListView never
        // changes how many tiles appear.
        return name.length;

    }

    @Override
    public Object getItem(int position) {
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        View mView = convertView;
        // Only a fresh view is inflated and has its two children looked up into a holder; a
        // recycled view gets the holder back from its tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            mHolder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
            mHolder.tvTitle = mView.findViewById(R.id.grid_item_tv);
            mHolder.grid_item_img =  mView.findViewById(R.id.grid_item_img);
            mView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) mView.getTag();
        }
        // Example: position 2 shows the third title together with report_menu_icon3.
        mHolder.tvTitle.setText(name[position]);
        mHolder.grid_item_img.setImageResource(imgs[position]);

        return mView;
    }



    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ReportGridViewAdapter.isSelected = isSelected;
    }

    public static class ViewHolder {
        TextView tvTitle;
        ImageView grid_item_img;
    }

}

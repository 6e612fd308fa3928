/*
 * Supplies a fixed menu grid of nine entries, pairing each label in name with the icon at the same
 * index in imgs. Cells are recycled through ViewHolder tags, and the grid size equals the number
 * of labels. Each bind sets both the label and the icon for its position.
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

public class GridViewAdapter extends BaseAdapter {
  /**
   * Labels and icons are matched by index, so both arrays must keep the same length and order. A
   * label without an icon would throw ArrayIndexOutOfBoundsException in getView.
   */
  private String[] name = {"供货商管理","员工管理","客户管理","进货查询","销售查询","库存查询","欠款查询",
                           "销售退货查询","库存退货查询"};
  private int[] imgs = {R.drawable.home_menu_icon1,R.drawable.home_menu_icon2,R.drawable.home_menu_icon3,
                          R.drawable.home_menu_icon4,R.drawable.home_menu_icon5,R.drawable.home_menu_icon6,
                          R.drawable.home_menu_icon7,R.drawable.home_menu_icon8,R.drawable.home_menu_icon9};
    private List<String> list;

    private Context mContext;

    /**
     * Static, so one map is shared by every instance through the static accessors.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public GridViewAdapter(Context mContext, List<String> list) {

        this.mContext = mContext;
        this.list = list;
    }

    public static class ViewHolder {

        ImageView grid_item_img;

        TextView tvTitle;
   }

    // 初始化isSelected的数据
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {

            getIsSelected().put(i, false);
        }
    }

    // 根据数据长度来更新listview
    public void updateListView(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always the number of labels, which is nine.
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string at that position.
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.grid_item_tv);
            holder.grid_item_img = (ImageView) view.findViewById(R.id.grid_item_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each rebind sets both the label and the icon, so a recycled cell never keeps an old
        // entry.
        holder.tvTitle.setText(name[position]);
        holder.grid_item_img.setImageResource(imgs[position]);
        return view;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map for all instances at once, since the field is static.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        GridViewAdapter.isSelected = isSelected;
    }

}

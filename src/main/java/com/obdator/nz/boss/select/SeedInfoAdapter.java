/*
 * Binds seed license records to rows of the seed_info_item layout, one row per element of the list
 * set through the constructor, updateListView or addItemLast. A static map from license number to
 * a selection flag is filled with false for each record as it arrives; all instances share it, and
 * constructing a new adapter replaces it. positions stores one chosen row index and redraws on
 * change.
 */
package com.obdator.nz.boss.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspSeedInfo;

import java.util.HashMap;
import java.util.List;

public class SeedInfoAdapter extends BaseAdapter {

    private Context mContext;
    private int positions;//被选中项的位置
    private List<RspSeedInfo.SeedInfoData> list;
    private static HashMap<String,Boolean> isSelected;//按许可证编号记录各条目的选中状态

    //构造器
    SeedInfoAdapter(Context mContext, List<RspSeedInfo.SeedInfoData> list) {
        this.mContext = mContext;
        this.list = list;
        // Creates a new shared map, discarding flags from any earlier adapter.
        isSelected = new HashMap<String,Boolean>();
        if(list!=null)
            this.initDate(list);
    }

    //初始化isSelected的数据
    private void initDate(List<RspSeedInfo.SeedInfoData> list){
        for(int i=0; i<list.size(); i++) {
            // Records sharing a license number collapse to one key, and a number seen again is
            // reset to false.
            getIsSelected().put(list.get(i).getLicenseNo(), false);
        }
    }
    /**
     * 更新要展示的列表
     */
    public void updateListView(List<RspSeedInfo.SeedInfoData> list) {
        // Holds the given list object itself, so addItemLast later grows that list; license
        // numbers from the previous list remain in the map.
        this.list = list;
        notifyDataSetChanged();
        if(list!=null){
            initDate(list);
        }
    }

    /**
     * 添加
     *
     */
    public void addItemLast(List<RspSeedInfo.SeedInfoData> addlist) {
        if(addlist!=null){
            // Appends in place, so the current list must not be null.
            this.list.addAll(addlist);
        }
        notifyDataSetChanged();
        if(addlist!=null){
            initDate(addlist);
        }
    }
    @Override
    public int getCount() {
        // Before any data arrives the list is null and no rows are shown.
        if(list!=null){
            return list.size();
        }else{
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 创建条目视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // 1.创建视图
        if (convertView==null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout parameters on the item's root are not
            // applied.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.seed_info_item, null);
            viewHolder.license_no = (TextView) convertView.findViewById(R.id.license_no);//许可证编号
            viewHolder.variety_name = (TextView) convertView.findViewById(R.id.variety_name);//品种名称
            viewHolder.crop_name = (TextView) convertView.findViewById(R.id.crop_name);//作物名称
            viewHolder.is_transgene = (TextView) convertView.findViewById(R.id.is_transgene);//是否转基因
            viewHolder.audited_unit = (TextView) convertView.findViewById(R.id.audited_unit);//审定单位
            viewHolder.year = (TextView) convertView.findViewById(R.id.year);//年度
            viewHolder.application_unit = (TextView) convertView.findViewById(R.id.application_unit);//申请单位
            convertView.setTag(viewHolder);
        } else {
            // 2.重复使用视图
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.license_no.setText(list.get(position).getLicenseNo());
        // Field names differ between view and record: variety_name shows getSeedName, audited_unit
        // getIssuedBy, year getChackYear and application_unit getCompanyName.
        viewHolder.variety_name.setText(list.get(position).getSeedName());
        viewHolder.crop_name.setText(list.get(position).getCropName());
        viewHolder.is_transgene.setText(list.get(position).getIsTransgene());
        viewHolder.audited_unit.setText(list.get(position).getIssuedBy());
        viewHolder.year.setText(list.get(position).getChackYear());
        viewHolder.application_unit.setText(list.get(position).getCompanyName());

        // 3.返回视图
        return convertView;
    }

    public int getPositions() {
        return positions;
    }

    /**
     * Redraws the list so rows can pick up the new chosen index.
     */
    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    public static HashMap<String,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<String,Boolean> isSelected) {
        SeedInfoAdapter.isSelected = isSelected;
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift when rows are inserted or removed before
        // it.
        return position;
    }

    /**
     *  ListView 优化
     */
    public static class ViewHolder {
        TextView license_no, variety_name, crop_name, is_transgene, audited_unit, application_unit, year;
    }
}

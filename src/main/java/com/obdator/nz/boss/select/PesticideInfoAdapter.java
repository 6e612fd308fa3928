/*
 * Binds pesticide records to rows of the pesticide_info_item layout, one row per element of the
 * list given to the constructor, updateListView or addItemLast. Alongside the rows it keeps a
 * static map from permit code to a selection flag, which is set to false for each record as it
 * arrives. Every instance shares that map, and constructing a new adapter replaces it. positions
 * holds one chosen row index and triggers a redraw when it is set.
 */
package com.obdator.nz.boss.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspPesticideInfo;

import java.util.HashMap;
import java.util.List;

public class PesticideInfoAdapter extends BaseAdapter {

    private Context mContext;
    private int positions;//被选中项的位置
    private List<RspPesticideInfo.PesticideInfoData> list;
    private static HashMap<String,Boolean> isSelected;//按许可证编号记录各条目的选中状态

    //构造器
    public PesticideInfoAdapter(Context mContext, List<RspPesticideInfo.PesticideInfoData> list) {
        this.mContext = mContext;
        this.list = list;
        // Replaces the shared map, so flags recorded through any earlier adapter are dropped.
        isSelected = new HashMap<String,Boolean>();
        if(list!=null)
            this.initDate(list);
    }

    //初始化isSelected的数据
    private void initDate(List<RspPesticideInfo.PesticideInfoData> list){
        // Records with the same permit code share one key, so the map can hold fewer entries than
        // the list; a code seen again is reset to false.
        for(int i=0; i<list.size(); i++) {
            getIsSelected().put(list.get(i).getPermitCode(), false);
        }
    }
    /**
     * 更新要展示的列表
     */
    public void updateListView(List<RspPesticideInfo.PesticideInfoData> list) {
        // Keeps the given list object itself, so later addItemLast calls grow that same list;
        // codes from the old list stay in the map.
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
    public void addItemLast(List<RspPesticideInfo.PesticideInfoData> addlist) {
        if(addlist!=null){
            // Appends in place to the current list, which has to be non-null beforehand.
            this.list.addAll(addlist);
        }
        notifyDataSetChanged();
        if(addlist!=null){
            initDate(addlist);
        }
    }
    @Override
    public int getCount() {
        // A null list, as before the first reply, shows an empty view.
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
            // Inflated without a parent, so layout parameters on the item layout's root are not
            // applied.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.pesticide_info_item, null);
            viewHolder.permit_code = (TextView) convertView.findViewById(R.id.permit_code);//许可证编号
            viewHolder.chemical_type = (TextView) convertView.findViewById(R.id.chemical_type);//化学类型
            viewHolder.chemical_name = (TextView) convertView.findViewById(R.id.chemical_name);//农药化学名称
            viewHolder.dosage_form = (TextView) convertView.findViewById(R.id.dosage_form);//剂型
            viewHolder.weight = (TextView) convertView.findViewById(R.id.weight);//含量
            viewHolder.manufacturer = (TextView) convertView.findViewById(R.id.manufacturer);//生产企业
            viewHolder.expiration_date = (TextView) convertView.findViewById(R.id.expiration_date);//有效期
             convertView.setTag(viewHolder);
        } else {
            // 2.重复使用视图
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.permit_code.setText(list.get(position).getPermitCode());
        viewHolder.chemical_name.setText(list.get(position).getChemicalName());
        viewHolder.chemical_type.setText(list.get(position).getChemicalType());
        viewHolder.dosage_form.setText(list.get(position).getDosageForm());
        viewHolder.weight.setText(list.get(position).getWeight());
        viewHolder.manufacturer.setText(list.get(position).getManufacturer());
        viewHolder.expiration_date.setText(list.get(position).getExpirationDate());

        // 3.返回视图
        return convertView;
    }

    public int getPositions() {
        return positions;
    }

    /**
     * Redraws the list so rows can reflect the new chosen index.
     */
    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    public static HashMap<String,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<String,Boolean> isSelected) {
        PesticideInfoAdapter.isSelected = isSelected;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes when rows before it are added
        // or removed.
        return position;
    }

    /**
     *  ListView 优化
     */
    public static class ViewHolder {
        TextView permit_code, chemical_type, chemical_name, dosage_form, weight, manufacturer, expiration_date;
    }
}

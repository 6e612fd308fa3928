/*
 * Lists goods with their stock warning threshold in an Android list. Each row has a read-only
 * check box, whose state comes from the isSelected map keyed by goods id, and a button that hands
 * the row's data to the WarningClick callback. Setting or appending items adds unchecked map
 * entries for their ids.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspWarningResult;

import java.util.HashMap;
import java.util.List;

public class InventoryWarningAdapter extends BaseAdapter {
    private List<RspWarningResult.WarningData> list;
    private Context mContext;
    private WarningClick warningClick;
    /**
     * Check state per goods id; getView reads it for each row, so each shown id needs an entry.
     */
    private HashMap<String, Boolean> isSelected;


    public InventoryWarningAdapter(Context context, List<RspWarningResult.WarningData> list, WarningClick warningClick) {
        this.mContext = context;
        this.list = list;
        this.warningClick = warningClick;
        // Each instance keeps its own isSelected map.
        isSelected = new HashMap<>();
        if (list != null){
            initDate(list);
        }
    }


    //初始化isSelected的数据
    private void initDate(List<RspWarningResult.WarningData> list) {
        // Every given id is set to unchecked, so ids that come back after a reload lose any
        // earlier check.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getGoodsId(),false);
        }
    }


    public void updateListView(List<RspWarningResult.WarningData> list) {
        // Ids from the previous list stay in the map; only the new list's ids are reset to false.
        this.list = list;
        notifyDataSetChanged();
        if (list != null) {
            initDate(list);
        }
    }
    public void addItemLast(List<RspWarningResult.WarningData> addList) {
        // The appended items are added to the stored list object itself and start unchecked.
        this.list.addAll(addList);
        notifyDataSetChanged();
        if (addList != null) {
            initDate(addList);
        }
    }
    @Override
    public int getCount() {
        if (list != null){
            return list.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inventory_warning_item,null);
            viewHolder.warning_check = convertView.findViewById(R.id.warning_check);
            viewHolder.warning_set_up_button = convertView.findViewById(R.id.warning_set_up_button);
            viewHolder.warning_product_name = convertView.findViewById(R.id.warning_product_name);
            viewHolder.warning_stock_count = convertView.findViewById(R.id.warning_stock_count);
            viewHolder.warning_product_spec = convertView.findViewById(R.id.warning_product_spec);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The check box is made non-focusable and disabled, so taps on the row still reach the
        // list's own item handling and the user cannot change it here.
        viewHolder.warning_check.setFocusable(false);
        viewHolder.warning_check.setEnabled(false);
        viewHolder.warning_product_name.setText(list.get(i).getGoodsName());
        viewHolder.warning_product_spec.setText(list.get(i).getPackSpec());
        viewHolder.warning_stock_count.setText(String.valueOf(list.get(i).getInventoryCount()));
        // A threshold of zero counts as not set and shows "未设定" on gray; any other value shows
        // "库存小于" plus the value plus "预警" on yellow.
        if (list.get(i).getWarningCount() == 0.0){
            viewHolder.warning_set_up_button.setText("未设定");
            viewHolder.warning_set_up_button.setBackgroundResource(R.drawable.gray_bg);
        }else {
            viewHolder.warning_set_up_button.setText("库存小于" + list.get(i).getWarningCount() + "预警");
            viewHolder.warning_set_up_button.setBackgroundResource(R.drawable.yellow_bg);
        }
        // The box shows the stored flag; changing the map and redrawing is the only way to change
        // it.
        viewHolder.warning_check.setChecked(getIsSelected().get(list.get(i).getGoodsId()));
        viewHolder.warning_set_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at this bind picks the item, so a recycled row reports its
                // current item.
                warningClick.click(list.get(i));
            }
        });
        return convertView;
    }



    public static class ViewHolder{
        public CheckBox warning_check;
        Button warning_set_up_button;
        TextView warning_product_name;
        TextView warning_product_spec;
        TextView warning_stock_count;
    }

    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Callback given at construction that receives the tapped row's warning data.
     */
    public interface WarningClick{
        void click(RspWarningResult.WarningData warningData);
    }
}

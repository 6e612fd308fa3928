/*
 * Turns a string-to-string map into list rows, each showing a key beside its value. The map's
 * entries are copied into a list once, at construction. Positions therefore index a fixed order,
 * and keys added to the map later never appear.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.obdator.nz.boss.bossapp.R;

/**
 * 商品参数列表：每行一个参数名和它的值，按 map 的顺序。
 */
public class ProductParametersAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty and stays empty for a null map, so getCount returns zero.
     */
    private List<Map.Entry<String, String>> entries = new ArrayList<>();

    public ProductParametersAdapter(Context context, Map<String, String> parameters) {
        this.mContext = context;
        if (parameters != null) {
            entries.addAll(parameters.entrySet());
        }
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is given, so layout_ attributes on the row's root element are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_parameters, null);
            holder.parameter_name = (TextView) convertView.findViewById(R.id.parameter_name);
            holder.parameter_value = (TextView) convertView.findViewById(R.id.parameter_value);
            // The holder is stored as the tag so recycled rows skip the two findViewById lookups.
            // Every convertView reaching the else branch must have come from this method.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.parameter_name.setText(entries.get(position).getKey());
        holder.parameter_value.setText(entries.get(position).getValue());
        return convertView;
    }

    public class ViewHolder {
        TextView parameter_name, parameter_value;
    }
}

package com.obdator.nz.boss.bossapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obdator.nz.boss.bossapp.R;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

/**
 * 选择经营范围（BaseData 列表，显示名称）的网格适配器：每格一个复选框，getIsSelected() 对每个位置都有勾选状态。
 */
public class ScopeGridAdapter extends BaseAdapter {
    Activity mcontent;
    List<BaseData> list;
    HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public ScopeGridAdapter(Activity mcontent, List<BaseData> list) {
        this.mcontent = mcontent;
        this.list = list;
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mcontent).inflate(R.layout.scope_grid_item, null);
            holder.scope_item = (CheckBox) view.findViewById(R.id.scope_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.scope_item.setOnCheckedChangeListener(null);
        holder.scope_item.setText(list.get(i).getName());
        holder.scope_item.setChecked(isSelected.get(i));
        holder.scope_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.put(i, isChecked);
            }
        });
        return view;
    }

    public class ViewHolder {
        CheckBox scope_item;
    }
}

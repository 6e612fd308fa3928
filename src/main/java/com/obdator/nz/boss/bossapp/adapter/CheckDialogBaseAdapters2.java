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
 * 多选列表对话框的适配器：每行一个复选框，getIsSelected() 对每个位置都有勾选状态。
 */
public class CheckDialogBaseAdapters2 extends BaseAdapter {
    Activity mcontent;
    List<BaseData> list;
    HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public CheckDialogBaseAdapters2(Activity mcontent, List<BaseData> list) {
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
            view = LayoutInflater.from(mcontent).inflate(R.layout.dialog_check_item, null);
            holder.dialog_check_item = (CheckBox) view.findViewById(R.id.dialog_check_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.dialog_check_item.setOnCheckedChangeListener(null);
        holder.dialog_check_item.setText(list.get(i).getName());
        holder.dialog_check_item.setChecked(isSelected.get(i));
        holder.dialog_check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.put(i, isChecked);
            }
        });
        return view;
    }

    public class ViewHolder {
        CheckBox dialog_check_item;
    }
}

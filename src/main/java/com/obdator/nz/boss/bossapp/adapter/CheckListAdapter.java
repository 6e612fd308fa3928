/*
 * Base for multi-select lists: each row is a check box labelled by the subclass's getName, and
 * isSelected maps positions to their checked state. Callers read the choice through getIsSelected
 * once the user is done.
 */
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

/**
 * 多选列表：每行一个复选框，getIsSelected() 对每个位置都有勾选状态（各个多选列表共用）。
 */
public abstract class CheckListAdapter<T> extends BaseAdapter {
    Activity mcontent;
    List<T> list;
    /**
     * Keyed by position; entries set to false exist only for the positions present when the
     * adapter was constructed.
     */
    HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public CheckListAdapter(Activity mcontent, List<T> list) {
        this.mcontent = mcontent;
        this.list = list;
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, false);
        }
    }

    /** 一行显示的文字 */
    protected abstract String getName(T item);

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
        CheckBox checkBox;
        if (view == null) {
            view = LayoutInflater.from(mcontent).inflate(R.layout.dialog_check_item, null);
        }
        checkBox = (CheckBox) view.findViewById(R.id.dialog_check_item);
        // The old listener is removed before setChecked, so restoring a recycled box's state does
        // not write into another row's entry.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(getName(list.get(i)));
        checkBox.setChecked(isSelected.get(i));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the user's change under this row's position; i is captured on each bind,
                // so the listener always matches the row now shown.
                isSelected.put(i, isChecked);
            }
        });
        return view;
    }
}

/*
 * Base for single-choice lists: each row shows the subclass's getName for its item, and the row
 * whose index equals positions is drawn as selected. setPositions moves the highlight and redraws.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;

import java.util.List;

/**
 * 单选列表：每行一条文字，选中的一行高亮（各个单选列表对话框共用）。
 */
public abstract class ChoiceListAdapter<T> extends BaseAdapter {
    Activity mcontent;
    List<T> list;
    /**
     * Index of the highlighted row; -1 matches no row, so nothing is highlighted until
     * setPositions is called.
     */
    int positions = -1;

    public ChoiceListAdapter(Activity mcontent, List<T> list) {
        this.mcontent = mcontent;
        this.list = list;
    }

    /** 一行显示的文字 */
    protected abstract String getName(T item);

    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mcontent).inflate(R.layout.dialog_list_item, null);
        }
        TextView text = (TextView) view.findViewById(R.id.dialog_item_text);
        text.setText(getName(list.get(i)));
        // Set on every bind, so a recycled row does not keep an old highlight.
        text.setSelected(i == positions);
        return view;
    }
}

package com.obdator.nz.boss.bossapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

/**
 * 单选列表对话框的适配器（BaseData 列表，显示名称），选中的一行高亮。
 */
public class DialogBaseAdapters1 extends BaseAdapter {
    Activity mcontent;
    List<BaseData> list;
    int positions = -1;

    public DialogBaseAdapters1(Activity mcontent, List<BaseData> list) {
        this.mcontent = mcontent;
        this.list = list;
    }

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
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mcontent).inflate(R.layout.dialog_list_item, null);
            holder.dialog_item_text = (TextView) view.findViewById(R.id.dialog_item_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.dialog_item_text.setText(list.get(i).getName());
        holder.dialog_item_text.setSelected(i == positions);
        return view;
    }

    public class ViewHolder {
        TextView dialog_item_text;
    }
}

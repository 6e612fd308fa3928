package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;

import java.util.List;

/**
 * 我的商圈列表：每行显示一条文字，没有数据时为空列表
 */
public class MyBusinessDistrictAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public MyBusinessDistrictAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.district_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.district_list_item_text)).setText(list.get(position));
        return convertView;
    }
}

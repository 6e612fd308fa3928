/*
 * Lists stores by their business name. One method swaps the data set and another appends to it.
 * The list is held by reference, so appending changes the caller's list as well.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspStroreResult;

import java.util.List;

/**
 * One row per child store, showing its name.
 */
public class StoreListAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspStroreResult.StoreData> list;

    public StoreListAdapter(Context context, List<RspStroreResult.StoreData> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Replaces the held reference; passing null leaves zero rows.
     */
    public void updateListView(List<RspStroreResult.StoreData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addItemLast(List<RspStroreResult.StoreData> list) {
        // Needs a non-null, modifiable held list.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        TextView store_item_name;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store, null);
            store_item_name = (TextView) convertView.findViewById(R.id.store_item_name);
            // The tag holds the TextView itself rather than a holder object, since a row shows
            // only one field. Recycled rows cast it back below.
            convertView.setTag(store_item_name);
        } else {
            store_item_name = (TextView) convertView.getTag();
        }
        store_item_name.setText(list.get(position).getBusEntName());
        return convertView;
    }
}

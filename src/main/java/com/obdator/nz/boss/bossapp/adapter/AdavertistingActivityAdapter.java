/*
 * Lists one row per manufacturer taking part in an advertising activity, and each row holds a
 * horizontal list of that manufacturer's goods. getView inflates or reuses a row through
 * ViewHolder and writes the manufacturer name. It then gives the row's NoScrollRecyclerview a new
 * horizontal LinearLayoutManager and an AdavertistingGoodsAdapter over that entry's goods.
 * refreshData swaps the backing list, addItemLast appends to it, and both redraw.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.AdavertistingActivityResult;
import com.obdator.nz.boss.bossapp.myview.NoScrollRecyclerview;

import java.util.List;

public class AdavertistingActivityAdapter extends BaseAdapter {

    Context context;

    /**
     * Backing rows; null is allowed and shows as an empty list.
     */
    List<AdavertistingActivityResult.DataBean.ActivityBusBean> list;

    public AdavertistingActivityAdapter(Context context, List<AdavertistingActivityResult.DataBean.ActivityBusBean> list) {
        this.context = context;
        this.list = list;
    }

    //刷新
    public void refreshData(List<AdavertistingActivityResult.DataBean.ActivityBusBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //加载
    public void addItemLast(List<AdavertistingActivityResult.DataBean.ActivityBusBean> list) {
        // Appends into the list object already held, which is the same object the caller passed to
        // the constructor or to refreshData, so that list must be non-null and modifiable.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adavertising_activity,null);

            holder.item_adavertising_participants_anufactor = (TextView) convertView.findViewById(R.id.item_adavertising_participants_anufactor);
            holder.item_adavertising_recyclerview = (NoScrollRecyclerview) convertView.findViewById(R.id.item_adavertising_recyclerview);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.item_adavertising_participants_anufactor.setText("参会厂家："+list.get(position).getBusEntName());
        // Nested scrolling is turned off so the horizontal goods list does not join the outer
        // list's scrolling. A new layout manager and goods adapter are set on every bind, so a
        // reused row shows only this position's goods.
        holder.item_adavertising_recyclerview.setNestedScrollingEnabled(false);
        holder.item_adavertising_recyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        holder.item_adavertising_recyclerview.setAdapter(new AdavertistingGoodsAdapter(context,list.get(position).getActivityGoods()));

        return convertView;
    }

    public class ViewHolder {

        TextView item_adavertising_participants_anufactor;

        NoScrollRecyclerview item_adavertising_recyclerview;
    }
}

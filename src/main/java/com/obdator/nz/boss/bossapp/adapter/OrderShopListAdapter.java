/*
 * Lists shops one per row, showing each shop's source label and organisation name, with an
 * enter-shop view that opens OrderShopActivity for that shop. The rows come from list, which
 * addItemLast extends in place and refreshData replaces, and both of these redraw via
 * notifyDataSetChanged.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.OrderShopListResult;
import com.obdator.nz.boss.bossapp.ordergoods.OrderShopActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderShopListAdapter extends BaseAdapter {

    Context context;
    List<OrderShopListResult.DataBean> list;

    public OrderShopListAdapter(Context context, List<OrderShopListResult.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, while getItem and getView assume the list is non-null.
        if (list != null) {
            return list.size();
        } else {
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

    /**
     * Appends in place to the shared list and redraws, but does nothing when list is null or when
     * datas is null or empty.
     */
    public void addItemLast(List<OrderShopListResult.DataBean> datas) {
        if (list != null) {
            if (datas != null && datas.size() > 0) {
                list.addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新列表
     *
     * @param datas
     */
    public void refreshData(List<OrderShopListResult.DataBean> datas) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // list becomes the given reference itself, so passing null leaves the adapter with no rows
        // and makes addItemLast do nothing.
        list = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shoplist_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // userType 1 shows the factory-direct label; every other value shows the agricultural
        // service provider label.
        if (list.get(i).getUserType() == 1) {
            holder.shop_source_type.setText("厂家直销");
        } else {
            holder.shop_source_type.setText("农资服务商");
        }
        holder.shop_source_name.setText(list.get(i).getOrgName());
        // The listener is re-set on each bind and captures the final position i, so a recycled row
        // opens the shop it currently shows.
        holder.shop_source_entershop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderShopActivity.class);
                intent.putExtra("busEntId", list.get(i).getOrgId());
                // userType is passed as a String made by concatenation, so 1 becomes "1"; busEntId
                // carries the org id and orgName the displayed name.
                intent.putExtra("userType", "" + list.get(i).getUserType());
                intent.putExtra("orgName", list.get(i).getOrgName());
                context.startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Holds the three text views of one shop row, looked up once at inflation and kept in the
     * row's tag.
     */
    public static class ViewHolder {
        TextView shop_source_type;
        TextView shop_source_name;
        TextView shop_source_entershop;

        public ViewHolder(View v) {
            shop_source_type = (TextView) v.findViewById(R.id.shop_source_type);
            shop_source_name = (TextView) v.findViewById(R.id.shop_source_name);
            shop_source_entershop = (TextView) v.findViewById(R.id.shop_source_entershop);
        }

    }
}

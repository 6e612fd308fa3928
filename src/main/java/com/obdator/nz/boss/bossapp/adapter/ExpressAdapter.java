/*
 * Backs a list of express tracking entries, each row showing the station text with an optional
 * remark appended, and the time. It reads TradeOrderDetail.PreciseExpressItem records from a list
 * that is fixed when the adapter is built.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.TradeOrderDetail;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {
    Context mcontent;
    List<TradeOrderDetail.PreciseExpressItem> list;

    public ExpressAdapter(Context mcontent, List<TradeOrderDetail.PreciseExpressItem> list) {
        this.mcontent = mcontent;
        this.list = list;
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
            view = LayoutInflater.from(mcontent).inflate(R.layout.item_express_adapter, null);
            holder.item_content = (TextView) view.findViewById(R.id.item_content);
            holder.item_time = (TextView) view.findViewById(R.id.item_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String textType = "";
        // TextUtils.isEmpty treats null and "" alike, so a missing remark adds nothing instead of
        // the text "null"; for example, station "A" with a null remark shows "A".
        if (!TextUtils.isEmpty(list.get(i).getRemark())){
            textType=list.get(i).getRemark();
        }
        // The remark is joined with no separator, directly after the station text.
        holder.item_content.setText(list.get(i).getAcceptStation()+textType);
        holder.item_time.setText(list.get(i).getAcceptTime());
        return view;
    }

    public class ViewHolder {
        TextView item_content,item_time;
    }
}

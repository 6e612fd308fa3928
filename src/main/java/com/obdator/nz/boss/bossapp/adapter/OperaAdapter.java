/*
 * Lists order operation records, one line per record. Each line reads user, operator name, "在",
 * formatted time, then a label for the operation code.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.TradeOrderDetail;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * 操作记录适配器
 */
public class OperaAdapter extends BaseAdapter {
    List<TradeOrderDetail.OperationRecord> list ;
    Context mContext;

    public OperaAdapter(Context mContext,List<TradeOrderDetail.OperationRecord> list){
        this.mContext =mContext;
        this.list =list;

    }
    @Override
    public int getCount() {
        if (list != null){
            return list.size();
        }else {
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OperaAdapter.ViewHolder viewHolder ;
        if (view == null){
            viewHolder = new OperaAdapter.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_opera_adapter,null);
            viewHolder.item_oper_record = (TextView) view.findViewById(R.id.item_name);
            view.setTag(viewHolder);
        }else {
            viewHolder = (OperaAdapter.ViewHolder) view.getTag();
        }
        // Operation codes other than 1 through 6 keep this empty label, so the line ends with the
        // time.
        String text = "";
        // Codes map to create order, pay order, ship, change order amount, complete receipt and
        // invalid, in that order from 1 to 6.
        switch (list.get(i).getOperation()) {
            case 1:
                text = "创建订单";
                break;
            case 2:
                text = "支付订单";
                break;
            case 3:
                text = "发货";
                break;
            case 4:
                text = "修改订单金额";
                break;
            case 5:
                text = "完成收货";
                break;
            case 6 :
                text = "失效";
                break;

        }
        // The operate time is turned into a string by joining it with an empty string, then
        // formatted by DateTools.getStrTime_ymd_hms before the action label is added.
        viewHolder.item_oper_record.setText("用户" + list.get(i).getOperatorName() + "在" +DateTools.getStrTime_ymd_hms(list.get(i).getOperateTime()+"")+text);
        return view;
    }
    public class ViewHolder{
        TextView item_oper_record;
    }
}

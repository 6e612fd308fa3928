/*
 * Backs a list of payment records: each row shows the record's message, its creation time
 * formatted by DateTools.getStrTime_ymd_hms, and a pay button. getView builds a row once with a
 * ViewHolder kept in the view's tag, so recycled rows skip the findViewById lookups. Tapping the
 * button hands that row's record to the PayClick given to the constructor. setPay hides or shows
 * the button on every row at once. updateListView swaps in a whole new list, while addItemLast
 * appends to the one already held.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspPaymentResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 *
 * 付款信息
 */
public class PaymentAdapter extends BaseAdapter {

    private List<RspPaymentResult.PaymentData> list;
    private Context mContext;

    private int count = 2;

    /**
     * Static, so one map is shared by every PaymentAdapter instance, and setIsSelected replaces it
     * for all of them.
     */
    private static HashMap<String, Boolean> isSelected;
    private boolean isEdit = false;
    private boolean isPay = false;

    private PayClick payClick;

    public PaymentAdapter(Context mContext, List<RspPaymentResult.PaymentData> orderDataList, PayClick payClick) {
        this.mContext = mContext;
        this.payClick = payClick;
        this.list = orderDataList;

    }

    /**
     * Writes false for each record's id into the shared map, so a map must already have been set
     * through setIsSelected; records with the same id end up as one entry.
     */
    private void initDate(List<RspPaymentResult.PaymentData> orderDataList) {

        for (int i = 0; i < orderDataList.size(); i++) {

            getIsSelected().put(orderDataList.get(i).getId(), false);

        }
    }

    /**
     * 刷新
     */
    public void updateListView(List<RspPaymentResult.PaymentData> orderDataList) {
        // Keeps the caller's list object itself, so later edits the caller makes to it show up
        // after the next notify.
        this.list = orderDataList;
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addItemLast(List<RspPaymentResult.PaymentData> orderDataList) {

        // Appends into the list currently held, which must not be null here.
        list.addAll(orderDataList);
        notifyDataSetChanged();
    }


    public int getCount() {
        if (list != null) {
            return list.size();
        } else
            return 0;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {

        TextView pay_message;
        TextView apply_time;
        Button pay_button;

    }

    public interface PayClick {
        void click(RspPaymentResult.PaymentData bean);
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_payment,
                    null);
            holder.pay_message = (TextView) convertView.findViewById(R.id.pay_message);
            holder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            holder.pay_button = (Button) convertView.findViewById(R.id.pay_button);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row keeps the visibility of the row it last showed;
        // setPay does not notify, so a change appears as rows are next bound.
        if (isPay) {
            holder.pay_button.setVisibility(View.GONE);
        } else {
            holder.pay_button.setVisibility(View.VISIBLE);
        }

        holder.pay_message.setText(list.get(position).getMessage());
        holder.apply_time.setText(DateTools.getStrTime_ymd_hms(list.get(position).getCreateTime()));
        // A new listener replaces the old one on each bind, so a recycled button reports the
        // record at the current position, not the one it was first built for.
        holder.pay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payClick.click(list.get(position));
            }

        });

        return convertView;
    }

    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }


    public void setPay(boolean pay) {
        isPay = pay;
    }


}

/*
 * Backs a customer list whose rows show a name, an integral tag and a checkbox, and keeps each
 * row's check state in a map keyed by customer id. The constructor, updateListView and addItemLast
 * seed that map with false for each incoming id. getView reads the map to set each checkbox and
 * writes to it when the user clicks, and getIsSelected lets other code read the picks. The map is
 * static, so all instances of this class share it and each new instance replaces it. Tapping the
 * tag hands the row's record to the IntegralClick callback.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspClientList2;

import java.util.HashMap;
import java.util.List;

public class CustomerIntegralAdapter extends BaseAdapter {
    /**
     * The reference is kept as given, so addItemLast appends into the caller's own list object.
     */
    private List<RspClientList2.ClientData2> list;
    private Context mContext;
    private int positions;
    private IntegralClick integralClick;

    public CustomerIntegralAdapter(Context mContext, List<RspClientList2.ClientData2> list,IntegralClick integralClick) {
        this.mContext = mContext;
        this.list = list;
        this.integralClick = integralClick;
        // Replaces the shared static map, so check states left by any earlier instance are dropped
        // here.
        isSelected = new HashMap<String, Boolean>();
        if (list != null) {
            initDate(list);
        }
    }

    // 初始化isSelected的数据
    private void initDate(List<RspClientList2.ClientData2> list) {
        // Puts false for each id, so a returning id is unchecked again; duplicate ids share one
        // key, so checking one such row checks them all.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getId(), false);
        }
    }

    public void updateListView(List<RspClientList2.ClientData2> updateList) {
        this.list = updateList;

        notifyDataSetChanged();
        // Only ids in the new list are reset; entries for ids that no longer appear stay in the
        // map.
        if (updateList != null) {
            initDate(updateList);
        }
    }

    public void addItemLast(List<RspClientList2.ClientData2> addList) {
        if (addList != null) {
            this.list.addAll(addList);
        }
        notifyDataSetChanged();
        if (addList != null) {
            // Added ids are set to false, so an id that was already shown and checked becomes
            // unchecked.
            initDate(addList);
        }
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.customer_integral_list_item, null);
            viewHolder.customer_management_list_item_radio = convertView.findViewById(R.id.customer_management_list_item_radio);
            viewHolder.customer_management_list_item_name = convertView.findViewById(R.id.customer_management_list_item_name);
            viewHolder.customer_management_list_item_phone = convertView.findViewById(R.id.customer_management_list_item_phone);
            viewHolder.customer_management_list_item_discount = convertView.findViewById(R.id.customer_management_list_item_discount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A focusable checkbox in a row would keep the ListView from getting row clicks; with
        // focus off, the row still clicks and the box still takes its own taps.
        viewHolder.customer_management_list_item_radio.setFocusable(false);

        viewHolder.customer_management_list_item_name.setText(list.get(position).getCustomerName());
        // A flag of 1 gives a yellow "积分" label; any other value, 0 included, gives a gray "不积分".
        // Both branches set text and background so a recycled view keeps nothing from its old row.
        if (list.get(position).getIsIntegral() == 1) {//积分
            viewHolder.customer_management_list_item_discount.setText("积分");
            viewHolder.customer_management_list_item_discount.setBackgroundResource(R.drawable.yellow_bg);
        } else {
            viewHolder.customer_management_list_item_discount.setText("不积分");
            viewHolder.customer_management_list_item_discount.setBackgroundResource(R.drawable.gray_bg);
        }
        final ViewHolder finalViewHolder = viewHolder;
        // The listener is re-attached on every bind, so a recycled row writes to the id at its
        // current position; a click listener runs after the box toggles, so isChecked is already
        // the new state.
        viewHolder.customer_management_list_item_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalViewHolder.customer_management_list_item_radio.isChecked()) {
                    getIsSelected().put(list.get(position).getId(), true);
                } else {
                    getIsSelected().put(list.get(position).getId(), false);
                }
            }
        });
        // setChecked does not fire the click listener, so this does not write back; a missing id
        // yields null, which Boolean.TRUE.equals turns into unchecked.
        viewHolder.customer_management_list_item_radio.setChecked(Boolean.TRUE.equals(getIsSelected().get(list.get(position).getId())));
        viewHolder.customer_management_list_item_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so the constructor's callback must be non-null before
                // the tag is tapped.
                integralClick.click(list.get(position));
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox customer_management_list_item_radio;
        TextView customer_management_list_item_name;
        TextView customer_management_list_item_phone;
        TextView customer_management_list_item_discount;
    }

    public int getPositions() {
        return positions;
    }

    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    private static HashMap<String, Boolean> isSelected;

    /**
     * Returns the live map, so edits made by callers show up on the next redraw.
     */
    public static HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<String, Boolean> isSelected) {
        CustomerIntegralAdapter.isSelected = isSelected;
    }

    public interface IntegralClick {
        void click(RspClientList2.ClientData2 clientData);
    }
}

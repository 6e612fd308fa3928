/*
 * Backs a list of goods rows. Each row shows the goods name, the pack spec and the value from
 * getProEntName, plus a button whose label and background depend on whether the goods earns
 * integral. Tapping the button hands that row's GoodData to the WarningClick callback given to the
 * constructor. A per-id selection map is seeded with false for every loaded item and drives each
 * row's checkbox. The map is static, so every instance reads the map set by the most recent
 * constructor or setIsSelected call.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspGoodResult;

import java.util.HashMap;
import java.util.List;

public class GoodsIntegralAdapter extends BaseAdapter {

    private List<RspGoodResult.GoodData> list;

    private Context mContext;

    public interface WarningClick {
        public void click(RspGoodResult.GoodData item);
    }

    private GoodsIntegralAdapter.WarningClick warningClick;

    /**
     * Keyed by GoodData id. A repeated id shares one entry, and reseeding an id sets it back to
     * false.
     */
    private static HashMap<String, Boolean> isSelected;

    /**
     * The list is kept by reference, so later addItemLast calls append to the caller's own list
     * object.
     */
    public GoodsIntegralAdapter(Context mContext, List<RspGoodResult.GoodData> list, final WarningClick warningClick) {

        this.mContext = mContext;
        this.list = list;
        this.warningClick = warningClick;
        isSelected = new HashMap<String, Boolean>();
        // 初始化数据
        if (list != null) {
            initDate(list);
        }
    }

    /**
     * Caches the row's child views once at inflation and is stored as the row's tag, so recycled
     * rows skip findViewById.
     */
    public static class ViewHolder {

        TextView goods_code;

        TextView warning_product_name;

        TextView warning_product_spec;

        public CheckBox warning_check;

        Button warning_set_up_button;

        TextView warning_stock_count;

    }

    // 初始化isSelected的数据
    private void initDate(List<RspGoodResult.GoodData> list) {
        // Entries from earlier lists stay in the map; only the ids in the given list are written.
        for (int i = 0; i < list.size(); i++) {

            getIsSelected().put(list.get(i).getId(), false);
        }
    }

    // 根据数据长度来更新listview
    public void updateListView(List<RspGoodResult.GoodData> list) {
        // Swaps in the new list and seeds false for its ids. A null list is accepted and gives an
        // empty list through getCount.
        this.list = list;
        notifyDataSetChanged();

        if (list != null) {
            initDate(list);
        }
    }

    public void addItemLast(List<RspGoodResult.GoodData> datas) {
        // Appends to the list currently held, which must be non-null here. Only the new items' ids
        // are seeded, so selections already made on earlier items survive.
        this.list.addAll(datas);
        notifyDataSetChanged();
        if (datas != null) {
            initDate(datas);
        }
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.goods_integral_item, null);

            holder.warning_check = (CheckBox) view.findViewById(R.id.warning_check);
            holder.warning_set_up_button = (Button) view.findViewById(R.id.warning_set_up_button);
            holder.warning_product_name = (TextView) view.findViewById(R.id.warning_product_name);
            holder.warning_stock_count = (TextView) view.findViewById(R.id.warning_stock_count);
            holder.warning_product_spec = (TextView) view.findViewById(R.id.warning_product_spec);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Disabled and non-focusable, the checkbox takes no taps itself and does not take focus
        // from the row.
        holder.warning_check.setFocusable(false);
        holder.warning_check.setEnabled(false);
        holder.warning_product_name.setText(list.get(position).getGoodsName());
        holder.warning_product_spec.setText(list.get(position).getPackSpec());
        holder.warning_stock_count.setText(list.get(position).getProEntName());

        // Only an isIntegral of 1 counts as earning integral. For example, a ratio of 10 shows
        // "10元=1积分" on the yellow background, and any other isIntegral value shows "不积分" on gray.
        if (list.get(position).getIsIntegral() == 1) {

            int exchangerate = list.get(position).getIntegralExchangeRatio();
            holder.warning_set_up_button.setText(exchangerate + "元=1积分");
            holder.warning_set_up_button.setBackgroundResource(R.drawable.yellow_bg);
        } else {
            holder.warning_set_up_button.setText("不积分");
            holder.warning_set_up_button.setBackgroundResource(R.drawable.gray_bg);
        }

        // A new listener is set on each bind, so a recycled button reports the item at its current
        // position rather than the item it was first bound to.
        holder.warning_set_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningClick.click(list.get(position));
            }
        });
        // 根据isSelected来设置checkbox的选中状况
        holder.warning_check.setChecked(Boolean.TRUE.equals(getIsSelected().get(list.get(position).getId())));
        return view;
    }

    /**
     * Returns the live shared map, so changes made by callers appear the next time rows are bound.
     */
    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map for every instance, because the field is static.
     */
    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        GoodsIntegralAdapter.isSelected = isSelected;
    }

}

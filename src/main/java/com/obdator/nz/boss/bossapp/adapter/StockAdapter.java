/*
 * Lists stock items in a ListView, showing the purchase price and inventory count in EditTexts
 * that getView disables on every bind. Each row's price field gets one TextWatcher when the view
 * is inflated. The watcher parses the field's text and writes it into the StockData at the
 * position stored in the field's tag. getView updates that tag before setting text, so the write
 * lands on the item the row now shows. A position-keyed selection map is seeded to false for the
 * constructor's list.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.StockData;

import java.util.HashMap;
import java.util.List;

public class StockAdapter extends BaseAdapter {
    private Context mContext;
    private List<StockData> list;
    /**
     * Keyed by list index rather than by item, so an entry describes whatever item sits at that
     * index.
     */
    private HashMap<Integer, Boolean> isSelected;
    private boolean isEdit = false;
    HashMap<Integer, StockData> hashMap = new HashMap<>();

    public StockAdapter(Context context, List<StockData> list) {
        mContext = context;
        this.list = list;
        isSelected = new HashMap<Integer, Boolean>();
        if (list != null) {
            initDate();
        }
    }

    /**
     * Fills indexes 0..size-1 with false. refreshData and addItemLast add no entries, so positions
     * beyond the constructor's list have none.
     */
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public void refreshData(List<StockData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addItemLast(List<StockData> list) {
        // Requires a non-null current list and appends in place.
        this.list.addAll(list);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.product_list_item2, null);
            holder.stock_product_name = (TextView) convertView.findViewById(R.id.stock_product_name);
            holder.stock_product_code = (TextView) convertView.findViewById(R.id.stock_product_code);
            holder.stock_product_unit_price = (EditText) convertView.findViewById(R.id.stock_product_unit_price);
            holder.stock_product_specifications = (TextView) convertView.findViewById(R.id.stock_product_specifications);
            holder.stock_product_counts = (EditText) convertView.findViewById(R.id.stock_product_counts);
            holder.stock_product_qiye = (TextView) convertView.findViewById(R.id.stock_product_qiye);
            // Set before the watcher is attached, so the watcher's first callback already finds a
            // position.
            holder.stock_product_unit_price.setTag(position);
            holder.stock_product_unit_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // the tag holds the position currently bound to this row
                    int pos = (int) holder.stock_product_unit_price.getTag();

                    // Empty text is skipped. Any other text must parse as a double, or
                    // afterTextChanged throws NumberFormatException.
                    if(!TextUtils.isEmpty(editable.toString())){
                        list.get(pos).setPurchasePrice(Double.parseDouble(editable.toString()));
                    }

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Must happen before the setText calls below, because setting the price text fires the
            // watcher, which reads this tag to choose the item to update.
            holder.stock_product_unit_price.setTag(position);
        }

            // Both fields are made transparent and disabled on every bind, so a recycled row never
            // carries over an editable state.
            holder.stock_product_unit_price.setBackgroundResource(R.color.transparent);
            holder.stock_product_counts.setBackgroundResource(R.color.transparent);
            holder.stock_product_unit_price.setEnabled(false);
            holder.stock_product_counts.setEnabled(false);

        holder.stock_product_name.setText(list.get(position).getProductName());
        holder.stock_product_code.setText(list.get(position).getProductCode());
        holder.stock_product_specifications.setText(list.get(position).getGuiGe());
        holder.stock_product_qiye.setText(list.get(position).getProEntName());
        // This setText itself triggers afterTextChanged, which parses the text back: a price of
        // 12.5 is shown as "12.5" and stored again as 12.5 on the same item.
        holder.stock_product_unit_price.setText(String.valueOf(list.get(position).getPurchasePrice()));
        holder.stock_product_counts.setText(String.valueOf(list.get(position).getInventoryCount()));

        return convertView;
    }


    public class ViewHolder {
        TextView stock_product_name;
        TextView stock_product_code;
        EditText stock_product_unit_price;
        TextView stock_product_specifications;
        EditText stock_product_counts;
        TextView stock_product_qiye;
    }


    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }


    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<StockData> getList() {

        return this.list;
    }

}

/*
 * Displays stock purchase records, one row per StockDetailData, with name, count, price, pack spec
 * and manufacturer. For each item getView chooses between purchase units and sale units. When
 * isSaleUnit is true, the price and count are converted through DoubleUtil using the item's
 * inventoryToSale ratio and labeled with the sale unit; otherwise the raw purchase values are
 * shown with the price unit. refreshData swaps the list reference and notifies the view.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspStockDetailList;
import com.obdator.nz.boss.bossapp.tools.DoubleUtil;

import java.util.HashMap;
import java.util.List;

public class StockProductRecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Protected, so subclasses can read or replace the rows directly.
     */
    protected List<RspStockDetailList.StockDetailData> list;
    private GetTotlePrice getTotlePrice;
    private int count = 1;
    private RspStockDetailList.StockDetailData mDataBean;
    HashMap<Integer, String> hashMap = new HashMap<>();

    public StockProductRecordAdapter(Context context, List<RspStockDetailList.StockDetailData> list) {
        mContext = context;
        this.list = list;
    }

    public void refreshData(List<RspStockDetailList.StockDetailData> addList) {
        this.list = addList;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates with a null parent and stores the holder as the tag, so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stock_record_item, null);
            viewHolder.item_stock_product_name = (TextView) convertView.findViewById(R.id.item_stock_product_name);
            viewHolder.item_stock_product_count = (TextView) convertView.findViewById(R.id.item_stock_product_count);
            viewHolder.item_stock_product_price = (TextView) convertView.findViewById(R.id.item_stock_product_price);
            viewHolder.item_stock_product_specifications = (TextView) convertView.findViewById(R.id.item_stock_product_specifications);
            viewHolder.item_stock_product_manufacturer = (TextView) convertView.findViewById(R.id.item_stock_product_manufacturer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Disabled on every bind, so the count is display-only.
        viewHolder.item_stock_product_count.setEnabled(false);
        viewHolder.item_stock_product_name.setText(list.get(position).getGoodsName());
        // The branch is chosen per item, so one list can mix rows priced per price unit and rows
        // priced per sale unit.
        if(!list.get(position).isSaleUnit()){
            // The raw count is prefixed with x, and the price is followed by a slash and the price
            // unit.
            viewHolder.item_stock_product_count.setText("x"+String.valueOf(list.get(position).getPurchaseCount()));
            viewHolder. item_stock_product_price.setText(list.get(position).getPurchasePrice()+"/"+list.get(position).getPriceUnit());
        }else {
            // convert purchase price and count into sale units
            viewHolder. item_stock_product_price.setText(DoubleUtil.div(list.get(position).getPurchasePrice(), list.get(position).getInventoryToSale(), 2)+"/"+list.get(position).getSaleUnit());
            // Both calls pass 2 as the last argument. For a purchase price of 100, a ratio of 20
            // and a purchase count of 3, the calls are DoubleUtil.div(100, 20, 2) and
            // DoubleUtil.mul(3, 20, 2).
            viewHolder.item_stock_product_count. setText("x"+String.valueOf(DoubleUtil.mul(list.get(position).getPurchaseCount(),list.get(position).getInventoryToSale(),2)));
        }

        viewHolder.item_stock_product_specifications.setText(list.get(position).getPackSpec());
        viewHolder.item_stock_product_manufacturer.setText(list.get(position).getProEntName());
        return convertView;
    }


    public class ViewHolder {
        TextView item_stock_product_name, item_stock_product_specifications, item_stock_product_price, item_stock_product_count, item_stock_product_manufacturer;
    }





    /**
     * Increments count and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCount() {
        count++;
        notifyDataSetChanged();
    }

    public List<RspStockDetailList.StockDetailData> getList() {

        return this.list;
    }

    /**
     * Callback taking a price total, a count and a row position; the getTotlePrice field is
     * declared with this type.
     */
    public interface GetTotlePrice {
        void getPrice(double prices, int count, int pos);
    }
}

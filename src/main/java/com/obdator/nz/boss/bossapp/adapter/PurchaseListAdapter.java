/*
 * Backs an expandable list of purchase order lines, where tapping a row's header shows or hides a
 * detail block with code, price, count, supplier, spec and producer. Expanded state lives in
 * isSelected, keyed by the goods code joined to the order number. Every path that loads items
 * writes a key for each one before the list redraws: the constructor and refreshData expand only
 * the first item, and addItemLast adds new items collapsed. getView reads that map to set each
 * row's details and flips the entry when the header is tapped.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.been.RspArearsList;
import com.obdator.nz.boss.bossapp.been.RspPurchaseListResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * Describe: 进货单适配器。
 */
public class PurchaseListAdapter extends BaseAdapter {

    private int count = 1;
    private List<RspPurchaseListResult.PurchaseGoods> list;
    HashMap<Integer, String> hashMap = new HashMap<>();
    private RspArearsList.ArrearsData mDataBean;
    private Context mContext;

    /**
     * Each instance has its own map, so the expand state of one instance does not affect
     * another.
     */
    private HashMap<String, Boolean> isSelected;

    private ArrearsInquiriesActivity.GetPrice getTotlePrice;

    public PurchaseListAdapter(Context mContext, List<RspPurchaseListResult.PurchaseGoods> list) {
        this.mContext = mContext;
        this.list = list;
        // The map has to exist before initDate runs, since initDate writes through getIsSelected.
        isSelected = new HashMap<String, Boolean>();
        if (list != null) {
            initDate();
        }

    }


    /**
     * Applies the first-expanded rule again to the new list, so rows the user opened are closed;
     * keys from earlier lists stay in the map and are overwritten only when they come back.
     */
    public void refreshData(List<RspPurchaseListResult.PurchaseGoods> list) {
        this.list = list;
        if (list != null) {
            initDate();
        }

        notifyDataSetChanged();
    }

    public void addItemLast(List<RspPurchaseListResult.PurchaseGoods> list) {

        // A null argument appends nothing but still redraws; the current list must be non-null for
        // addAll.
        if (list != null) {
            this.list.addAll(list);
            // Only the new items are written, so rows already loaded keep their expanded or
            // collapsed state.
            initDate1(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 仅展开第一项，其余收起
     */
    public void initDate() {

        // For a list A, B, C the map ends as A true, B false, C false, and an empty list writes
        // nothing. Items that share a code and order number share one key, so the second item's
        // false overwrites the first item's true.
        for (int i = 0; i < list.size(); i++) {

            if (i == 0) {
                // The key is string concatenation: for a code G01 and an order number P7 it is
                // G01P7.
                getIsSelected().put(list.get(i).getCode() + list.get(i).getOddNumber(), true);
            } else {
                getIsSelected().put(list.get(i).getCode() + list.get(i).getOddNumber(), false);
            }
        }
    }

    /**
     * Expands every item but does not notify, so rows on screen change only after a later
     * notifyDataSetChanged or rebind.
     */
    public void initDateAll() {

        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getCode() + list.get(i).getOddNumber(), true);
        }
    }

    /**
     * Writes false for just the given items and leaves the entries of earlier items untouched.
     */
    private void initDate1(List<RspPurchaseListResult.PurchaseGoods> list) {

        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getCode() + list.get(i).getOddNumber(), false);
        }
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else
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


    /**
     * purchase_list_main_ll is the tappable header, purchase_list_ll the detail block it shows or
     * hides, and purchase_list_img the indicator icon.
     */
    public class ViewHolder {
        TextView purchase_list_good_name;
        TextView purchase_list_purchase_time;
        TextView purchase_list_purchase_code;
        TextView purchase_list_purchase_amount;
        TextView purchase_list_good_code;

        TextView purchase_list_purchse_price;
        TextView purchase_list_good_guige;

        TextView purchase_list_purchase_cout;
        TextView purchase_list_supplier;
        TextView purchase_list_manufacturer;

        ImageView purchase_list_img;
        LinearLayout purchase_list_ll;
        LinearLayout purchase_list_main_ll;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_list, null);


            holder.purchase_list_purchase_time = (TextView) convertView.findViewById(R.id.purchase_list_purchase_time);
            holder.purchase_list_main_ll = (LinearLayout) convertView.findViewById(R.id.purchase_list_main_ll);
            holder.purchase_list_good_name = (TextView) convertView.findViewById(R.id.purchase_list_good_name);
            holder.purchase_list_purchase_code = (TextView) convertView.findViewById(R.id.purchase_list_purchase_code);
            holder.purchase_list_purchase_amount = (TextView) convertView.findViewById(R.id.purchase_list_purchase_amount);
            holder.purchase_list_img = (ImageView) convertView.findViewById(R.id.purchase_list_img);
            holder.purchase_list_ll = (LinearLayout) convertView.findViewById(R.id.purchase_list_ll);
            holder.purchase_list_good_code = (TextView) convertView.findViewById(R.id.purchase_list_good_code);
            holder.purchase_list_purchse_price = (TextView) convertView.findViewById(R.id.purchase_list_purchse_price);
            holder.purchase_list_good_guige = (TextView) convertView.findViewById(R.id.purchase_list_good_guige);
            holder.purchase_list_purchase_cout = (TextView) convertView.findViewById(R.id.purchase_list_purchase_cout);
            holder.purchase_list_supplier = (TextView) convertView.findViewById(R.id.purchase_list_supplier);
            holder.purchase_list_manufacturer = (TextView) convertView.findViewById(R.id.purchase_list_manufacturer);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.purchase_list_good_name.setText(list.get(position).getGoodsName());
        holder.purchase_list_purchase_time.setText(DateTools.getStrTime_ymd(list.get(position).getCreateTime()));
        holder.purchase_list_purchase_code.setText(list.get(position).getOddNumber());
        holder.purchase_list_purchase_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getPurchaseMoney()));
        holder.purchase_list_good_code.setText(list.get(position).getCode());
        holder.purchase_list_purchse_price.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getPurchasePrice()));
        holder.purchase_list_purchase_cout.setText(list.get(position).getPurchaseCount() + list.get(position).getPurchaseUnit());
        holder.purchase_list_supplier.setText(list.get(position).getCompanyName());
        holder.purchase_list_good_guige.setText(list.get(position).getPackSpec());
        holder.purchase_list_manufacturer.setText(list.get(position).getProEntName());

        final ViewHolder viewHolder = holder;
        // 点击切换详情的展开/收起
        holder.purchase_list_main_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping flips the flag and sets the detail block and icon on this row's views
                // directly, without notifyDataSetChanged, so only this row redraws; the map keeps
                // the state for when the row is bound again after scrolling.
                if (getIsSelected().get(list.get(position).getCode() + list.get(position).getOddNumber())) {
                    getIsSelected().put(list.get(position).getCode() + list.get(position).getOddNumber(), false);
                    viewHolder.purchase_list_ll.setVisibility(View.GONE);
                    viewHolder.purchase_list_img.setImageResource(R.drawable.hb_icom);
                } else {
                    getIsSelected().put(list.get(position).getCode() + list.get(position).getOddNumber(), true);
                    viewHolder.purchase_list_ll.setVisibility(View.VISIBLE);
                    viewHolder.purchase_list_img.setImageResource(R.drawable.zk_icon);
                }
            }

        });


        // Applied on every bind because a recycled row arrives with the detail visibility and icon
        // of the item it showed before. The Boolean from get is unboxed, so an item with no key in
        // the map, for instance after setIsSelected supplies one lacking it, throws a
        // NullPointerException.
        if (getIsSelected().get(list.get(position).getCode() + list.get(position).getOddNumber())) {
            holder.purchase_list_ll.setVisibility(View.VISIBLE);
            holder.purchase_list_img.setImageResource(R.drawable.zk_icon);
        } else {
            holder.purchase_list_ll.setVisibility(View.GONE);
            holder.purchase_list_img.setImageResource(R.drawable.hb_icom);
        }
        return convertView;
    }


    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * After replacing the map, every displayed item's key must be in the new one before the next
     * bind.
     */
    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Raises count and redraws all visible rows; expanded state comes from the map, so it is kept.
     */
    public void setCount() {
        this.count++;
        notifyDataSetChanged();
    }


    /**
     * Returns the live list; items added through it get no map entry, and getView needs one for
     * each item.
     */
    public List<RspPurchaseListResult.PurchaseGoods> getList() {
        return list;
    }
}

/*
 * Shows inventory ledger rows in an Android list, where each row can be expanded or collapsed to
 * show its detail block. Whether a row is expanded is kept in the isSelected map, keyed by the
 * item's id. initDate, initDateAll and initDate1 fill that map whenever the list is set or grows.
 * getView reads the map on every bind, and a tap on the row flips the stored flag and updates the
 * views straight away. Each id in the list needs a map entry before its row is drawn.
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
import com.obdator.nz.boss.bossapp.been.RspInventoryAccountsResult;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class InventoryAccountsAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspInventoryAccountsResult.InventoryAccountsData> list;
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;
    private int count = 1;
    private RspArearsList.ArrearsData mDataBean;
    /**
     * Expanded state per item id: true shows the detail block, false hides it. Rows whose items
     * share an id also share one flag.
     */
    private HashMap<String, Boolean> isSelected;
    HashMap<Integer, String> hashMap = new HashMap<>();

    public InventoryAccountsAdapter(Context mContext, List<RspInventoryAccountsResult.InventoryAccountsData> list) {
        this.mContext = mContext;
        this.list = list;
        // Each instance of this adapter keeps its own isSelected map.
        isSelected = new HashMap<>();
        if (list != null) {
            // A null list leaves the map empty and getCount returns 0.
            initDate();
        }
    }

    //刷新数据
    public void refreshData(List<RspInventoryAccountsResult.InventoryAccountsData> refreshList) {
        // New ids are added to the map, but ids from the previous list stay in it, so the map can
        // hold more keys than there are rows.
        this.list = refreshList;
        if (refreshList != null) {
            initDate();
        }
        notifyDataSetChanged();
    }

    public void addItemLast(List<RspInventoryAccountsResult.InventoryAccountsData> addList) {
        // Items appended here start collapsed; the flags of rows already shown do not change.
        this.list.addAll(addList);
        if (addList != null) {
            initDate1(addList);
        }
        notifyDataSetChanged();
    }

    //初始化isSelected的数据
    public void initDate() {
        // Expands only the first row, so ids A, B, C give {A: true, B: false, C: false}. An empty
        // list puts nothing in the map.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                getIsSelected().put(list.get(i).getId(), true);
            } else {
                getIsSelected().put(list.get(i).getId(), false);
            }
        }
    }

    public void initDateAll() {
        // Marks every row in the current list as expanded; callers need notifyDataSetChanged to
        // redraw.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(list.get(i).getId(), true);
        }
    }

    private void initDate1(List<RspInventoryAccountsResult.InventoryAccountsData> addList) {
        {
            for (int i = 0; i < addList.size(); i++) {
                // Only the given items are touched, each set to false, so an appended id that was
                // already in the map is reset to collapsed.
                getIsSelected().put(addList.get(i).getId(), false);
            }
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
        // The row id is just the position, not the item's id.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null view means a new row, so the layout is inflated and its views are cached in a
        // ViewHolder stored as the tag; a recycled view reuses its tag.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_accounts, null);
            viewHolder.inventory_accounts_good_name = (TextView) view.findViewById(R.id.inventory_accounts_good_name);
            viewHolder.inventory_accounts_img = (ImageView) view.findViewById(R.id.inventory_accounts_img);
            viewHolder.inventory_accounts_ll = view.findViewById(R.id.inventory_accounts_ll);
            viewHolder.inventory_accounts_main_ll = view.findViewById(R.id.inventory_accounts_main_ll);
            viewHolder.inventory_accounts_manufacturer = (TextView) view.findViewById(R.id.inventory_accounts_manufacturer);
            viewHolder.inventory_accounts_invent_count = (TextView) view.findViewById(R.id.inventory_accounts_invent_count);
            viewHolder.inventory_accounts_guige = (TextView) view.findViewById(R.id.inventory_accounts_guige);
            viewHolder.inventory_accounts_shipment_count = (TextView) view.findViewById(R.id.inventory_accounts_shipment_count);
            viewHolder.inventory_accounts_storage_amount = (TextView) view.findViewById(R.id.inventory_accounts_storage_amount);
            viewHolder.inventory_accounts_balance_count = (TextView) view.findViewById(R.id.inventory_accounts_balance_count);
            viewHolder.inventory_account_outgoing_amount = (TextView) view.findViewById(R.id.inventory_account_outgoing_amount);
            viewHolder.inventory_accounts_good_code = (TextView) view.findViewById(R.id.inventory_accounts_good_code);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every text is set on each bind because a recycled row still shows the previous item's
        // values.
        viewHolder.inventory_accounts_good_name.setText(list.get(position).getGoodsName());
        viewHolder.inventory_accounts_invent_count.setText(list.get(position).getPurchaseCount()+list.get(position).getInventoryUnit());
        viewHolder.inventory_accounts_guige.setText(list.get(position).getPackSpec());
        viewHolder.inventory_accounts_shipment_count.setText(list.get(position).getTotalPracticalSaleCount());
        // Both money fields pass through AINYTools.subZeroAndDot and are prefixed with the yuan
        // sign.
        viewHolder.inventory_accounts_storage_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getTotalPracticalPurchaseAmountMoney()));
        viewHolder.inventory_account_outgoing_amount.setText("￥" + AINYTools.subZeroAndDot(list.get(position).getTotalPracticalSaleAmountMoney()));
        viewHolder.inventory_accounts_balance_count.setText(list.get(position).getInventoryCount());
        viewHolder.inventory_accounts_good_code.setText(list.get(position).getCode());
        viewHolder.inventory_accounts_manufacturer.setText(list.get(position).getProEntName());

        // A new listener is set on each bind, so a recycled row's listener always uses the
        // position and holder of its latest bind.
        viewHolder.inventory_accounts_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag and changes the visibility and icon directly, so the
                // tapped row updates without a full redraw.
                if (getIsSelected().get(list.get(position).getId())) {
                    getIsSelected().put(list.get(position).getId(), false);
                    viewHolder.inventory_accounts_ll.setVisibility(View.GONE);
                    viewHolder.inventory_accounts_img.setImageResource(R.drawable.hb_icom);

                } else {
                    getIsSelected().put(list.get(position).getId(), true);
                    viewHolder.inventory_accounts_ll.setVisibility(View.VISIBLE);
                    viewHolder.inventory_accounts_img.setImageResource(R.drawable.zk_icon);
                }
            }
        });

        // The stored flag is applied on each bind so that a recycled row does not keep the
        // expanded or collapsed look of the item it showed before.
        if (getIsSelected().get(list.get(position).getId())) {
            viewHolder.inventory_accounts_ll.setVisibility(View.VISIBLE);
            viewHolder.inventory_accounts_img.setImageResource(R.drawable.zk_icon);
        } else {
            viewHolder.inventory_accounts_ll.setVisibility(View.GONE);
            viewHolder.inventory_accounts_img.setImageResource(R.drawable.hb_icom);
        }
        return view;
    }

    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the whole map, so it needs an entry for every id in the list.
     */
    public void setIsSelected(HashMap<String, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Bumps the counter and redraws all visible rows.
     */
    public void setCount() {
        count++;
        notifyDataSetChanged();
    }

    public List<RspInventoryAccountsResult.InventoryAccountsData> getList() {
        return list;
    }

    public class ViewHolder {
        public TextView inventory_accounts_good_name,inventory_accounts_good_code;
        private LinearLayout inventory_accounts_ll,inventory_accounts_main_ll;
        public ImageView inventory_accounts_img;
        TextView inventory_accounts_manufacturer,inventory_accounts_invent_count,inventory_accounts_guige;
        TextView inventory_accounts_shipment_count,inventory_accounts_storage_amount,inventory_account_outgoing_amount
                ,inventory_accounts_balance_count;

   }

}

/*
 * Binds a list of order records to rows of a list view, inflating order_list_item for each new row
 * and reusing rows through a ViewHolder stored in the row's tag. On each bind the order state
 * picks the status text and the text, colors and visibility of two action buttons. The click
 * handlers later read that button text back to decide which operationOrderInf callback to call,
 * passing ids taken from the row's record. The host supplies the callback at construction and can
 * replace the data with updateListView or extend it with addItemLast, and both redraw the list.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.OrderListReault;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds the caller's list object itself, not a copy, so addItemLast adds into that same list;
     * it may be null, which getCount treats as an empty list.
     */
    List<OrderListReault.DataBean> list;
    /**
     * Receives every button action; nothing here checks it for null, so a null callback would fail
     * only when a button is tapped.
     */
    operationOrderInf operationOrderInf;

    /**
     * Package-private, so only classes in this package can create the adapter.
     */
    OrderListAdapter(Context context,List<OrderListReault.DataBean> list,final operationOrderInf operationOrderInf) {
        this.context = context;
        this.list = list;
        this.operationOrderInf=operationOrderInf;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception, so the adapter can be attached
        // before any data is set.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

    /**
     * Requires a non-null list because addAll is called on it directly; new items go after the
     * existing ones, so positions of rows already shown do not move.
     */
    public void addItemLast(List<OrderListReault.DataBean> datas) {
        list.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the reference rather than copying, so later changes the caller makes to the passed
     * list appear on the next redraw.
     */
    public void updateListView(List<OrderListReault.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it identifies a row slot, not an order, and changes
        // meaning after updateListView or insertions.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent means layout parameters on the XML root are not
            // applied; the holder is built once here and kept in the tag so later binds skip the
            // findViewById lookups.
            view = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            // Both branches store the current item's state in the status view's tag, so a recycled
            // row never switches on the previous item's state; the cast in the switch needs that
            // tag to be an Integer, and a null state fails on unboxing.
            viewHolder.order_list_item_state.setTag(list.get(i).getOrderState());
        } else {
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.order_list_item_state.setTag(list.get(i).getOrderState());
        }
        // Loaded on every bind because nothing else resets the image, so a recycled row would
        // otherwise keep the earlier item's picture.
        Glide.with(context).load(list.get(i).getGoodsImgUrl()).into(viewHolder.order_list_item_img);
        // The order state picks the status label and the labels and looks of the two action buttons
        switch ((int) viewHolder.order_list_item_state.getTag()) {
            // State 0 is the only state that puts the cancel label on button 1, which is what
            // routes a button-1 tap to cacel instead of see.
            case 0:
                viewHolder.order_list_item_state.setText("待付款");
                viewHolder.order_item_tv_operation1.setText("取消订单");
                viewHolder.order_item_tv_operation1.setClickable(false);
                viewHolder.order_item_tv_operation2.setText("付款");
                viewHolder.order_item_tv_operation1.setBackground(context.getResources().getDrawable(R.drawable.gray_solid));
                viewHolder.order_item_tv_operation2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.operation_ll.setVisibility(View.VISIBLE);
                viewHolder.order_item_tv_operation1.setVisibility(View.VISIBLE);
                break;
            // GONE removes the whole button row from the layout so it takes no space; the button
            // texts are left as they were, only hidden.
            case 1:
                viewHolder.order_list_item_state.setText("待发货");
                viewHolder.operation_ll.setVisibility(View.GONE);
                break;
            // States 2, 3 and 4 set identical buttons and differ only in the status text; button 1
            // then routes to see and button 2 to confirm.
            case 2:
                viewHolder.order_list_item_state.setText("已发货");
                viewHolder.order_item_tv_operation1.setText("查看物流");
                viewHolder.order_item_tv_operation1.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation2.setText("确认收货");
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation1.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation1.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.operation_ll.setVisibility(View.VISIBLE);
                viewHolder.order_item_tv_operation1.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.order_list_item_state.setText("服务点已签收");
                viewHolder.order_item_tv_operation1.setText("查看物流");
                viewHolder.order_item_tv_operation1.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation2.setText("确认收货");
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation1.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation1.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.operation_ll.setVisibility(View.VISIBLE);
                viewHolder.order_item_tv_operation1.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.order_list_item_state.setText("服务点已发货");
                viewHolder.order_item_tv_operation1.setText("查看物流");
                viewHolder.order_item_tv_operation1.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation2.setText("确认收货");
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation1.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation1.setTextColor(Color.RED);
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.operation_ll.setVisibility(View.VISIBLE);
                viewHolder.order_item_tv_operation1.setVisibility(View.VISIBLE);
                break;
            // In state 5 button 2 routes to again, which is passed the goods id rather than the
            // order id.
            case 5:
                viewHolder.order_list_item_state.setText("顾客已签收");
                viewHolder.order_item_tv_operation1.setText("查看物流");
                viewHolder.order_item_tv_operation2.setText("再次购买");
                viewHolder.order_item_tv_operation1.setBackground(context.getResources().getDrawable(R.drawable.gray_solid));
                viewHolder.order_item_tv_operation2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.operation_ll.setVisibility(View.VISIBLE);
                viewHolder.order_item_tv_operation1.setVisibility(View.VISIBLE);
                break;
            // States 6 and 7 make button 1 INVISIBLE rather than GONE, so it keeps its space and
            // button 2 stays in the same place; button 1's text is not reset and keeps whatever
            // label it last had.
            case 6:
                viewHolder.order_list_item_state.setText("交易取消");
                viewHolder.order_item_tv_operation1.setVisibility(View.INVISIBLE);
                viewHolder.order_item_tv_operation2.setText("删除订单");
                viewHolder.order_item_tv_operation1.setBackground(context.getResources().getDrawable(R.drawable.gray_solid));
                viewHolder.order_item_tv_operation2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.operation_ll.setVisibility(View.VISIBLE);
                viewHolder.order_item_tv_operation1.setVisibility(View.INVISIBLE);
                break;
            case 7:
                viewHolder.order_list_item_state.setText("交易过期");
                viewHolder.order_item_tv_operation1.setVisibility(View.INVISIBLE);
                viewHolder.order_item_tv_operation2.setText("删除订单");
                viewHolder.order_item_tv_operation1.setBackground(context.getResources().getDrawable(R.drawable.gray_solid));
                viewHolder.order_item_tv_operation2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                viewHolder.order_item_tv_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                viewHolder.order_item_tv_operation2.setTextColor(Color.RED);
                viewHolder.operation_ll.setVisibility(View.VISIBLE);
                viewHolder.order_item_tv_operation1.setVisibility(View.INVISIBLE);
                break;
        }
        // A state outside 0 to 7 matches no case, so the row keeps the labels, colors and
        // visibility its reused view last had, or the layout defaults on a fresh view. The order
        // code follows its prefix with no separator.
        viewHolder.order_list_item_orderId.setText("订单号" + list.get(i).getOrderCode());
        // The listeners read the button text through this copy when tapped, so whatever text the
        // switch last set decides the action.
        final ViewHolder viewHolder1=viewHolder;
        // The action triggered by each button follows the label it currently shows
        viewHolder.order_item_tv_operation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other text, including a leftover label on a hidden button, calls see.
                if (viewHolder1.order_item_tv_operation1.getText().toString().trim().equals("取消订单")){
                    // i is fixed at bind time but list is read when tapped, so after
                    // updateListView the tap refers to whatever item is now at position i until
                    // the row is rebound.
                    operationOrderInf.cacel(list.get(i).getOrderId());
                }else {
                    operationOrderInf.see(list.get(i).getOrderId());
                }

            }
        });

        viewHolder.order_item_tv_operation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A string switch compares with equals; text matching none of the four labels does
                // nothing.
                switch (viewHolder1.order_item_tv_operation2.getText().toString().trim()){
                    case "确认收货":
                        operationOrderInf.confirm(list.get(i).getOrderId());
                        break;
                    case "删除订单":
                        operationOrderInf.remove(list.get(i).getOrderId());
                        break;
                    case "付款":
                        // Arguments go as total, unit price, count, id; for example total 30, unit
                        // price 10 and count 3 give pay(30, 10, 3, orderId), so the first
                        // parameter, named salePrice, receives the total.
                        operationOrderInf.pay(list.get(i).getSaleTotalPrices(),list.get(i).getSalePrice(),list.get(i).getSaleNum(),list.get(i).getOrderId());
                        break;
                    case "再次购买":
                        operationOrderInf.again(list.get(i).getGoodsId());
                        break;
                }
            }
        });



        viewHolder.order_list_item_name.setText(list.get(i).getGoodsName());
        // Price, slash, then unit; for example price 12.5 and unit "kg" show "¥12.5/kg".
        viewHolder.order_list_item_unitprice.setText("¥" + list.get(i).getSalePrice() + "/" + list.get(i).getSaleUnit());
        viewHolder.order_list_item_djzh.setText("登记证号：" + list.get(i).getProductRegNum());
        viewHolder.order_list_item_company.setText("生产厂商：" + list.get(i).getOrgEntName());
        viewHolder.order_list_item_count.setText("x" + list.get(i).getSaleNum());
        // Count is followed directly by its unit, then the total with the full-width currency
        // sign; for example count 3, unit "kg" and total 37.5 show "共3kg，总金额￥37.5".
        viewHolder.order_list_item_jiesuan.setText("共" + list.get(i).getSaleNum() + list.get(i).getSaleUnit() + "，总金额￥" + list.get(i).getSaleTotalPrices());
        viewHolder.order_list_item_type.setText("产品分类" + list.get(i).getGoodsType());
        // Only userType 1 gets the first label; every other value, 0 or unknown, gets the second.
        if (list.get(i).getUserType() == 1) {
            viewHolder.order_list_item_source_type.setText("厂家直销");
        } else {
            viewHolder.order_list_item_source_type.setText("农资服务商");
        }
        viewHolder.order_list_item_source.setText(list.get(i).getBusEntName());
        return view;
    }

    /**
     * Caches a row's child views once per inflated row; being static it holds no reference to the
     * adapter.
     */
    public static class ViewHolder {
        TextView order_list_item_state;
        TextView order_list_item_orderId;
        ImageView order_list_item_img;
        TextView order_list_item_name;
        TextView order_list_item_unitprice;
        TextView order_list_item_type;
        TextView order_list_item_count;
        TextView order_list_item_djzh;
        TextView order_list_item_company;
        TextView order_list_item_jiesuan;
        TextView order_item_tv_operation1;
        TextView order_item_tv_operation2;
        TextView order_list_item_source_type;
        TextView order_list_item_source;
        LinearLayout operation_ll;

        /**
         * Expects the inflated layout to contain all these ids; a missing id leaves its field null
         * and the bind then fails when that field is used.
         */
        public ViewHolder(View view) {
            order_list_item_state = view.findViewById(R.id.order_list_item_state);
            order_list_item_orderId = view.findViewById(R.id.order_list_item_orderId);
            order_list_item_img = view.findViewById(R.id.order_list_item_img);
            order_list_item_name = view.findViewById(R.id.order_list_item_name);
            order_list_item_unitprice = view.findViewById(R.id.order_list_item_unitprice);
            order_list_item_type = view.findViewById(R.id.order_list_item_type);
            order_list_item_count = view.findViewById(R.id.order_list_item_count);
            order_list_item_djzh = view.findViewById(R.id.order_list_item_djzh);
            order_list_item_company = view.findViewById(R.id.order_list_item_company);
            order_list_item_jiesuan = view.findViewById(R.id.order_list_item_jiesuan);
            order_item_tv_operation1 = view.findViewById(R.id.order_item_tv_operation1);
            order_item_tv_operation2 = view.findViewById(R.id.order_item_tv_operation2);
            order_list_item_source_type = view.findViewById(R.id.order_list_item_source_type);
            order_list_item_source = view.findViewById(R.id.order_list_item_source);
            operation_ll = view.findViewById(R.id.operation_ll);
        }
    }
    /**
     * Implemented by the host; each method is called from a button tap with ids taken from the
     * tapped row, and the adapter uses no result from them.
     */
    public interface operationOrderInf{
        void cacel(String orderId);
        void see(String orderId);
        void confirm(String orderId);
        void remove(String orderId);
        /**
         * Called only when button 2 shows the pay label, which the switch sets in state 0.
         */
        void pay(double salePrice, double unitPrice, double goodsCount, final String orderId);
        void again(String goodsId);
    }
}

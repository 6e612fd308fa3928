/*
 * Binds sale-detail records to list rows showing name, code, spec, production date, manufacturer,
 * price and quantity. A combo variant hides the date and manufacturer and opens a popup that lists
 * the combo's goods through PackageAdapter. getView first writes default price and quantity text,
 * then the combo or single-good branch overwrites parts of it in place. refreshData swaps the
 * backing list and redraws. getPriceTotle sums that same list and reports the totals through the
 * GetTotlePrice callback given to the constructor.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.ComboGoodItem;
import com.obdator.nz.boss.bossapp.been.RspSalesDetailList;
import com.obdator.nz.boss.bossapp.tools.DoubleUtil;

import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

public class SaleProductRecordAdapter extends BaseAdapter {
    /**
     * Held by reference: refreshData replaces it and getList hands out the same object, so outside
     * changes to it show up on the next redraw.
     */
    protected List<RspSalesDetailList.SaleDetailData> list;

    private RspSalesDetailList.SaleDetailData mDataBean;
    private int count = 1;
    HashMap<Integer, String> hashMap = new HashMap<>();
    private GetTotlePrice getTotlePrice;
    private Context mContext;

    /**
     * The callback is stored for getPriceTotle only; getView never calls it.
     */
    public SaleProductRecordAdapter(Context context, List<RspSalesDetailList.SaleDetailData> list, GetTotlePrice getTotlePrice) {
        this.mContext = context;
        this.list = list;
        this.getTotlePrice = getTotlePrice;
    }

    /**
     * Keeps the given list itself rather than a copy; a null list makes getCount report zero rows.
     */
    public void refreshData(List<RspSalesDetailList.SaleDetailData> addList) {
        list = addList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        // Rows are recycled: the child views are looked up once when a row is first inflated and
        // are reused afterwards through the view tag. Every branch below must therefore reset any
        // state a previous row could have left, such as visibility or text.
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.sale_product_item, null);
            holder.item_sale_product_name = (TextView) view.findViewById(R.id.item_sale_product_name);
            holder.item_sale_product_code = (TextView) view.findViewById(R.id.item_sale_product_code);
            holder.item_sale_product_prices = (TextView) view.findViewById(R.id.item_sale_product_prices);
            holder.item_sale_product_specifications = (TextView) view.findViewById(R.id.item_sale_product_specifications);
            holder.item_sale_product_date = (TextView) view.findViewById(R.id.item_sale_product_date);
            holder.item_sale_product_manufacturer = (TextView) view.findViewById(R.id.item_sale_product_manufacturer);
            holder.item_sale_product_date_ll = (LinearLayout) view.findViewById(R.id.item_sale_product_date_ll);
            holder.item_sale_product_manufacturer_ll = (LinearLayout) view.findViewById(R.id.item_sale_product_manufacturer_ll);
            holder.item_sale_product_linear = (LinearLayout) view.findViewById(R.id.item_sale_product_linear);
            holder.item_sale_product_tcicon = (TextView) view.findViewById(R.id.item_sale_product_tcicon);
            holder.item_sale_product_viewdetails = (TextView) view.findViewById(R.id.item_sale_product_viewdetails);
            holder.item_sale_product_number = (TextView) view.findViewById(R.id.item_sale_product_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Provisional price text: both branches below overwrite it. Of the default text set here,
        // only the quantity line further down survives, and only for combo rows.
        holder.item_sale_product_prices.setText(AINYTools.subZeroAndDot(list.get(position).getSalePrice()) + "元/" + list.get(position).getSaleUnitName());
        holder.item_sale_product_name.setText(list.get(position).getProductName());
        holder.item_sale_product_code.setText(list.get(position).getProductCode());
        // A missing spec, production date or manufacturer shows the placeholder 未知 instead of an
        // empty field.
        if (TextUtils.isEmpty(list.get(position).getPackSpec()))
            holder.item_sale_product_specifications.setText("未知");
        else holder.item_sale_product_specifications.setText(list.get(position).getPackSpec());
        if (TextUtils.isEmpty(list.get(position).getProduceDate()))
            holder.item_sale_product_date.setText("未知");
        else
            holder.item_sale_product_date.setText(DateTools.getStrTime_ymd(list.get(position).getProduceDate()));

        if (TextUtils.isEmpty(list.get(position).getProEntName()))
            holder.item_sale_product_manufacturer.setText("未知");
        else holder.item_sale_product_manufacturer.setText(list.get(position).getProEntName());

        String count = AINYTools.subZeroAndDot1(list.get(position).getSaleCount());
        holder.item_sale_product_number.setText("x" + count + " " + list.get(position).getSaleUnitName());


        //判断是否是套餐，如果是就设置套餐的价格和名称
        if (list.get(position).getGoodType() == 1) {
            // A combo's price is the per-set price times the count. For example, salePrice 12.5
            // and saleCount 2 give 25, shown as "25元/套".
            holder.item_sale_product_prices.setText(AINYTools.subZeroAndDot(list.get(position).getSalePrice() * list.get(position).getSaleCount()) + "元/套");
            holder.item_sale_product_name.setText(list.get(position).getProductName());
            // Combo rows hide the date and manufacturer and show the details bar. The else branch
            // reverses all three, because a recycled view may come from either kind of row.
            holder.item_sale_product_date_ll.setVisibility(View.GONE);
            holder.item_sale_product_manufacturer_ll.setVisibility(View.GONE);
            holder.item_sale_product_linear.setVisibility(View.VISIBLE);
            // Captured as final so the click listener reads this row's combo goods when the click
            // happens, not when the row is bound.
            final List<ComboGoodItem> comboGoodItem = list.get(position).getComboGoodItem();
            holder.item_sale_product_viewdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View layoutView = View.inflate(mContext, R.layout.taocan_popupwindow, null);
                    // The popup is full width and a fixed 800 pixels high. With focusable and
                    // outside-touchable set, a tap outside it closes it.
                    final PopupWindow popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.FILL_PARENT, 800);
                    popupWindow.setBackgroundDrawable(null);
                    //获取焦点
                    popupWindow.setFocusable(true);
                    popupWindow.setSplitTouchEnabled(true);
                    // 设置点击窗口外边窗口消失
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setAnimationStyle(R.style.MyPopupwindow);
                    TextView taocan_pop_name = (TextView) layoutView.findViewById(R.id.taocan_pop_name);
                    ImageView taocan_pop_close = (ImageView) layoutView.findViewById(R.id.taocan_pop_close);
                    ListView taocan_pop_listview = (ListView) layoutView.findViewById(R.id.taocan_pop_listview);
                    //加载数据
                    taocan_pop_name.setText(comboGoodItem.get(0).getGoodsName() + "套餐");
                    taocan_pop_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    PackageAdapter packageAdapter = new PackageAdapter(mContext, comboGoodItem);
                    taocan_pop_listview.setAdapter(packageAdapter);
                    // The anchor is a freshly inflated layout used only to place the popup; it
                    // appears at the bottom-left corner with no offset.
                    View plView = View.inflate(mContext, R.layout.activity_sale_products_detail, null);
                    popupWindow.showAtLocation(plView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                }
            });

        } else {
            holder.item_sale_product_linear.setVisibility(View.GONE);
            holder.item_sale_product_date_ll.setVisibility(View.VISIBLE);
            holder.item_sale_product_manufacturer_ll.setVisibility(View.VISIBLE);
            // Without the sale-unit flag, the raw price and count are shown in the sale unit. Here
            // no space is put before the unit, unlike in the default quantity text.
            if (!list.get(position).isSaleUnit()) {
                String price = String.valueOf(list.get(position).getSalePrice()) + "元/" + list.get(position).getSaleUnitName();
                double saleCount = list.get(position).getSaleCount();
                holder.item_sale_product_prices.setText(price);
                holder.item_sale_product_number.setText("x" + saleCount + list.get(position).getSaleUnitName());
            } else {
                // With the flag set, price and count are converted to the inventory unit: the
                // price is multiplied and the count divided by getInventoryToSale, with precision
                // arguments 3 and 2. For example, price 2, factor 10 and count 25 show a price of
                // 20 per inventory unit and x2.5.
                String price = (DoubleUtil.mul(list.get(position).getSalePrice(), list.get(position).getInventoryToSale(), 3) + "元/" + list.get(position).getInventoryUnit());
                double saleCount = DoubleUtil.div(list.get(position).getSaleCount(), list.get(position).getInventoryToSale(), 2);
                holder.item_sale_product_prices.setText(price);
                holder.item_sale_product_number.setText("x" + saleCount + list.get(position).getInventoryUnit());
            }
        }


        return view;
    }

    public class ViewHolder {
        TextView
                item_sale_product_name,
                item_sale_product_code,
                item_sale_product_prices,
                item_sale_product_specifications,
                item_sale_product_date,
                item_sale_product_manufacturer,
                item_sale_product_tcicon,//套餐的Icon
                item_sale_product_viewdetails,
                item_sale_product_number;
        LinearLayout item_sale_product_date_ll,
                item_sale_product_manufacturer_ll,
                item_sale_product_linear;
    }

    /**
     * Only increments the instance counter and forces a redraw of the visible rows.
     */
    public void setCount() {
        count++;
        notifyDataSetChanged();
    }

    public List<RspSalesDetailList.SaleDetailData> getList() {
        return list;
    }

    /**
     * The money total sums salePrice times saleCount over every row, regardless of unit. The
     * quantity total adds either the raw sale count or the count converted to inventory units,
     * matching what getView shows. Both totals go to the callback, with allCount always 0. The
     * method needs a non-null list; an empty list reports 0 and 0.
     */
    public void getPriceTotle() {
        double d = 0;
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            d += list.get(i).getSalePrice() * list.get(i).getSaleCount();
            if (!list.get(i).isSaleUnit()) {
                // count is an int, so each += with a double narrows the result to int. For
                // example, 0 plus 2.5 stores 2.
                count += list.get(i).getSaleCount();
            } else {
                count += DoubleUtil.div(list.get(i).getSaleCount(), list.get(i).getInventoryToSale(), 2);
            }
        }
        getTotlePrice.getPrice(d, count, 0);
    }

    /**
     * Receives the money total, the whole-number quantity total, and a third count that
     * getPriceTotle passes as 0.
     */
    public interface GetTotlePrice {
        void getPrice(double price, int count, int allCount);
    }
}

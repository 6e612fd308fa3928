/*
 * Shows goods two to a row: getCount reports half the item count rounded up, and getView fills row
 * p with item 2p on the left and item 2p+1 on the right. When the item count is odd, the right
 * cell of the last row is hidden. Each cell gets a Glide-loaded image, a name, a goods type and a
 * price text. The form of the price depends on the item's userType, and a price formatting as -1
 * counts as missing. Tapping a cell opens the goods detail screen for that item's goodsId, while
 * addItemLast and refreshData change the shared list and trigger a redraw.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.OrderGoodsResult;
import com.obdator.nz.boss.bossapp.ordergoods.OrderGoodsDetailsActivity;
import com.obdator.nz.boss.bossapp.tools.ScreenUtil;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are stored flat in list, and the pairing into rows is done only by index arithmetic in
 * getCount and getView.
 */
public class OrderGoodsListAdapter2 extends BaseAdapter {

    /**
     * Used to inflate rows, to give Glide its lifecycle context and to start the detail screen.
     */
    Context context;
    /**
     * Holds items, not rows; the constructor stores the caller's reference, so the caller's list
     * and this adapter see the same contents.
     */
    List<OrderGoodsResult.DataBean> list;

    public OrderGoodsListAdapter2(Context context, List<OrderGoodsResult.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Each row holds two items, so the count is the item count halved and rounded up: 5 items
        // give 5/2+1 = 3 rows, 4 items give 4/2 = 2. A null or empty list gives 0 rows.
        if (list != null && list.size() > 0) {
            if (list.size() % 2 > 0) {
                return list.size() / 2 + 1;
            } else {
                return list.size() / 2;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes list directly with the position it is given, without the row-to-item doubling
        // that getView applies.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends a further page in place and redraws; if list is null, or datas is null or empty,
     * nothing changes and no redraw happens.
     */
    public void addItemLast(List<OrderGoodsResult.DataBean> datas) {
        if (list != null) {
            if (datas != null && datas.size() > 0) {
                list.addAll(datas);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 刷新列表
     *
     * @param datas
     */
    public void refreshData(List<OrderGoodsResult.DataBean> datas) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // list becomes the given reference itself, so a null datas makes getCount return 0 and
        // makes later addItemLast calls do nothing until a non-null list is set.
        list = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its views are looked up only when no recycled view is offered. A
        // recycled row brings its ViewHolder back through the tag, so every view below must be set
        // again or it keeps the previous item's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ordergoodslist_item2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both images are capped at the screen width and twice that in height; a 1080-pixel-wide
        // screen allows up to 1080 by 2160.
        int screenWidth = ScreenUtil.getScreenWidth(context);
        holder.ordergoodslist_item_img.setMaxWidth(screenWidth);
        holder.ordergoodslist_item_img2.setMaxWidth(screenWidth);
        holder.ordergoodslist_item_img.setMaxHeight(screenWidth * 2);
        holder.ordergoodslist_item_img2.setMaxHeight(screenWidth * 2);

        // Row p covers items 2p and 2p+1, so row 2 shows items 4 and 5.
        final int num1 = position * 2;
        final int num2 = num1 + 1;
        //判断 如果是最后一个数据并且数据有2n+1个 就修饰图片1  且图片2不可见
        if (list.size() % 2 == 1 && num2 == list.size()) {
            holder.ordergoodslist_item_ll2.setVisibility(View.INVISIBLE);
            // If the image cannot be loaded, Glide shows the no_img drawable instead.
            Glide.with(context)
                    .load(list.get(num1).getGoodsImgUrl())
                    .error(R.drawable.no_img)
                    .into(holder.ordergoodslist_item_img);

            holder.ordergoodslist_item_name.setText(list.get(num1).getGoodsName());
            // The pattern #.## prints at most two decimals and drops trailing zeros: 12.50 prints
            // as 12.5, 3.456 as 3.46, and -1 as -1, which is the text the checks below look for.
            DecimalFormat currency = new DecimalFormat("#.##");
            // userType 1 shows a min to max range. userType 2 shows its first group price, or the
            // range when there is none. Any other userType shows no price.
            holder.ordergoodslist_item_price.setText("");
            // The price was cleared just above so that, for a userType other than 1 or 2, a
            // recycled row shows no price rather than the previous item's.
            if (list.get(num1).getUserType() == 1) {
                // If either bound formats as -1, no range is shown and the hotline text appears
                // instead.
                if (!(currency.format(list.get(num1).getGoodsMinPrice()).equals("-1")
                        || currency.format(list.get(num1).getGoodsMaxPrice()).equals("-1"))) {
                    // With a min of 12.5 and a max of 20 this builds ¥12.5 ~ 20, and then / and
                    // the sale unit are appended.
                    String greenText = "¥" + currency.format(list.get(num1).getGoodsMinPrice()) + " ~ "
                            + currency.format(list.get(num1).getGoodsMaxPrice());
                    String priceStr = greenText + "/" + list.get(num1).getSaleUnit();
                    SpannableString spannableString = new SpannableString(priceStr);
                    //设置价格红色
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    // Red covers only the price part, from index 0 to greenText's length; for
                    // ¥12.5 ~ 20 that is the first 10 characters.
                    spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置字体大小
                    TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                    // The style3 text appearance applies to the remaining characters, that is, the
                    // / and the sale unit.
                    spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    holder.ordergoodslist_item_price.setText("询价热线：" + "400-000-0000");
                }
            } else if (list.get(num1).getUserType() == 2) {
                // When the item has no group prices, userType 2 falls back to the same min-to-max
                // range logic used for userType 1.
                if (list.get(num1).getGroupPrice() == null || list.get(num1).getGroupPrice().size() <= 0) {
                    //包装找价格区间
                    if (!(currency.format(list.get(num1).getGoodsMinPrice()).equals("-1")
                            || currency.format(list.get(num1).getGoodsMaxPrice()).equals("-1"))) {
                        String greenText = "¥" + currency.format(list.get(num1).getGoodsMinPrice()) + " ~ "
                                + currency.format(list.get(num1).getGoodsMaxPrice());
                        String priceStr = greenText + "/" + list.get(num1).getSaleUnit();
                        SpannableString spannableString = new SpannableString(priceStr);
                        //设置价格红色
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                        spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else {
                        holder.ordergoodslist_item_price.setText("询价热线：" + "400-000-0000");
                    }
                } else {
                    //第一个团购价
                    if (currency.format(list.get(num1).getGroupPrice().get(0).getGroupMoney()).equals("-1")) {
                        holder.ordergoodslist_item_price.setText("询价热线：" + "400-000-0000");
                    } else {
                        // Only the first group price is shown, as a single amount such as ¥8.5
                        // followed by / and the sale unit; if that first amount formats as -1, the
                        // hotline text is shown instead.
                        String greenText = "¥" + currency.format(list.get(num1).getGroupPrice().get(0).getGroupMoney());
                        String priceStr = greenText + "/" + list.get(num1).getSaleUnit();
                        SpannableString spannableString = new SpannableString(priceStr);
                        //设置价格红色
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                        spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                    }
                }
            }
            // ordergoods_type is bound to the same view id as ordergoodslist_item_type, so this
            // fills the left cell's type text.
            holder.ordergoods_type.setText(list.get(num1).getGoodsType());


        } else {//图片1和图片2同时可见来显示  两个图片都可进入商品详情
            // Both items exist here, so the right cell is made visible again, because a recycled
            // view may have been hidden as an odd last row.
            holder.ordergoodslist_item_ll2.setVisibility(View.VISIBLE);
            // The right cell is filled first with item num2, and the left cell with item num1
            // further down.
            Glide.with(context)
                    .load(list.get(num2).getGoodsImgUrl())
                    .error(R.drawable.no_img)
                    .into(holder.ordergoodslist_item_img2);

            holder.ordergoodslist_item_name2.setText(list.get(num2).getGoodsName());
            // This one formatter serves both cells of the row.
            DecimalFormat currency2 = new DecimalFormat("#.##");
            // Cleared for the same reason as the left price, so a recycled row does not keep an
            // old price for an unmatched userType.
            holder.ordergoodslist_item_price2.setText("");
            // Applies the same three price forms as the left cell, but reads item num2 and writes
            // its own price view.
            if (list.get(num2).getUserType() == 1) {
                if (!(currency2.format(list.get(num2).getGoodsMinPrice()).equals("-1")
                        || currency2.format(list.get(num2).getGoodsMaxPrice()).equals("-1"))) {
                    String greenText = "¥" + currency2.format(list.get(num2).getGoodsMinPrice()) + " ~ "
                            + currency2.format(list.get(num2).getGoodsMaxPrice());
                    String priceStr = greenText + "/" + list.get(num2).getSaleUnit();
                    SpannableString spannableString = new SpannableString(priceStr);
                    //设置价格红色
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置字体大小
                    TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                    spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.ordergoodslist_item_price2.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    holder.ordergoodslist_item_price2.setText("询价热线：" + "400-000-0000");
                }
            } else if (list.get(num2).getUserType() == 2) {
                if (list.get(num2).getGroupPrice() == null || list.get(num2).getGroupPrice().size() <= 0) {
                    //包装找价格区间
                    if (!(currency2.format(list.get(num2).getGoodsMinPrice()).equals("-1")
                            || currency2.format(list.get(num2).getGoodsMaxPrice()).equals("-1"))) {
                        String greenText = "¥" + currency2.format(list.get(num2).getGoodsMinPrice()) + " ~ "
                                + currency2.format(list.get(num2).getGoodsMaxPrice());
                        String priceStr = greenText + "/" + list.get(num2).getSaleUnit();
                        SpannableString spannableString = new SpannableString(priceStr);
                        //设置价格红色
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                        spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.ordergoodslist_item_price2.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else {
                        holder.ordergoodslist_item_price2.setText("询价热线：" + "400-000-0000");
                    }
                } else {
                    //第一个团购价
                    if (currency2.format(list.get(num2).getGroupPrice().get(0).getGroupMoney()).equals("-1")) {
                        holder.ordergoodslist_item_price2.setText("询价热线：" + "400-000-0000");
                    } else {
                        String greenText = "¥" + currency2.format(list.get(num2).getGroupPrice().get(0).getGroupMoney());
                        String priceStr = greenText + "/" + list.get(num2).getSaleUnit();
                        SpannableString spannableString = new SpannableString(priceStr);
                        //设置价格红色
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                        spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.ordergoodslist_item_price2.setText(spannableString, TextView.BufferType.SPANNABLE);
                    }
                }
            }
            // ordergoods_type2 is bound to the same view id as ordergoodslist_item_type2.
            holder.ordergoods_type2.setText(list.get(num2).getGoodsType());


            // The left cell now gets item num1 through the same image, name, price and type steps
            // as in the single-item case.
            Glide.with(context)
                    .load(list.get(num1).getGoodsImgUrl())
                    .error(R.drawable.no_img)
                    .into(holder.ordergoodslist_item_img);

            holder.ordergoodslist_item_name.setText(list.get(num1).getGoodsName());

            // Cleared before the userType checks so that no previous item's price survives in a
            // recycled row.
            holder.ordergoodslist_item_price.setText("");
            if (list.get(num1).getUserType() == 1) {
                if (!(currency2.format(list.get(num1).getGoodsMinPrice()).equals("-1")
                        || currency2.format(list.get(num1).getGoodsMaxPrice()).equals("-1"))) {
                    String greenText = "¥" + currency2.format(list.get(num1).getGoodsMinPrice()) + " ~ "
                            + currency2.format(list.get(num1).getGoodsMaxPrice());
                    String priceStr = greenText + "/" + list.get(num1).getSaleUnit();
                    SpannableString spannableString = new SpannableString(priceStr);
                    //设置价格红色
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置字体大小
                    TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                    spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    holder.ordergoodslist_item_price.setText("询价热线：" + "400-000-0000");
                }
            } else if (list.get(num1).getUserType() == 2) {
                if (list.get(num1).getGroupPrice() == null || list.get(num1).getGroupPrice().size() <= 0) {
                    //包装找价格区间
                    if (!(currency2.format(list.get(num1).getGoodsMinPrice()).equals("-1")
                            || currency2.format(list.get(num1).getGoodsMaxPrice()).equals("-1"))) {
                        String greenText = "¥" + currency2.format(list.get(num1).getGoodsMinPrice()) + " ~ "
                                + currency2.format(list.get(num1).getGoodsMaxPrice());
                        String priceStr = greenText + "/" + list.get(num1).getSaleUnit();
                        SpannableString spannableString = new SpannableString(priceStr);
                        //设置价格红色
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                        spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else {
                        holder.ordergoodslist_item_price.setText("询价热线：" + "400-000-0000");
                    }
                } else {
                    //第一个团购价
                    if (currency2.format(list.get(num1).getGroupPrice().get(0).getGroupMoney()).equals("-1")) {
                        holder.ordergoodslist_item_price.setText("询价热线：" + "400-000-0000");
                    } else {
                        String greenText = "¥" + currency2.format(list.get(num1).getGroupPrice().get(0).getGroupMoney());
                        String priceStr = greenText + "/" + list.get(num1).getSaleUnit();
                        SpannableString spannableString = new SpannableString(priceStr);
                        //设置价格红色
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(greenSpan, 0, greenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.style3);
                        spannableString.setSpan(unitSpan, greenText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                    }
                }
            }
            // Fills the left type text, which is the same view as ordergoodslist_item_type.
            holder.ordergoods_type.setText(list.get(num1).getGoodsType());

        }


        //左图点击事件
        holder.ordergoodslist_item_ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are replaced on every bind and capture this row's num1 and num2,
                // so a recycled row opens the items it now shows rather than the ones it showed
                // before.
                intent1(list.get(num1).getGoodsId());
            }
        });
        holder.ordergoodslist_item_ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent1(list.get(num2).getGoodsId());
            }
        });


        return convertView;
    }

    //跳转到详情页面
    private void intent1(String goodsId) {
        // Starts OrderGoodsDetailsActivity from the adapter's context, passing the item's goodsId
        // as a string extra under the key goodsId.
        Intent intent = new Intent(context, OrderGoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    /**
     * Holds one two-cell row's views, looked up once at inflation and kept in the row's tag.
     * Fields without a trailing 2 belong to the left cell and fields with one belong to the right.
     */
    public static class ViewHolder {
        ImageView ordergoodslist_item_img;
        TextView ordergoodslist_item_name;
        TextView ordergoodslist_item_price;
        TextView ordergoodslist_item_type;
        TextView ordergoods_type;
        LinearLayout ordergoodslist_item_ll1;
        //右边包含的内容
        ImageView ordergoodslist_item_img2;
        TextView ordergoodslist_item_name2;
        TextView ordergoodslist_item_price2;
        TextView ordergoodslist_item_type2;
        TextView ordergoods_type2;
        LinearLayout ordergoodslist_item_ll2;


        public ViewHolder(View v) {
            ordergoodslist_item_img = (ImageView) v.findViewById(R.id.ordergoodslist_item_img);
            ordergoodslist_item_name = (TextView) v.findViewById(R.id.ordergoodslist_item_name);
            ordergoodslist_item_price = (TextView) v.findViewById(R.id.ordergoodslist_item_price);
            ordergoodslist_item_type = (TextView) v.findViewById(R.id.ordergoodslist_item_type);
            // Both left-side type fields are bound to the same view id, so they name the same
            // TextView.
            ordergoods_type = (TextView) v.findViewById(R.id.ordergoodslist_item_type);

            ordergoodslist_item_img2 = (ImageView) v.findViewById(R.id.ordergoodslist_item_img2);
            ordergoodslist_item_name2 = (TextView) v.findViewById(R.id.ordergoodslist_item_name2);
            ordergoodslist_item_price2 = (TextView) v.findViewById(R.id.ordergoodslist_item_price2);
            ordergoodslist_item_type2 = (TextView) v.findViewById(R.id.ordergoodslist_item_type2);
            // Both right-side type fields are bound to the same view id, so they name the same
            // TextView.
            ordergoods_type2 = (TextView) v.findViewById(R.id.ordergoodslist_item_type2);

            // ll1 and ll2 wrap the left and right cells; they carry the click listeners, and ll2's
            // visibility is what hides the right cell.
            ordergoodslist_item_ll1 = (LinearLayout) v.findViewById(R.id.ordergoodslist_item_ll1);
            ordergoodslist_item_ll2 = (LinearLayout) v.findViewById(R.id.ordergoodslist_item_ll2);

        }
    }
}

/*
 * Shows goods as a two-column grid in an AdapterView, with two consecutive goods in each row.
 * getCount reports the number of rows. getView maps row n to goods 2n and 2n+1 and fills the left
 * and right halves of a recycled row layout through a cached ViewHolder. Each half shows image,
 * name, maker, type and a price text, which is a min–max range, a single group price, or a hotline
 * text when no price is set. The goods list is held by reference, grown by addItemLast or swapped
 * by refreshData, each of which redraws; tapping a half opens the details screen for that goods
 * id.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.content.Intent;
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

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class OrderGoodsListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: the constructor stores the caller's list, so addItemLast
     * appends into that same list object and the caller sees the added goods too. It can become
     * null through refreshData.
     */
    List<OrderGoodsResult.DataBean> list;
    Context context;

    public OrderGoodsListAdapter(Context context, List<OrderGoodsResult.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    // Each row shows two goods, so the row count is half the list size, rounded up
    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            // With 5 goods, 5 % 2 is 1, so this gives 5 / 2 + 1 = 3 rows; with 4 goods it gives 2.
            // A null or empty list gives 0, so no rows are drawn.
            if (list.size() % 2 > 0) {
                return (list.size() / 2) + 1;
            } else {
                return (list.size() / 2);
            }
        } else {
            return 0;
        }
    }

    /**
     * Appends a page of goods to the end of the held list and redraws. Does nothing when the held
     * list is null (for example after refreshData(null)) or when the new page is null or empty, so
     * a null list must be replaced through refreshData before paging can add anything.
     */
    public void addItemLast(List<OrderGoodsResult.DataBean> datas) {
        if (list != null && datas != null && datas.size() > 0) {
            list.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row index, not goods index: row 2 covers goods 4 and 5.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // Inflates a new row only when there is none to recycle; a recycled row carries its
        // ViewHolder in its tag, so the findViewById lookups run once per inflated row. Because
        // rows are reused, every view state set below (visibility, background, text, listener) has
        // to be set on each call, or a value from the goods this row showed before would remain.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ordergoodslist_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);

        // Caps each image at the width ScreenUtil reports and twice that height, so a width of
        // 1080 gives a height limit of 2160.
        viewHolder.ordergoodslist_item_img.setMaxWidth(screenWidth);
        viewHolder.ordergoodslist_item_img2.setMaxWidth(screenWidth);
        viewHolder.ordergoodslist_item_img.setMaxHeight(screenWidth * 2);
        viewHolder.ordergoodslist_item_img2.setMaxHeight(screenWidth * 2);
        // Row position n maps to goods 2n (left) and 2n + 1 (right); row 2 shows goods 4 and 5.
        int id1 = position * 2;
        int id2 = id1 + 1;

        // Last row of an odd-sized list: only the left item is shown
        if (list.size() % 2 == 1 && id2 == list.size()) {
            // With 5 goods the last row is position 2, so id1 = 4 and id2 = 5, which equals the
            // size. The right half is set INVISIBLE rather than GONE, so it still takes its space
            // in the layout, and its background is made white.
            viewHolder.ordergoodslist_item_ll2.setVisibility(View.INVISIBLE);
            viewHolder.ordergoodslist_item_ll1.setBackgroundColor(context.getResources().getColor(R.color.background));
            viewHolder.ordergoodslist_item_ll2.setBackgroundColor(context.getResources().getColor(R.color.white));
            Glide.with(context).load(list.get(id1).getGoodsImgUrl()).into(viewHolder.ordergoodslist_item_img);
            viewHolder.ordergoodslist_item_name.setText(list.get(id1).getGoodsName());
            viewHolder.ordergoodslist_item_productRegNum.setText("生产厂家：" + list.get(id1).getProEntName());
            // "#.##" prints at most two decimals and drops trailing zeros, so a min of 12.5 and a
            // max of 30 give "¥12.5 ~ 30". A value of -1 prints as "-1" and marks that end as
            // unset; if either end is unset, the hotline text is used instead.
            DecimalFormat format = new DecimalFormat("#.##");
            String price = "";
            if (!format.format(list.get(id1).getGoodsMinPrice()).equals("-1") && !format.format(list.get(id1).getGoodsMaxPrice()).equals("-1")) {
                price = "¥" + format.format(list.get(id1).getGoodsMinPrice()) + " ~ " + format.format(list.get(id1).getGoodsMaxPrice());
            } else {
                price = "询价热线：4000000000";
            }
            if (list.get(id1).getUserType() != 2) {
                // The hotline text is matched by string equality to decide visibility. With no
                // price, the unit and section-price views are hidden; otherwise they are shown
                // again, since a recycled row may have hidden them for earlier goods. Every copy
                // of the hotline text in this method has to change together for these checks to
                // keep matching.
                if (price.equals("询价热线：4000000000")) {
                    viewHolder.ordergoodslist_item_unit1.setVisibility(View.GONE);
                    viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.GONE);
                }else{
                    viewHolder.ordergoodslist_item_unit1.setVisibility(View.VISIBLE);
                    viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.VISIBLE);
                }
                viewHolder.ordergoodslist_item_price.setText(price);
            } else {
                // userType 2 uses the first group price instead of the min–max range when one
                // exists. If subZeroAndDot1 gives "-1" for it, the hotline text is shown. A
                // userType other than 1 or 2 is shown the same way as userType 1.
                if (list.get(id1).getUserType() == 2) {
                    // Checks for a null or empty group-price list before reading its first entry;
                    // without one, the range or hotline text built above is used.
                    if (list.get(id1).getGroupPrice() != null && list.get(id1).getGroupPrice().size()>0) {
                        if (AINYTools.subZeroAndDot1(list.get(id1).getGroupPrice().get(0).getGroupMoney()).equals("-1")) {
                            viewHolder.ordergoodslist_item_price.setText("询价热线：4000000000");
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.GONE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.GONE);
                        } else {
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_price.setText("¥" + AINYTools.subZeroAndDot1(list.get(id1).getGroupPrice().get(0).getGroupMoney()));
                        }
                    }else{
                        if (price.equals("询价热线：4000000000")) {
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.GONE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.GONE);
                        }else{
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.VISIBLE);
                        }
                        viewHolder.ordergoodslist_item_price.setText(price);
                    }
                }
            }
            // The unit text is set whatever the price; whether it is visible was decided above.
            viewHolder.ordergoodslist_item_unit1.setText("/" + list.get(id1).getSaleUnit());
            viewHolder.ordergoodslist_item_type.setText(list.get(id1).getGoodsType());
        } else {

            // Full row: both halves are made visible and given the background colour again,
            // undoing what an odd last row may have left on this recycled view.
            viewHolder.ordergoodslist_item_ll2.setVisibility(View.VISIBLE);
            viewHolder.ordergoodslist_item_ll1.setBackgroundColor(context.getResources().getColor(R.color.background));
            viewHolder.ordergoodslist_item_ll2.setBackgroundColor(context.getResources().getColor(R.color.background));
            // The right item (id2) is filled first with the same price rules as the left one, then
            // the left item (id1) below. The two halves use separate views, so this order does not
            // change the result.
            Glide.with(context).load(list.get(id2).getGoodsImgUrl()).into(viewHolder.ordergoodslist_item_img2);
            viewHolder.ordergoodslist_item_name2.setText(list.get(id2).getGoodsName());
            viewHolder.ordergoodslist_item_productRegNum2.setText("生产厂家：" + list.get(id2).getProEntName());
            DecimalFormat format = new DecimalFormat("#.##");
            String price = "";
            if (!format.format(list.get(id2).getGoodsMinPrice()).equals("-1") && !format.format(list.get(id2).getGoodsMaxPrice()).equals("-1")) {
                price = "¥" + format.format(list.get(id2).getGoodsMinPrice()) + " ~ " + format.format(list.get(id2).getGoodsMaxPrice());
            } else {
                price = "询价热线：4000000000";
            }
            if (list.get(id2).getUserType() != 2) {
                if (price.equals("询价热线：4000000000")) {
                    viewHolder.ordergoodslist_item_unit2.setVisibility(View.GONE);
                    viewHolder.ordergoodslist_item_sectionprice2.setVisibility(View.GONE);
                }else{
                    viewHolder.ordergoodslist_item_unit2.setVisibility(View.VISIBLE);
                    viewHolder.ordergoodslist_item_sectionprice2.setVisibility(View.VISIBLE);
                }
                viewHolder.ordergoodslist_item_price2.setText(price);
            } else {
                if (list.get(id2).getUserType() == 2) {
                    if (list.get(id2).getGroupPrice() != null && list.get(id2).getGroupPrice().size() > 0) {
                        if (AINYTools.subZeroAndDot1(list.get(id2).getGroupPrice().get(0).getGroupMoney()).equals("-1")) {
                            viewHolder.ordergoodslist_item_price2.setText("询价热线：4000000000");
                            viewHolder.ordergoodslist_item_unit2.setVisibility(View.GONE);
                            viewHolder.ordergoodslist_item_sectionprice2.setVisibility(View.GONE);
                        }else{
                            viewHolder.ordergoodslist_item_unit2.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_sectionprice2.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_price2.setText("¥" + AINYTools.subZeroAndDot1(list.get(id2).getGroupPrice().get(0).getGroupMoney()));
                        }
                    } else {
                        if (price.equals("询价热线：4000000000")) {
                            viewHolder.ordergoodslist_item_unit2.setVisibility(View.GONE);
                            viewHolder.ordergoodslist_item_sectionprice2.setVisibility(View.GONE);
                        }else{
                            viewHolder.ordergoodslist_item_unit2.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_sectionprice2.setVisibility(View.VISIBLE);
                        }
                        viewHolder.ordergoodslist_item_price2.setText(price);
                    }
                }
            }
            viewHolder.ordergoodslist_item_type2.setText(list.get(id2).getGoodsType());
            viewHolder.ordergoodslist_item_unit2.setText("/" + list.get(id2).getSaleUnit());
            // Left half of a full row: the same steps as in the odd-row branch, using format1 and
            // price1 for goods id1.
            Glide.with(context).load(list.get(id1).getGoodsImgUrl()).into(viewHolder.ordergoodslist_item_img);
            viewHolder.ordergoodslist_item_name.setText(list.get(id1).getGoodsName());
            viewHolder.ordergoodslist_item_productRegNum.setText("生产厂家：" + list.get(id1).getProEntName());
            DecimalFormat format1 = new DecimalFormat("#.##");
            String price1 = "";
            if (!format1.format(list.get(id1).getGoodsMinPrice()).equals("-1") && !format1.format(list.get(id1).getGoodsMaxPrice()).equals("-1")) {
                price1 = "¥" + format1.format(list.get(id1).getGoodsMinPrice()) + " ~ " + format1.format(list.get(id1).getGoodsMaxPrice());
            } else {
                price1 = "询价热线：4000000000";
            }
            if (list.get(id1).getUserType() != 2) {
                if (price1.equals("询价热线：4000000000")) {
                    viewHolder.ordergoodslist_item_unit1.setVisibility(View.GONE);
                    viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.GONE);
                }else{
                    viewHolder.ordergoodslist_item_unit1.setVisibility(View.VISIBLE);
                    viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.VISIBLE);
                }
                viewHolder.ordergoodslist_item_price.setText(price1);
            } else {
                if (list.get(id1).getUserType() == 2) {
                    if (list.get(id1).getGroupPrice() != null && list.get(id1).getGroupPrice().size() > 0) {
                        if (AINYTools.subZeroAndDot1(list.get(id1).getGroupPrice().get(0).getGroupMoney()).equals("-1")) {
                            viewHolder.ordergoodslist_item_price.setText("询价热线：4000000000");
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.GONE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.GONE);
                        }else{
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_price.setText("¥" + AINYTools.subZeroAndDot1(list.get(id1).getGroupPrice().get(0).getGroupMoney()));
                        }
                    }else{
                        if (price1.equals("询价热线：4000000000")) {
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.GONE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.GONE);
                        }else{
                            viewHolder.ordergoodslist_item_unit1.setVisibility(View.VISIBLE);
                            viewHolder.ordergoodslist_item_sectionprice1.setVisibility(View.VISIBLE);
                        }
                        viewHolder.ordergoodslist_item_price.setText(price1);
                    }
                }
            }
            viewHolder.ordergoodslist_item_type.setText(list.get(id1).getGoodsType());
            viewHolder.ordergoodslist_item_unit1.setText("/" + list.get(id1).getSaleUnit());
        }
        // Listeners are set on every bind, so each click uses the id1 and id2 captured on this
        // call and not those of goods a recycled row showed before.
        viewHolder.ordergoodslist_item_ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent1(list.get(id1).getGoodsId());
            }
        });
        viewHolder.ordergoodslist_item_ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent1(list.get(id2).getGoodsId());
            }
        });
        return view;
    }

    /**
     * Replaces the held list with the passed one, so later addItemLast calls append into dataBeans
     * itself. Passing null leaves the adapter with no rows, since getCount returns 0 for a null
     * list.
     */
    public void refreshData(List<OrderGoodsResult.DataBean> dataBeans) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Opens the details screen with the tapped goods id under the "goodsId" extra, starting it
     * from the context given to the constructor.
     */
    private void intent1(String id) {
        Intent intent = new Intent(context, OrderGoodsDetailsActivity.class);
        intent.putExtra("goodsId", id);
        context.startActivity(intent);
    }

    /**
     * Holds the views of one row. Unsuffixed fields and those ending in 1 belong to the left half,
     * fields ending in 2 belong to the right half, and ll1 and ll2 are the tappable containers of
     * each half.
     */
    public static class ViewHolder {
        ImageView ordergoodslist_item_img, ordergoodslist_item_img2;
        TextView ordergoodslist_item_name, ordergoodslist_item_price, ordergoodslist_item_type, ordergoodslist_item_unit1,
                ordergoodslist_item_unit2, ordergoodslist_item_sectionprice1, ordergoodslist_item_sectionprice2,
                ordergoodslist_item_productRegNum, ordergoodslist_item_name2, ordergoodslist_item_price2,
                ordergoodslist_item_type2, ordergoodslist_item_productRegNum2;

        LinearLayout ordergoodslist_item_ll1, ordergoodslist_item_ll2;

        /**
         * Looks up every child once when a row is inflated; the casts assume the row layout uses
         * these view types for these ids.
         */
        public ViewHolder(View view) {
            ordergoodslist_item_img = (ImageView) view.findViewById(R.id.ordergoodslist_item_img);
            ordergoodslist_item_name = (TextView) view.findViewById(R.id.ordergoodslist_item_name);
            ordergoodslist_item_unit1 = (TextView) view.findViewById(R.id.ordergoodslist_item_unit1);
            ordergoodslist_item_unit2 = (TextView) view.findViewById(R.id.ordergoodslist_item_unit2);
            ordergoodslist_item_price = (TextView) view.findViewById(R.id.ordergoodslist_item_price);
            ordergoodslist_item_type = (TextView) view.findViewById(R.id.ordergoodslist_item_type);
            ordergoodslist_item_sectionprice1 = (TextView) view.findViewById(R.id.ordergoodslist_item_sectionprice1);
            ordergoodslist_item_sectionprice2 = (TextView) view.findViewById(R.id.ordergoodslist_item_sectionprice2);
            ordergoodslist_item_productRegNum = (TextView) view.findViewById(R.id.ordergoodslist_item_productRegNum);
            ordergoodslist_item_img2 = (ImageView) view.findViewById(R.id.ordergoodslist_item_img2);
            ordergoodslist_item_name2 = (TextView) view.findViewById(R.id.ordergoodslist_item_name2);
            ordergoodslist_item_price2 = (TextView) view.findViewById(R.id.ordergoodslist_item_price2);
            ordergoodslist_item_type2 = (TextView) view.findViewById(R.id.ordergoodslist_item_type2);
            ordergoodslist_item_productRegNum2 = (TextView) view.findViewById(R.id.ordergoodslist_item_productRegNum2);
            ordergoodslist_item_ll1 = (LinearLayout) view.findViewById(R.id.ordergoodslist_item_ll1);
            ordergoodslist_item_ll2 = (LinearLayout) view.findViewById(R.id.ordergoodslist_item_ll2);
        }
    }
}

/*
 * Binds order-goods data to recycler rows that show an image, a name, a goods type and a price
 * line. For user type 1 the price line shows the min-to-max range. User type 2 shows the first
 * group price when a group price list exists, and otherwise falls back to the range. Other user
 * types set no price text here. Any price that formats to "-1" is replaced by the inquiry-hotline
 * text. A row tap reports to the inherited click listener the adapter position and the list item
 * at that position minus HEADER_NUMBER.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.OrderGoodsResult;
import com.obdator.nz.boss.bossapp.recycler.BaseRecyclerAdapter;
import com.obdator.nz.boss.bossapp.recycler.BaseRecyclerViewHolder;
import com.obdator.nz.boss.bossapp.tools.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品列表的适配器
 */
public class GoodsRecyclerViewAdapter2 extends BaseRecyclerAdapter<OrderGoodsResult.DataBean> {

    //头部数量
    public static int HEADER_NUMBER = 1;

    /**
     * Resets the static header count to 1 for all instances, so a value changed through another
     * adapter does not carry over.
     */
    public GoodsRecyclerViewAdapter2(Context context, List<OrderGoodsResult.DataBean> list) {
        super(context, list);
        HEADER_NUMBER = 1;
    }


    /**
     * There is only one row layout, so viewType is ignored. Inflating against the parent without
     * attaching gives the row the parent's layout params.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolderImpl(final ViewGroup parent, final int viewType) {

        View view = layoutInflater.inflate(R.layout.ordergoodslist_item3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolderImpl(final BaseRecyclerViewHolder holder, final int position) {
        //为当前item赋值数据
        if (holder instanceof MyViewHolder) {

            //获取当前项
            final MyViewHolder myHolder = (MyViewHolder) holder;
            //处理图片
            int width = ScreenUtil.getScreenWidth(context);
            // Caps the image at the screen width and at twice that width in height.
            myHolder.ordergoodslist_item_img.setMaxWidth(width);
            myHolder.ordergoodslist_item_img.setMaxHeight(width * 2);

            // Glide shows no_img when the URL fails to load. DiskCacheStrategy.SOURCE keeps the
            // downloaded source on disk rather than the resized results.
            Glide.with(context)
                    .load(list.get(position).getGoodsImgUrl())
                    .error(R.drawable.no_img)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(myHolder.ordergoodslist_item_img);
            myHolder.ordergoodslist_item_name.setText(list.get(position).getGoodsName());

            // "#.##" keeps at most two decimals and drops trailing zeros: 12.50 becomes "12.5",
            // 3.456 becomes "3.46" and -1.0 becomes "-1". The "-1" checks below therefore compare
            // formatted text and also match any value that rounds to -1.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");

            if (list.get(position).getUserType() == 1) {

                // Either bound being -1 is enough to hide the range.
                if (decimalFormat.format(list.get(position).getGoodsMinPrice()).equals("-1") || decimalFormat.format(list.get(position).getGoodsMaxPrice()).equals("-1")) {

                    myHolder.ordergoodslist_item_price.setText("询价热线：4008-000-000");

                } else {


                    // For min 12.5, max 20 and unit 箱, the text is "¥12.5 ~ 20/箱". The red span
                    // covers "¥12.5 ~ 20", from 0 to money.length(), and style3 covers "/箱".
                    String money = "\u00A5" + decimalFormat.format(list.get(position).getGoodsMinPrice()) + " ~ " + decimalFormat.format(list.get(position).getGoodsMaxPrice());
                    String unit = "/" + list.get(position).getSaleUnit();
                    String string = money + unit;
                    SpannableString spannableString = new SpannableString(string);

                    ForegroundColorSpan colorspan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the
                    // span is not styled by it.
                    spannableString.setSpan(colorspan, 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.style3);
                    spannableString.setSpan(span, money.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    myHolder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);

                }

            } else if (list.get(position).getUserType() == 2) {

                // Only the first group price is shown, and only when the list is non-null and
                // non-empty. Otherwise the branch falls back to the same range logic as user type
                // 1.
                if (list.get(position).getGroupPrice() != null && list.get(position).getGroupPrice().size() > 0) {

                    if (decimalFormat.format(list.get(position).getGroupPrice().get(0).getGroupMoney()).equals("-1")) {

                        myHolder.ordergoodslist_item_price.setText("询价热线：4008-000-000");

                    } else {

                        String money = "\u00A5" + decimalFormat.format(list.get(position).getGroupPrice().get(0).getGroupMoney());
                        String unit = "/" + list.get(position).getSaleUnit();
                        String string = money + unit;
                        SpannableString spannableString = new SpannableString(string);

                        ForegroundColorSpan colorspan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(colorspan, 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.style3);
                        spannableString.setSpan(span, money.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        myHolder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);

                    }


                } else if (decimalFormat.format(list.get(position).getGoodsMinPrice()).equals("-1") || decimalFormat.format(list.get(position).getGoodsMaxPrice()).equals("-1")) {

                    myHolder.ordergoodslist_item_price.setText("询价热线：4008-000-000");

                } else {

                    String money = "\u00A5" + decimalFormat.format(list.get(position).getGoodsMinPrice()) + " ~ " + decimalFormat.format(list.get(position).getGoodsMaxPrice());
                    String unit = "/" + list.get(position).getSaleUnit();
                    String string = money + unit;
                    SpannableString spannableString = new SpannableString(string);

                    ForegroundColorSpan colorspan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    spannableString.setSpan(colorspan, 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.style3);
                    spannableString.setSpan(span, money.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    myHolder.ordergoodslist_item_price.setText(spannableString, TextView.BufferType.SPANNABLE);


                }


            }

            myHolder.ordergoods_type.setText(list.get(position).getGoodsType());

            //注册单击事件
            final View itemView = holder.itemView;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //减去头部数量得到数据下标
                    if (onItemClickListener != null) {
                        // The adapter position is read at tap time, so it follows inserts and
                        // moves made after binding. RecyclerView returns NO_POSITION (-1) while
                        // the holder has no position.
                        int p = holder.getAdapterPosition();
                        // Subtracting the header count maps the adapter position to a list index.
                        // With one header, position 3 reads list item 2, while position 0 gives -1
                        // and is ignored, as is any index past the end of the list.
                        if ((p - HEADER_NUMBER) < list.size() && (p - HEADER_NUMBER) >= 0) {
                            // The listener receives the raw adapter position, not the list index.
                            onItemClickListener.onItemClickListener(itemView, p, list.get(p - HEADER_NUMBER));
                        }
                    }
                }
            });


        }
    }


    /**
     * 正常显示数据的ViewHolder
     */
    class MyViewHolder extends BaseRecyclerViewHolder {

        //初始化item子控件
        ImageView ordergoodslist_item_img;
        TextView ordergoodslist_item_name;
        TextView ordergoodslist_item_price;
        TextView ordergoods_type;

        /**
         * The type text view is looked up by ordergoodslist_item_type, not by the field's own
         * name.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ordergoodslist_item_img = (ImageView) itemView.findViewById(R.id.ordergoodslist_item_img);
            ordergoodslist_item_name = (TextView) itemView.findViewById(R.id.ordergoodslist_item_name);
            ordergoodslist_item_price = (TextView) itemView.findViewById(R.id.ordergoodslist_item_price);
            ordergoods_type = (TextView) itemView.findViewById(R.id.ordergoodslist_item_type);

        }
    }

}

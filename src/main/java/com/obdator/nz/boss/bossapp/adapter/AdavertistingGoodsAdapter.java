/*
 * Binds one manufacturer's goods to horizontal cards, each with a product image, a price drawn in
 * two text styles and a purchase button. onBindViewHolder formats the price with subZeroAndDot1
 * and styles the whole-number part and the fractional part separately. It loads the image with
 * Glide and wires the button to open OrderGoodsDetailsActivity with the goods id as the "goodsId"
 * extra. AdavertistingActivityAdapter creates one instance per manufacturer row, and the list is
 * only read here.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.AdavertistingActivityResult;
import com.obdator.nz.boss.bossapp.ordergoods.OrderGoodsDetailsActivity;
import com.bumptech.glide.Glide;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class AdavertistingGoodsAdapter extends RecyclerView.Adapter<AdavertistingGoodsAdapter.ViewHolder> {

    private Context context;

    private List<AdavertistingActivityResult.DataBean.ActivityBusBean.ActivityGoodsBean> list;

    public AdavertistingGoodsAdapter(Context context, List<AdavertistingActivityResult.DataBean.ActivityBusBean.ActivityGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_recycler,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        String price = subZeroAndDot1(list.get(position).getGoodsPrice());

        SpannableString spannableString = new SpannableString(price);
        // A whole number such as "5" is shown as plain text. For "12.5", style1 covers "12" (0 to
        // 2) and style2 covers ".5" (2 to 4), so the point takes the fractional style.
        if(!price.contains(".")){
            holder.item_activity_recycler_price.setText(price);
        }else{
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.style1),0,price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.style2), price.indexOf("."), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.item_activity_recycler_price.setText(spannableString, TextView.BufferType.SPANNABLE);
        }

        Glide.with(context).load(list.get(position).getGoodsImgUrl()).into(holder.item_activity_recycler_goodsimg);


        // The listener is replaced on each bind and reads the bound position, so the extra carries
        // the goods id of the item shown in this card.
        holder.item_activity_recycler_immediate_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderGoodsDetailsActivity.class);
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView item_activity_recycler_goodsimg;
        ImageView item_activity_recycler_immediate_purchase;
        TextView item_activity_recycler_price;

        ViewHolder(View itemView) {
            super(itemView);

            item_activity_recycler_goodsimg = (ImageView) itemView.findViewById(R.id.item_activity_recycler_goodsimg);
            item_activity_recycler_immediate_purchase = (ImageView) itemView.findViewById(R.id.item_activity_recycler_immediate_purchase);
            item_activity_recycler_price = (TextView) itemView.findViewById(R.id.item_activity_recycler_price);
        }
    }


    /**
     * Formats a price with at most two decimals, rounding half up, and with no trailing zeros or
     * point: 3.14159 gives "3.14", 2.5 stays "2.5" and 5.0 gives "5". The regex steps run only
     * when a point follows at least one digit. They first strip trailing zeros, then a bare
     * trailing point.
     */
    public static String subZeroAndDot1(double d){
        DecimalFormat df   = new DecimalFormat("###0.##");
        //可以保留小数点后之多少位  如这里我保留了两位小数

        df.setRoundingMode(RoundingMode.HALF_UP);

        String s = df.format(d);
        if(s.indexOf(".")>0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

}

/*
 * Lists the replies to an inquiry, one row per replier. Each row shows the replying organization's
 * name, the replier's avatar and registration time, the quoted price per stock unit and when the
 * quote was made. Avatars go through the shared Universal Image Loader instance, using options
 * built once in the constructor. getView decides from userId, publishId and the replier whether a
 * price is shown or masked. Each view is cleared when its source object is null, so a reused row
 * keeps no earlier text.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.InquiryReply;
import com.obdator.nz.boss.bossapp.been.InquiryReplyDetail;
import com.obdator.nz.boss.bossapp.been.Organization;
import com.obdator.nz.boss.bossapp.been.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class BusinessOfferAdapter extends BaseAdapter {
    private List<InquiryReplyDetail> inquiryReplyDetails;
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * This id is compared with publishId and with each replier's id to decide whether prices are
     * visible.
     */
    public String userId;
    private String publishId;
    public BusinessOfferAdapter(Context context,  List<InquiryReplyDetail> inquiryReplyDetails,String userId,String publishId) {
        this.mContext = context;
        this.inquiryReplyDetails = inquiryReplyDetails;
        this.userId = userId;
        this.publishId = publishId;
        imageLoader = ImageLoader.getInstance();
        // The loading, empty-URI and failure states all fall back to head_img. RGB_565 stores two
        // bytes per pixel instead of four, and loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_img)
                .showImageForEmptyUri(R.drawable.head_img)
                .showImageOnFail(R.drawable.head_img).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return inquiryReplyDetails != null ? inquiryReplyDetails.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_offer, null);
            holder.offer_user_img = (ImageView) convertView.findViewById(R.id.offer_user_img);
            holder.offer_user_name = (TextView) convertView.findViewById(R.id.offer_user_name);
            holder.offer_price = (TextView) convertView.findViewById(R.id.offer_price);
            holder.offer_user_regist_time = (TextView) convertView.findViewById(R.id.offer_user_regist_time);
            holder.offerTime = (TextView) convertView.findViewById(R.id.offer_time);
            convertView.setTag(holder);
        } else {
            // 从convertView中取出缓存的holder
            holder = (ViewHolder) convertView.getTag();
        }
        User user = inquiryReplyDetails.get(position).getReplier();
        Organization organization = inquiryReplyDetails.get(position).getReplierOrg();
        if (organization != null) {
            holder.offer_user_name.setText(organization.getEnterpriseName());
        } else {
            holder.offer_user_name.setText("");
        }
        if (user != null) {
            // When the user is null, displayImage is still called with a null URI, so the reused
            // ImageView shows the empty-URI placeholder instead of an earlier avatar.
            imageLoader.displayImage(user.getHeadimgurl(), holder.offer_user_img,
                                    options);
            holder.offer_user_regist_time.setText(DateTools.getStrTime_ymd_hms(user.getCreateTime()) + " 注册");
        } else {
            imageLoader.displayImage(null, holder.offer_user_img, options);
            holder.offer_user_regist_time.setText("");
        }
        InquiryReply inquiryReply = inquiryReplyDetails.get(position).getInquiryReply();
        if (inquiryReply != null) {
            if (publishId.endsWith(userId)) {
                holder.offer_price.setText("￥" + inquiryReply.getPrice() + "/" + inquiryReply.getStockUnit());
            }
            else
            {
                if (user != null && !user.getUserId().equals(userId))
                {
                    holder.offer_price.setText("￥**/" + inquiryReply.getStockUnit());
                }
                else
                {
                    holder.offer_price.setText("￥" + inquiryReply.getPrice() + "/" + inquiryReply.getStockUnit());
                }
            }
            // The quote time comes from the reply's update time, so it moves when a quote is
            // edited.
            holder.offerTime.setText(DateTools.getStrTime_ymd_hms(inquiryReply.getUpdateTime()) + " 报价");
        } else {
            holder.offer_price.setText("");
            holder.offerTime.setText("");
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView offer_user_img;
        TextView offer_user_name;
        TextView offer_price;
        TextView offer_user_regist_time;
        TextView offerTime;
    }
}

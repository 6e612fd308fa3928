/*
 * Shows a list of purchase requests. Each row has a product picture, a prefixed product name, the
 * manufacturer, a formatted creation time and the requested quantity with its unit. getView reuses
 * rows through ViewHolder and rebuilds every text and the image request from the item at that
 * position. refreshData replaces the backing list and redraws.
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
import com.obdator.nz.boss.bossapp.been.BuyListData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class BuyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BuyListData> list;

    /**
     * Public, so callers can read or replace the loader and options used for every row.
     */
    public ImageLoader imageLoader;
    public DisplayImageOptions options;

    public BuyListAdapter(Context context, List<BuyListData> list) {
        this.mContext = context;
        this.list = list;

        imageLoader = ImageLoader.getInstance();
        // empty_img is shown while loading, for an empty URI and on failure, so a reused row shows
        // the placeholder instead of the earlier product picture while the new one loads.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_img) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.empty_img) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.empty_img) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片以如何的编码方式显示
    }

    public void refreshData(List<BuyListData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addItemLast(List<BuyListData> datas) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_buy_list, null);

            holder.item_buy_good_img=(ImageView) convertView.findViewById(R.id.item_buy_good_img);
            holder.item_buy_good_name = (TextView) convertView.findViewById(R.id.item_buy_good_name);
            holder.item_buy_good_manufacturer = (TextView) convertView.findViewById(R.id.item_buy_good_manufacturer);
            holder.item_buy_time = (TextView) convertView.findViewById(R.id.item_buy_time);
            holder.item_buy_good_count = (TextView) convertView.findViewById(R.id.item_buy_good_count);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_buy_good_name.setText("【求购】"+list.get(position).getProductName());
        holder.item_buy_good_manufacturer.setText(list.get(position).getManufacturer());
        holder.item_buy_time.setText(DateTools.getStrTime_ymd_hms(list.get(position).getCreateTime()));
        // getBuyCount() and getProductUnit() are joined by string concatenation with no separator,
        // so 20 and "kg" give "20kg".
        holder.item_buy_good_count.setText(list.get(position).getBuyCount()+list.get(position).getProductUnit());

        // The picture URL is built from the product id and category as query parameters, so rows
        // with the same product and category share one cached image.
        String url = "http://images.example/product/rest/weixin/getProductShowPic?id="+list.get(position).getProductId()+"&category="+list.get(position).getCategory();
        imageLoader.displayImage(url, holder.item_buy_good_img, options);

        return convertView;
    }

    public class ViewHolder {
        ImageView item_buy_good_img;
        TextView item_buy_good_name;
        TextView item_buy_good_manufacturer;
        TextView item_buy_time;
        TextView item_buy_good_count;
    }

}

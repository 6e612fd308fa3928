/*
 * Supplies one image per item for a ViewFlow, loading each ProductLabelData URL through the shared
 * Universal Image Loader with a placeholder image and caching in memory and on disk. With infinite
 * looping on, getCount reports Integer.MAX_VALUE and realPosition folds any position back onto the
 * image list by modulo, so the pager can keep scrolling without end.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.ProductLabelData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 轮播图适配器（用于 ViewFlow）：每页一张商品标签图片。无限循环时位置按图片张数取余，页数不限。
 */
public class ImagePagerAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<ProductLabelData> imageList;
    private boolean isInfiniteLoop;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * @param linkUrls 各图片点击后打开的地址，可为 null
     * @param titles   各图片的标题，可为 null
     */
    public ImagePagerAdapter2(Context context, List<ProductLabelData> imageList, List<String> linkUrls, List<String> titles) {
        this.mContext = context;
        this.imageList = imageList;
        imageLoader = ImageLoader.getInstance();
        // empty_img stands in while loading and for empty or failing URLs; RGB_565 drops alpha and
        // uses half the memory per pixel of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_img)
                .showImageForEmptyUri(R.drawable.empty_img)
                .showImageOnFail(R.drawable.empty_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Returns this so it can be chained after the constructor; it does not notify observers, so it
     * must be set before the adapter is attached.
     */
    public ImagePagerAdapter2 setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private int size() {
        return imageList == null ? 0 : imageList.size();
    }

    private int realPosition(int position) {
        // Example: with 3 images, position 7 maps to 1; without looping the position is used as it
        // is.
        return isInfiniteLoop ? position % size() : position;
    }

    @Override
    public int getCount() {
        // An empty or null list reports 0 even when looping, so binding never reaches the modulo
        // with a size of zero.
        return isInfiniteLoop && size() > 0 ? Integer.MAX_VALUE : size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(realPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // Only the ImageView is looked up again on each bind; no holder is kept.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_pager, null);
        }
        imageView = (ImageView) convertView.findViewById(R.id.pager_img);
        imageLoader.displayImage(imageList.get(realPosition(position)).getUrl(), imageView, options);
        return convertView;
    }
}

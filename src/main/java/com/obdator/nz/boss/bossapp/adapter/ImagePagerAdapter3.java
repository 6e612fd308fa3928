/*
 * Lists attachments, one row each showing the image loaded from its URL and its name. Images go
 * through the shared Universal Image Loader, with a placeholder for loading, empty and failed
 * URLs, and caching in memory and on disk. Rows are recycled through a ViewHolder kept in the view
 * tag.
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
import com.obdator.nz.boss.bossapp.been.Attachment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 求购附件列表：每行一张附件图片和它的名称。
 */
public class ImagePagerAdapter3 extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, which shows no rows; getItem and getView assume a non-null list and positions
     * below getCount.
     */
    private List<Attachment> attachments;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * @param inquiryId 附件所属的求购（附件地址已是完整地址，行里不再用到）
     */
    public ImagePagerAdapter3(Context context, List<Attachment> attachments, String inquiryId) {
        this.mContext = context;
        this.attachments = attachments;
        imageLoader = ImageLoader.getInstance();
        // The same display options serve every row; RGB_565 drops alpha and uses half the memory
        // per pixel of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_img)
                .showImageForEmptyUri(R.drawable.empty_img)
                .showImageOnFail(R.drawable.empty_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return attachments != null ? attachments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout parameters on the XML root of the row are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attachment, null);
            holder.attachment_img = (ImageView) convertView.findViewById(R.id.attachment_img);
            holder.attachment_name = (TextView) convertView.findViewById(R.id.attachment_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Attachment attachment = attachments.get(position);
        holder.attachment_name.setText(attachment.getName());
        imageLoader.displayImage(attachment.getUrl(), holder.attachment_img, options);
        return convertView;
    }

    /**
     * Caches the image and name views of one row so that they are looked up once per inflated row.
     */
    public class ViewHolder {
        ImageView attachment_img;
        TextView attachment_name;
    }
}

/*
 * Drives a grid of image cells for picking pictures. In the default mode it shows the picked
 * ImageItems from local files through Universal Image Loader, followed by one add cell drawn from
 * a fixed drawable URI, with at most five cells in all. When built with a non-zero num, the grid
 * has exactly num cells, and a non-empty supplier image name, loaded through Glide, replaces the
 * picked images and the first add cell. Delete mode shows a delete icon on every cell; tapping one
 * clears the supplier image name and leaves delete mode.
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
import com.obdator.nz.boss.bossapp.been.RspSuppliersList;
import com.bumptech.glide.Glide;
import com.king.photo.util.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private  Context context;
    /**
     * -1 means nothing is selected; the value is only stored and returned here.
     */
    private int selectedPosition = -1;// 选中的位置
    private boolean shape;
    private List<ImageItem> selectBtmaps;
    /**
     * Zero selects the default mode; any other value fixes getCount.
     */
    private  int num;
    private RspSuppliersList.SupplierData supplierData;
    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * Neither addImg nor update1 notifies the grid, so the caller must call notifyDataSetChanged
     * to redraw.
     */
    public void addImg(ImageItem selectBtmap){
        BreezeLog.i("wwwwwwwwwww",selectBtmaps.toString());
        selectBtmaps.add(selectBtmap);
        BreezeLog.i("hhhhh",selectBtmaps.toString());
    }
    /**
     * Replaces the contents in place rather than swapping in the given list.
     */
    public void update1(ArrayList<ImageItem> selectBtmap){
        if(selectBtmaps != null){
            selectBtmaps.clear();
        }
        selectBtmaps.addAll(selectBtmap);
        BreezeLog.i("ddddddd",selectBtmaps.toString());
    }
    /**
     * The display options cache in memory and on disk, apply EXIF rotation, and decode as RGB_565,
     * which uses two bytes per pixel instead of four.
     */
    public GridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectBtmaps = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * A num of 0 leaves the field at its default 0, which gives the same default mode as the
     * one-argument constructor.
     */
    public GridAdapter(Context context,RspSuppliersList.SupplierData supplierData,int num) {
        this.context = context;
        this.supplierData = supplierData;
        if (num != 0){
            this.num = num;
        }
        inflater = LayoutInflater.from(context);
        selectBtmaps = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private boolean isShowDelete;

    /**
     * In the default mode the add cell follows the pictures until five are picked. Two pictures
     * give three cells, four give five, and five or more give exactly five with no add cell.
     */
    public  int getCount() {
        if (num != 0){
            return num;
        }else {
            if (selectBtmaps.size() >= 5) {
                return 5;
            } else {
                return selectBtmaps.size() + 1;
            }
        }
    }

    /**
     * Notifies so that every visible cell rebinds and shows or hides its delete icon.
     */
    public void setIsShowDelete(boolean isDelete) {
        isShowDelete = isDelete;
        notifyDataSetChanged();
    }


    /**
     * Cells carry no data object or id here; they are identified by position alone.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    // 设置选中的position
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
    private LayoutInflater inflater; // 视图容器
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_published_grida2,
                    parent, false);

            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.item_grida_delete = (ImageView) convertView.findViewById(R.id.item_grida_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_grida_delete.setVisibility(!isShowDelete?View.GONE:View.VISIBLE);
        if (isShowDelete){
            // The tap sets the supplier's image name to an empty string and turns delete mode off,
            // which rebinds the grid without the supplier image.
            holder.item_grida_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    supplierData.setSupplyImgName("");
                    setIsShowDelete(false);
                }
            });
        }
        // The cell right after the last picked image is the add cell. It first shows the drawable;
        // in num mode at position 0, a non-empty supplier image name replaces it.
        if (position == selectBtmaps.size()) {
            imageLoader.displayImage("drawable://2131165417", holder.image, options);
            if (num != 0 && position == 0){
                if(supplierData != null){
                    if (!supplierData.getSupplyImgName().equals("")){
                        Glide.with(context).load(supplierData.getSupplyImgName()).into(holder.image);
                    }else {
                        imageLoader.displayImage("drawable://2131165417", holder.image, options);
                    }

                }else {
                    imageLoader.displayImage("drawable://2131165417", holder.image, options);
                }
            }else {
                if (position == 5) {
                    holder.image.setVisibility(View.GONE);
                }
            }

        } else {
            // This is a picked-image cell. In num mode, a non-empty supplier image name is shown
            // instead of the picked file.
            if (num != 0){
                if (supplierData != null){
                    if (supplierData.getSupplyImgName().equals("")){
                        imageLoader.displayImage("file://" + selectBtmaps.get(position).getImagePath(), holder.image, options);
                    }else {
                        Glide.with(context).load(supplierData.getSupplyImgName()).into(holder.image);
                    }

                }else {
                    imageLoader.displayImage("file://" + selectBtmaps.get(position).getImagePath(), holder.image, options);
                }
            }else {
                imageLoader.displayImage("file://" + selectBtmaps.get(position).getImagePath(), holder.image, options);
            }

        }

        return convertView;
    }

    /**
     * Holds the picture and its delete icon for a recycled cell.
     */
    public class ViewHolder {
        public ImageView image;
        public ImageView item_grida_delete;
    }

}

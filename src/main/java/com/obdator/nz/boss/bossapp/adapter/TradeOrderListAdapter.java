/*
 * Renders trade orders as ListView rows. Each row shows the order code, manufacturer, product
 * name, a price-per-unit-times-quantity line, a status label and a computed total, plus a product
 * image loaded asynchronously through Universal Image Loader. The constructor takes the
 * ImageLoader singleton and builds one DisplayImageOptions set that every row reuses. refreshData
 * swaps the list, while addItemLast only triggers a redraw, so new items must already have been
 * added to the list object the adapter holds.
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
import com.obdator.nz.boss.bossapp.been.TradeOrder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TradeOrderListAdapter extends BaseAdapter {
	private Context mContext;
	private List<TradeOrder> list;
    /**
     * Process-wide singleton; ImageLoader must have been initialised with a configuration before
     * displayImage is called, or the library throws.
     */
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    public TradeOrderListAdapter(Context mContext,
                                     List<TradeOrder> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.imageLoader  = ImageLoader.getInstance();
        // One placeholder image covers loading, empty URI and failure; images are cached in memory
        // and on disk, and RGB_565 stores two bytes per pixel instead of four.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_img)
                .showImageForEmptyUri(R.drawable.empty_img)
                .showImageOnFail(R.drawable.empty_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    public void refreshData(List<TradeOrder> list){
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Adds nothing itself; callers append to the same list instance passed in earlier and then
     * call this to redraw.
     */
    public void addItemLast(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            
            // A null list is treated as empty.
            return list.size();
        }
     return 0;
    }

    @Override
    public Object getItem(int position) {
        
        return list.get(position);
    
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int proId=0;
        // Views are inflated and looked up only when no recycled row is offered; the holder in the
        // tag serves reuse.
        if (convertView == null) {
            holder = new ViewHolder();
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trade_order_list,null);
            holder.item_order_good_img = (ImageView) convertView.findViewById(R.id.item_order_good_img);
            holder.item_order_code = (TextView) convertView.findViewById(R.id.order_code);
            holder.item_order_good_manufacturer = (TextView) convertView.findViewById(R.id.item_order_ent);
            holder.item_order_spec = (TextView) convertView.findViewById(R.id.item_order_good_spec);
            holder.item_order_good_name = (TextView) convertView.findViewById(R.id.item_order_good_name);
            holder.item_order_good_price = (TextView) convertView.findViewById(R.id.item_order_price);
            holder.item_order_status = (TextView) convertView.findViewById(R.id.order_status);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

            holder.item_order_good_manufacturer.setText(list.get(position).getManufacturer());
            holder.item_order_code.setText("订单编号"+list.get(position).getOrderCode());
            holder.item_order_good_name.setText("【求购】"+list.get(position).getProductName());
            // Builds the price, unit and quantity line; for example price 12.5, unit kg and buy
            // count 4 give "￥12.5元/kgX4kg".
            holder.item_order_spec.setText("￥"+list.get(position).getPrice()+"元/"+list.get(position).getProductUnit()+"X"+list.get(position).getBuyCount()+list.get(position).getProductUnit());
            int status=list.get(position).getOrderStatus();
            String statusStr="";
            // Codes 0 to 3 each map to a fixed label; any other code leaves the empty string,
            // which also clears a label left on a recycled row.
            switch (status){
                case 0:
                    statusStr="待付款";
                    break;
                case 1:
                    statusStr="待发货";
                    break;
                case 2:
                    statusStr="待收货";
                    break;
                case 3:
                    statusStr="已收货";
                    break;
            }
            holder.item_order_status.setText(statusStr);

            // The total multiplies the price by the buy count truncated to an int; price 12.5 and
            // count 4 print as "￥50.0元", since a double concatenates with its decimal part.
            double itemPrice =list.get(position).getPrice();
            double itemNum = (list.get(position).getBuyCount()).intValue();
            holder.item_order_good_price.setText("￥"+itemPrice * itemNum+"元");

            proId=list.get(position).getProductId();
            String category = list.get(position).getProductCategory();
            // The image URL carries the product id and category as query parameters.
            String imgUrl = "http://www.shop.example/product/rest/weixin/getProductShowPic?id="
                    + proId + "&category=" + category;
            // ImageLoader binds the request to this ImageView, so a recycled row shows the
            // placeholder until its own image arrives.
            imageLoader.displayImage(imgUrl, holder.item_order_good_img, options);


        return convertView;
    }

    public class ViewHolder {
	    TextView item_order_code,item_order_good_manufacturer,item_order_spec,item_order_good_name,item_order_status,item_order_good_price;
	    ImageView item_order_good_img;

    }
}

/*
 * Shows the line items of one sale return, one row per ReturnSaleDetailData, with goods name,
 * code, pack spec, returned count with unit, amount, return handling and producer name. The
 * handling text is picked from the item's type code. refreshData swaps in a new list and calls
 * notifyDataSetChanged, and rows reuse recycled views through a holder stored in each view's tag.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspReturnSaleDataDetail;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class ReturnSaleInfo_detailAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspReturnSaleDataDetail.ReturnSaleDetailData> list;


    public ReturnSaleInfo_detailAdapter(Context mContext, List<RspReturnSaleDataDetail.ReturnSaleDetailData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView still need a non-null list.
        if (list != null) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        ViewHolder mViewHolder;
        // Only a fresh view is inflated and has its seven text views looked up; recycled views get
        // the holder back from their tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_return_sale_info_detail, null);
            mViewHolder.goodsName = mView.findViewById(R.id.item_return_product_name_info_s);
            mViewHolder.goodsCode = mView.findViewById(R.id.item_return_product_code_info_s);
            mViewHolder.goodsSpec = mView.findViewById(R.id.item_sale_product_specifications_info_s);
            mViewHolder.returnNum = mView.findViewById(R.id.item_sale_product_return_num_info_s);
            mViewHolder.returnPrice = mView.findViewById(R.id.item_sale_return_price_info_s);
            mViewHolder.returnType = mView.findViewById(R.id.item_sale_return_type_info_s);
            mViewHolder.goodEnt = mView.findViewById(R.id.item_sale_product_proEnt_info_s);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) mView.getTag();
        }
        mViewHolder.goodsName.setText(list.get(position).getGoodsName());
        mViewHolder.goodsCode.setText(list.get(position).getCode());
        mViewHolder.goodsSpec.setText(list.get(position).getPackSpec());
        // Count and unit name are joined by two spaces, so 3 with unit "bag" reads "3  bag".
        mViewHolder.returnNum.setText(list.get(position).getReturnCount() + "  " + list.get(position).getSaleUnitName());
        // The amount goes through AINYTools.subZeroAndDot before it is shown.
        mViewHolder.returnPrice.setText(AINYTools.subZeroAndDot(list.get(position).getReturnAmountMoney()));
        // The type is turned into text and compared with "0". Type 0 shows the return-to-stock
        // label, and any other value, such as 1, shows the loss-and-destroy label.
        mViewHolder.returnType.setText(String.valueOf(list.get(position).getType()).equals("0") ? "退至库存" : "损耗销毁");
        mViewHolder.goodEnt.setText(list.get(position).getProEntName());
        return mView;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; only its view fields are used.
     */
    public class ViewHolder {
        TextView goodsCode;
        TextView goodsName;
        TextView goodsSpec;
        TextView returnNum;
        TextView returnPrice;
        TextView returnType;
        TextView goodEnt;
    }



    /**
     * Replaces the list reference rather than copying its items, so later changes to the passed
     * list appear on the next rebind.
     */
    public void refreshData(List<RspReturnSaleDataDetail.ReturnSaleDetailData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}

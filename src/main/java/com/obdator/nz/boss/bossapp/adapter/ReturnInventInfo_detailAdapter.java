/*
 * Shows the line items of one return, one row per ReturnInventDetailData, with goods name, code,
 * pack spec, returned count with unit, amount and producer name. refreshData swaps in a new list
 * and calls notifyDataSetChanged so the view rebinds. Rows reuse recycled views through a holder
 * kept in each view's tag.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspReturnInventDataDetail;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class ReturnInventInfo_detailAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspReturnInventDataDetail.ReturnInventDetailData> list;


    public ReturnInventInfo_detailAdapter(Context mContext, List<RspReturnInventDataDetail.ReturnInventDetailData> list) {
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


    public void refreshData(List<RspReturnInventDataDetail.ReturnInventDetailData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        ViewHolder mViewHolder;
        // Only a fresh view is inflated and has its six text views looked up; a recycled view
        // reuses the holder from its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_return_invent_info_detail, null);
            mViewHolder.goodsName = mView.findViewById(R.id.item_return_product_name_info_i);
            mViewHolder.goodsCode = mView.findViewById(R.id.item_return_product_code_info_i);
            mViewHolder.goodsSpec = mView.findViewById(R.id.item_sale_product_specifications_info_i);
            mViewHolder.returnNum = mView.findViewById(R.id.item_sale_product_return_num_info_i);
            mViewHolder.returnPrice = mView.findViewById(R.id.item_sale_return_price_info_i);
            mViewHolder.proEnt = mView.findViewById(R.id.item_invent_product_proEnt_info_s);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) mView.getTag();
        }
        mViewHolder.goodsName.setText(list.get(position).getGoodsName());
        mViewHolder.goodsCode.setText(list.get(position).getCode());
        mViewHolder.goodsSpec.setText(list.get(position).getPackSpec());
        // Count and unit name are joined by two spaces, so a count of 5 with unit name "box" reads
        // "5  box".
        mViewHolder.returnNum.setText(list.get(position).getReturnCount() + "  " + list.get(position).getSaleUnitName());
        // The amount goes through AINYTools.subZeroAndDot before it is shown.
        mViewHolder.returnPrice.setText(AINYTools.subZeroAndDot(list.get(position).getReturnAmountMoney()));
        mViewHolder.proEnt.setText(list.get(position).getProEntName());
        return mView;
    }

    /**
     * Not static, so each holder also keeps a reference to its adapter; only its view fields are
     * used.
     */
    public class ViewHolder {
        TextView goodsCode;
        TextView goodsName;
        TextView goodsSpec;
        TextView returnNum;
        TextView returnPrice;
        TextView proEnt;
    }

}

package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;

import java.util.List;

/**
 * 采购商列表：每行显示一条文字，没有数据时为空列表
 */
public class PurchaseDistrictListAdapter extends TextListAdapter {

    public PurchaseDistrictListAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }
}

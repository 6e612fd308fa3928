/*
 * Adds no behaviour: the activity and the BaseData list are handed unchanged to
 * CheckDialogBaseAdapters2.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.app.Activity;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

/**
 * 选择经营范围（BaseData 列表，显示名称）的网格适配器：每格一个复选框。
 */
public class ScopeGridAdapter extends CheckDialogBaseAdapters2 {

    public ScopeGridAdapter(Activity mcontent, List<BaseData> list) {
        super(mcontent, list);
    }
}

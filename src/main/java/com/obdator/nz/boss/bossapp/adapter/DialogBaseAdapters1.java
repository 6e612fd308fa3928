/*
 * Single-choice list over BaseData items, labelling each row with the item's getName;
 * ChoiceListAdapter supplies the row layout and the highlighted row.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.app.Activity;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

/**
 * 单选列表对话框的适配器（BaseData 列表，显示名称），选中的一行高亮。
 */
public class DialogBaseAdapters1 extends ChoiceListAdapter<BaseData> {

    public DialogBaseAdapters1(Activity mcontent, List<BaseData> list) {
        super(mcontent, list);
    }

    @Override
    protected String getName(BaseData item) {
        return item.getName();
    }
}

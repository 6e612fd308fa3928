/*
 * Single-choice list over a string array, showing each string as it is; a null array gives an
 * empty list, and ChoiceListAdapter supplies the highlighting.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.app.Activity;

import java.util.Arrays;

/**
 * 单选列表对话框的适配器（String 数组），选中的一行高亮。
 */
public class DialogBaseAdapters extends ChoiceListAdapter<String> {

    public DialogBaseAdapters(Activity mcontent, String[] list) {
        super(mcontent, list != null ? Arrays.asList(list) : null);
    }

    @Override
    protected String getName(String item) {
        return item;
    }
}

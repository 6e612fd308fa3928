/*
 * Specialises CheckListAdapter for plain strings.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.app.Activity;

import java.util.List;

/**
 * 选择小摊经营范围（名称列表）的网格适配器：每格一个复选框。
 */
public class ScopeGridAdapter2 extends CheckListAdapter<String> {

    public ScopeGridAdapter2(Activity mcontent, List<String> list) {
        super(mcontent, list);
    }

    /**
     * The name of each item is the string itself, with no lookup or conversion.
     */
    @Override
    protected String getName(String item) {
        return item;
    }
}

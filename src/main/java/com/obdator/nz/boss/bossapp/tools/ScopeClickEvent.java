/*
 * Callback contract with two click overloads: an int plus a page string, or a list of BaseData.
 */
package com.obdator.nz.boss.bossapp.tools;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

public interface ScopeClickEvent {
    public void click(int i, String page);
    public void click(List<BaseData> page);
}

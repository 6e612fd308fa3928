/*
 * A callback that passes a chosen area's id and its AreaListData.
 */
package com.obdator.nz.boss.bossapp.tools;

import nongzi.hyzd.com.fxnz.base.AreaListData;

public interface ChooseAreaClickEvent {
	void click(String id, AreaListData area);
}

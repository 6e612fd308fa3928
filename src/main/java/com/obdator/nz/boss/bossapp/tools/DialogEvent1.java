package com.obdator.nz.boss.bossapp.tools;

import nongzi.hyzd.com.fxnz.base.BaseData;

public interface DialogEvent1 {
	/**
	 * choose是选择的结果名称
	 * position是选择的索引
	 * @param choose
	 * @param position
	 */
	void Choose(BaseData choose,int position);
}

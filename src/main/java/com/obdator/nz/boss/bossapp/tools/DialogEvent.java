package com.obdator.nz.boss.bossapp.tools;

public interface DialogEvent {
	/**
	 * choose是选择的结果名称
	 * position是选择的索引
	 * @param choose
	 * @param position
	 */
	void Choose(String choose,int position);
}

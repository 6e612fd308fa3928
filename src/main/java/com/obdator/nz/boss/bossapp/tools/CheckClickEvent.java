package com.obdator.nz.boss.bossapp.tools;

/**
 * The argument is an untyped Object, so each receiver casts it itself.
 */
public interface CheckClickEvent {
	/**
	 * isChoose是是否选择
	 * @param isChoose
	 */
	void click(Object isChoose);
}

package com.obdator.nz.boss.bossapp.tools;

import android.app.Activity;

/**
 * A plain holder for one dialog's texts and callbacks. Every field is public and mutable.
 */
public class DialogInfo {
	public String titleText;//标题名称
	public String contentText;//内容
	public String leftText;//左按钮名称
	public String rightText;//右按钮名称
	public Activity ctx;//上下文
	public DialogEvent dialogEvent;//回调接口
	public DialogEvent1 dialogEvent1;//回调接口
	public ScopeClickEvent scopeClickEvent;//回调接口
	public TypeDialogEvent typeDialogEvent;//回调接口
	public ClickEvent leftListener;
	public ClickEvent rightListener;
}

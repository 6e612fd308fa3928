package com.obdator.nz.boss.bossapp.myview;

import android.widget.PopupWindow;

/**
 * 下拉选择弹窗（选项类型为 T）；调用方只用到关闭（dismiss）
 */
public class SpinerPopWindow2<T> extends PopupWindow {
}

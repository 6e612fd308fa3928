package com.fxnz.myview.view;

/**
 * WheelView 的数据源。
 */
public interface WheelAdapter {

    /** 条目数 */
    int getItemsCount();

    /** 第 index 项的文本，越界时返回 null */
    String getItem(int index);
}

package com.fxnz.myview.view;

/**
 * 日期选择结果："yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss"。
 */
public interface DateClickEvent {

    void click(String date);
}

/*
 * Receives the start and the end of a drag or fling on a wheel.
 */
package com.fxnz.myview.view;

/**
 * 滚动开始与结束时回调。
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

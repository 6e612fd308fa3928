/*
 * Receives the wheel along with its previous and new current item index.
 */
package com.fxnz.myview.view;

/**
 * 当前项改变时回调。
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}

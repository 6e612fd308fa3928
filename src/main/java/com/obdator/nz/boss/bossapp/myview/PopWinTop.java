/*
 * Inflates pop_win_top into a PopupWindow of the caller's width and height, and sends clicks on
 * both menu entries to one caller listener.
 */
package com.obdator.nz.boss.bossapp.myview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.obdator.nz.boss.bossapp.R;

/**
 * 右上角“+”弹出菜单，菜单项的点击交给调用者的监听
 */
public class PopWinTop extends PopupWindow {

    public PopWinTop(Activity context, View.OnClickListener itemsOnClick, int width, int height) {
        super(context.getLayoutInflater().inflate(R.layout.pop_win_top, null), width, height);
        View view = getContentView();
        // Both entries share the listener, so it has to tell them apart by the clicked view's id.
        view.findViewById(R.id.pop_add_friend).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pop_group_chat).setOnClickListener(itemsOnClick);
        // A background drawable (here color 0, fully transparent) together with outside-touchable
        // lets a touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}

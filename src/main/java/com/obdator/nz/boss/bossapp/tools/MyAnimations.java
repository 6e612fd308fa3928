/*
 * Holds the x and y offsets for the arc-menu animation. They start at 15 and -13 until initOffset
 * scales them by screen density; for example, density 3 gives 32 and -26.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.content.Context;

/**
 * 弧形菜单动画的位移量，按屏幕密度换算
 */
public class MyAnimations {
    private static int xOffset = 15;
    private static int yOffset = -13;

    public static void initOffset(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        xOffset = (int) (10.667 * density);
        yOffset = -(int) (8.667 * density);
    }
}

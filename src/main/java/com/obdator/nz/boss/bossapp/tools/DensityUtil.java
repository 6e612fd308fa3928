/*
 * Converts dp to pixels and reads the screen's pixel size from the display metrics.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算与屏幕大小
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. Example: 10dp
        // at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽、高（像素） */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, then height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}

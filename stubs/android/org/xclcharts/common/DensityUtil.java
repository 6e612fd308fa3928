package org.xclcharts.common;

import android.content.Context;

/**
 * Stand-in for XCL-Charts' DensityUtil (the chart library is a renderer, replaced by a plain stand-in): dp to px.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Base chart view that supplies padding arrays for chart subclasses such as BarChart02View, which
 * uses getBarLnDefaultSpadding in its setup. Each helper converts dp values to pixels for the
 * current screen density and returns them in left, top, right, bottom order.
 */
package com.obdator.nz.boss.bossapp.xchart;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XChart;
import org.xclcharts.view.ChartView;

public class DemoView extends ChartView {

    public DemoView(Context context) {
        super(context);
    }

    public DemoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Padding of 20, 5, 20 and 30 dp; the larger bottom value leaves space for the category axis
     * labels.
     */
    protected int[] getBarLnDefaultSpadding()
    {
        //顺序:Left,Top,Right,Bottom
            int ltrb[] = new int[4];
            ltrb[0] = (int)DensityUtil.dip2px(getContext(), 20);// LEFT;
            ltrb[1] = (int)DensityUtil.dip2px(getContext(), 5);//TOP;
            ltrb[2] = (int)DensityUtil.dip2px(getContext(), 20);//RIGHT;
            ltrb[3] = (int)DensityUtil.dip2px(getContext(), 30);//BOTTOM;
            return ltrb;
    }
    /**
     * Same layout as getBarLnDefaultSpadding but with 20 dp on every side.
     */
    protected int[] getBarLnDefaultSpadding1()
    {
        //顺序:Left,Top,Right,Bottom
        int ltrb[] = new int[4];
        ltrb[0] = (int)DensityUtil.dip2px(getContext(), 20);// LEFT;
        ltrb[1] = (int)DensityUtil.dip2px(getContext(), 20);//TOP;
        ltrb[2] = (int)DensityUtil.dip2px(getContext(), 20);//RIGHT;
        ltrb[3] = (int)DensityUtil.dip2px(getContext(), 20);//BOTTOM;
        return ltrb;
    }

    protected int[] getPieDefaultSpadding()
    {
        //顺序:Left,Top,Right,Bottom
        int ltrb[] = new int[4];
        ltrb[0] = (int)DensityUtil.dip2px(getContext(), 20);
        ltrb[1] = ((int)DensityUtil.dip2px(getContext(), 20));
        ltrb[2] = ((int)DensityUtil.dip2px(getContext(), 20));
        // The bottom copies the top, so all four sides are 20 dp.
        ltrb[3] = ltrb[1];
        return ltrb;
    }

    @Override
    public List<XChart> bindChart() {
        // Returns null here; BarChart02View overrides it to return its charts.
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

/*
 * Builds a vertical stack of chart rows, adding one LinChartView for each LineChartData entry,
 * using a screen width supplied by the caller. Call setData first, then setView. setView scans the
 * data for the longest name and the largest complete-plus-uncomplete total, and passes the same
 * label width, bar width and maximum to every row.
 */
package com.obdator.nz.boss.bossapp.chart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.List;

public class LinChartLayout extends LinearLayout {

    private List<LineChartData> mData;
    private int scrW;

    public LinChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinChartLayout(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        setView();
    }

    /**
     * 动态生成一个view在LinearLayout
     */
    public void setView(){
        // An unset or empty list adds no rows.
        if (mData == null||mData.isEmpty()){
            return;
        }
        int max_name = 0;
        int max_sum = 0;
        for (LineChartData data : mData) {
            if (max_name<=data.getName().length()){
                max_name = data.getName().length();
            }
            int sum = data.getRecover_complete()+data.getRecover_uncomplete();
            if (max_sum<=sum){
                max_sum = sum;
            }
        }
        // Label width assumes each character is as wide as one 16dp CJK glyph, plus 10dp padding;
        // for example, 4-character names with a 40px glyph give 160px before padding.
        int nameWidth = max_name*getTextWH()[0];
        nameWidth = nameWidth+dip2px(getContext(),10);
        // wx is the width left for the bar; this 10 is raw pixels, not dp.
        int wx = scrW - nameWidth-10;
        // One params object is shared by all rows: each row is 10dp narrower than scrW and 32dp
        // tall, with 4dp above and below.
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
                scrW-dip2px(getContext(),10), dip2px(getContext(),32));
        linLayoutParam.gravity = Gravity.CENTER;
        linLayoutParam.topMargin = dip2px(getContext(),4);
        linLayoutParam.bottomMargin = dip2px(getContext(),4);
        for (LineChartData data : mData) {
            LinChartView view = new LinChartView(getContext());
            view.setData(nameWidth, wx, max_sum , data);
            this.addView(view,linLayoutParam);
        }
    }

    /**
     * Returns {width, height} of one CJK character drawn at 16dp.
     */
    private int[] getTextWH(){
        int[] result = new int[2];
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(dip2px(getContext(),16));
        paint.getTextBounds("我",0,1,bounds);
        result[0] = bounds.width();
        result[1] = bounds.height();
        return result;
    }

    /**
     * Only stores the values; rows appear after setView is called.
     */
    public void setData(List<LineChartData> data,int scrWidth){
        this.mData =data;
        this.scrW = scrWidth;

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}

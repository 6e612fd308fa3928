/*
 * Shows money totals as grouped bars in a scrollable chart view, with a pie chart drawn on the
 * same canvas. Each constructor runs chartRender and then drawLast, which bind the bar chart to
 * the chartLabels and chartData lists and set its axes, legend, colours and click behaviour. A
 * caller then passes report data and a tab number to chartDataSet, which clears and refills those
 * same lists and redraws. A touch that ends with a lift goes to triggerClick, which finds the bar
 * under the finger by series and item index in chartData and shows a focus box and tooltip for it.
 */
package com.obdator.nz.boss.bossapp.xchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.obdator.nz.boss.bossapp.been.ReportInfo;
import com.obdator.nz.boss.bossapp.been.RspMainInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.BarData;
import org.xclcharts.chart.CustomLineData;
import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.DyLine;
import org.xclcharts.renderer.line.PlotDot;

public class BarChart02View extends DemoView{
    /**
     * Log tag for the exceptions caught in chartRender, render and chartPieRender.
     */
    private String TAG = "BarChart01View";

    //轴
    private BarChart chart = new BarChart();;
    //分类轴标签集合
    private List<String> chartLabels = new ArrayList<>();;
    //数据
    private List<BarData> chartData = new ArrayList<>();

    /**
     * Paint and dot reused for every tooltip; triggerClick sets the paint to the tapped series'
     * colour each time.
     */
    Paint mPaintToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
    PlotDot mDotToolTip = new PlotDot();

    private List<CustomLineData> mCustomLineDataset = new ArrayList<CustomLineData>();

    /**
     * colorORACLE, colorMSSQL and colorMYSQL colour the purchase, arrears and sale bars in
     * chartDataSet, and these three plus colorOTHER colour the pie slices in chartPieDataSet.
     */
    private int colorORACLE = Color.rgb(124, 181, 236);
    private int colorMSSQL  = Color.rgb(141, 236, 121);
    private int colorMYSQL  = Color.rgb(247, 163, 92);
    private int colorOTHER  = Color.rgb(27,  188, 155);
    /**
     * Used for the axis lines, tick marks and tick labels of both axes.
     */
    private int colorTitalAxes = Color.rgb(191, 210, 228);
    private int colorPlotArea  = Color.rgb(255, 255, 255);

    /**
     * Drawn after the bar chart in render and fed from chartDataPie in chartPieRender.
     */
    private PieChart chartPie = new PieChart();
    //饼图数据集合
    private ArrayList<PieData> chartDataPie = new ArrayList<PieData>();

    public BarChart02View(Context context) {
        super(context);
        initView();
    }

    public BarChart02View(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public BarChart02View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The chart starts with empty data lists, so nothing is plotted until chartDataSet fills them.
     */
    private void initView(){
        chartRender();
        drawLast();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Resets the plot to the view's own size on every resize, which replaces any wider range
        // chartDataSet set for tabs 3, 5 and 6.
        super.onSizeChanged(w, h, oldw, oldh);
        //设置绘图区大小
        chart.setChartRange(w,h);
    }

    private void chartRender()
    {
        try
        {
            //设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
            int[] barLnDefaultSpadding      = getBarLnDefaultSpadding();
            // Padding comes from getBarLnDefaultSpadding in left, top, right, bottom order.
            chart.setPadding(barLnDefaultSpadding[0], barLnDefaultSpadding[1], barLnDefaultSpadding[2], barLnDefaultSpadding[3]);

            // chartDataSet clears and refills these same list objects in place rather than
            // assigning new ones.
            chart.setDataSource(chartData);
            chart.setCategories(chartLabels);

            //重写了tick文字方法
            chart.getDataAxis().setAxisMax(10);
            // The data axis runs from 0 to 10 in steps of 0.5; values are in units of 10,000, so a
            // total of 25000 plots at 2.5.
            chart.getDataAxis().setAxisMin(0d);
            chart.getDataAxis().setAxisSteps(0.5d);
            chart.getDataAxis().setDetailModeSteps(2);
            chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack(){
                @Override
                public String textFormatter(String value) {
                    // Tick text is parsed and rounded to a whole number with DecimalFormat's
                    // default half-even rounding, so 0.5 shows as 0 and 1.5 as 2.
                    Double tval = Double.parseDouble(value);
                    return (new DecimalFormat("#0").format(tval)).toString();
                }
            });

            //重写了Label的文本方法
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack(){
                @Override
                public String doubleFormatter(Double value) {
                    // Labels on the bars are rounded the same way, so 2.5 shows as 2 while the
                    // tooltip in triggerClick shows 2.5.
                    return (new DecimalFormat("#0").format(value)).toString();
                }
            });

            chart.getDataAxis().getAxisPaint().setColor(this.colorTitalAxes);
            chart.getCategoryAxis().getAxisPaint().setColor(this.colorTitalAxes);
            chart.getDataAxis().getTickMarksPaint().setColor(this.colorTitalAxes);
            chart.getCategoryAxis().getTickMarksPaint().setColor(this.colorTitalAxes);
            chart.getDataAxis().getTickLabelPaint().setColor(this.colorTitalAxes);
            chart.getCategoryAxis().getTickLabelPaint().setColor(this.colorTitalAxes);
            chart.getBar().getItemLabelPaint().setColor(Color.rgb(246, 133, 39));
            chart.getBar().getItemLabelPaint().setTextSize(15.0f);



            // This replaces the value 2 set earlier; the later call is the one in effect.
            chart.getDataAxis().setDetailModeSteps(5);

            //显示辅助线
            chart.showDyLine();

            // The dashed horizontal guide line follows the touch point that triggerClick passes to
            // it.
            DyLine mDyLine = chart.getDyLine();
            if(null != mDyLine) {
                mDyLine.setDyLineStyle(XEnum.DyLineStyle.Horizontal);
                //设置为虚线，COntinuous连线(默认)
                mDyLine.setLineDrawStyle(XEnum.LineStyle.DASH);
            }


        }
        catch(Exception e)
        {
            // An exception here is only logged, leaving the chart with whatever settings were
            // applied before it.
            Log.e(TAG, "chartRender():"+e.toString());
        }
    }

    @Override
    public void render(Canvas canvas)
    {
        try
        {
            // The pie chart is painted after the bar chart, so it covers it where they overlap; if
            // the bar chart throws, the pie is not drawn this frame.
            chart.render(canvas);
            chartPie.render(canvas);
        }catch(Exception e)
        {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public List<XChart> bindChart() {

        // Returns both charts, bar chart first.
        List<XChart> lst = new ArrayList<XChart>();
        lst.add(chart);
        lst.add(chartPie);
        return lst;
    }

    private void drawLast()
    {
        // Click listening is turned on here; without it triggerClick only moves the guide line and
        // returns.
        chart.ActiveListenItemClick();
        chart.showClikedFocus();
        // Horizontal panning with scaling off lets the user scroll across the wider ranges
        // chartDataSet sets for tabs 3, 5 and 6.
        chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
        chart.disableScale();

        chart.getDataAxis().show();
        chart.getPlotLegend().show();
        chart.getPlotLegend().setVerticalAlign(XEnum.VerticalAlign.TOP);
        chart.getPlotLegend().setHorizontalAlign(XEnum.HorizontalAlign.LEFT);
        chart.getPlotLegend().setOffsetY(5);

        //背景
        chart.setApplyBackgroundColor(true);
        chart.setBackgroundColor(Color.rgb(255, 255, 255));

        chart.getBorder().setBorderLineColor(Color.rgb( 181, 64, 1));
        chart.getBorder().getLinePaint().setStrokeWidth(2.0f);

        //繪圖顏色
        chart.getPlotArea().setBackgroundColor(true, this.colorPlotArea);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the gesture so that the later ACTION_UP still reaches this
        // method.
        super.onTouchEvent(event);
        //按下抬起时触发事件
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // Only the lift counts, so a press, drag and release acts as a click at the release
            // point.
            triggerClick(event.getX(),event.getY());
        }

        return true;
    }

    private void triggerClick(float x,float y)
    {
        //圖表的激活點擊元素事件
        //必须開啟ActiveListenItemClick(),否则触发无效

        //點擊顯示辅助线
        if(chart.getDyLineVisible())
        {
            // The guide line moves to the touch point before any bar is looked up.
            chart.getDyLine().setCurrentXY(x,y);
        }


        if(!chart.getListenItemClickStatus())
        {
            //未开启点击监听时,仅按需刷新辅助线
            if(chart.getDyLineVisible() && chart.getDyLine().isInvalidate())
                invalidate();
            return;
        }

        // A null record means no bar lies under x, y.
        BarPosition record = chart.getPositionRecord(x,y);

        if(null == record)
        {
            //如果屬于刷新模式,一直刷新
            if(chart.getDyLineVisible())
                invalidate();
            return;
        }

        // DataID indexes chartData in the order the purchase, arrears and sale series were added;
        // both indexes are range-checked so a record that does not match the current lists is
        // ignored.
        if(record.getDataID() >= this.chartData.size()) return;

        BarData lData = this.chartData.get(record.getDataID());
        if(record.getDataChildID() >= lData.getDataSet().size())
            return;

        // Value in units of 10,000, as stored by chartDataSet.
        Double lineData = lData.getDataSet().get(record.getDataChildID());

        //在点击处显示tip
        chart.showFocusRectF(record.getRectF());

        chart.getFocusPaint().setStyle(Paint.Style.STROKE);
        chart.getFocusPaint().setStrokeWidth(3);
        chart.getFocusPaint().setColor(Color.GREEN);

        //设置画笔
        mPaintToolTip.setAntiAlias(true);
        // Tooltip text takes the tapped series' colour.
        mPaintToolTip.setColor(lData.getColor());
        mDotToolTip.setDotStyle(XEnum.DotStyle.RECT);
        mDotToolTip.setColor(Color.BLUE);
        chart.getToolTip().setCurrentXY(x,y);
        chart.getToolTip().setStyle(XEnum.DyInfoStyle.ROUNDRECT);
        // The tooltip shows the series name, then 数量: with the unrounded value, e.g. 2.5 for a
        // total of 25000.
        chart.getToolTip().addToolTip(mDotToolTip,lData.getKey(),mPaintToolTip);
        chart.getToolTip().addToolTip("数量:"+Double.toString(lineData),mPaintToolTip);
        chart.getToolTip().getBackgroundPaint().setAlpha(100);
        chart.getToolTip().setAlign(Paint.Align.CENTER);
        chart.getToolTip().setInfoStyle(XEnum.DyInfoStyle.ROUNDRECT);

        // Redraws so the focus box and tooltip appear.
        invalidate();
    }

    private void chartPieRender()
    {
        try
        {
            // Slice labels are drawn inside the slices in white, and the pie legend is hidden.
            chartPie.setLabelStyle(XEnum.SliceLabelStyle.INSIDE);
            chartPie.getLabelPaint().setColor(Color.WHITE);

            chartPie.setDataSource(chartDataPie);

            chartPie.getPlotLegend().hide();


        }
        catch(Exception e)
        {
            Log.e(TAG, "chartPieRender():"+e.toString());
        }
    }
    //饼图数据
    private void chartPieDataSet()
    {
        // Clearing first keeps repeated calls from adding duplicate slices; the four values sum to
        // 100.
        chartDataPie.clear();

        chartDataPie.add(new PieData("ORACLE","27%",27.0d,colorORACLE));
        chartDataPie.add(new PieData("SQL Server","8%",8.0d,colorMSSQL));
        chartDataPie.add(new PieData("MySQL","42%",42.0d,colorMYSQL));
        chartDataPie.add(new PieData("其它","23%",23.0d,colorOTHER));
    }

    /**
     * Rebuilds the bar series and category labels for one report tab, then redraws; barInfo must
     * not be null since its getters are called directly. Tab 1 gets one fixed label and tab 2
     * seven weekday labels; tabs 3 to 5 number each purchase entry from 1, tab 6 uses each entry's
     * date, and other tabs add no labels.
     */
    public void chartDataSet(RspMainInfo.MainInfo barInfo,int tab) {
        if (chartData != null) {
            chartData.clear();
        }
        if (chartLabels != null) {
            chartLabels.clear();
        }
        //按tab设置绘图区宽度及固定的分类轴标签
        switch (tab){
            case 1:
                chart.setChartRange(getWidth(), getHeight());
                chartLabels.add("今天");
                break;
            case 2:
                chart.setChartRange(getWidth(), getHeight());
                chartLabels.add("一");
                chartLabels.add("二");
                chartLabels.add("三");
                chartLabels.add("四");
                chartLabels.add("五");
                chartLabels.add("六");
                chartLabels.add("日");
                break;
            case 3:
                // Tabs 3 and 5 add a fixed extra width of 1280 or 240 dp, converted to pixels, so
                // the plot runs past the view and is panned; tab 4 keeps the current range.
                chart.setChartRange(getWidth() + DensityUtil.dip2px(getContext(), 1280), getHeight());
                break;
            case 5:
                chart.setChartRange(getWidth() + DensityUtil.dip2px(getContext(),240), getHeight());
                break;
        }
        List<ReportInfo> purchases = barInfo.getPurchaseReport();
        List<ReportInfo> arrearses = barInfo.getArrearsReport();
        List<ReportInfo> sales = barInfo.getSaleReport();
        // Tab 5 switches all three series to the monthly reports.
        if(tab == 5){
            purchases = barInfo.getPurchaseMonthReport();
            arrearses = barInfo.getArrearsMonthReport();
            sales = barInfo.getSaleMonthReport();
        }

        if(purchases != null){
            List<Double> mDataset = new ArrayList<>();
            if(tab == 6){
                // Tab 6 widens the plot by 55 dp per purchase entry, e.g. 12 entries add 660 dp.
                chart.setChartRange(getWidth() +  DensityUtil.dip2px(getContext(),purchases.size() *55), getHeight());
            }
            // Category labels come only from the purchase list, so if it is null, tabs 3 to 6 get
            // no labels.
            for(int i = 0;i<purchases.size();i++){
                switch (tab){
                    case 3:
                        chartLabels.add(i + 1 +"");
                        break;
                    case 4:
                        chartLabels.add(i + 1 +"");
                        break;
                    case 5:
                        chartLabels.add((i + 1) +"");
                        break;
                    case 6:
                        chartLabels.add(purchases.get(i).getDate());
                        break;
                }
                // Totals are divided by 10000.0 to match the 0 to 10 data axis; 32000 becomes 3.2.
                mDataset.add(purchases.get(i).getMoneyTotal() / 10000.0);
            }
            // Series are added as purchase, arrears, sale, which is the DataID order triggerClick
            // relies on.
            BarData bd = new BarData("进货总额",mDataset,colorORACLE);
            chartData.add(bd);
        }
        if(arrearses != null){
            List<Double> mDataset = new ArrayList<>();
            for(int i = 0;i<arrearses.size();i++){
                // Arrears use the absolute value, so a total of -15000 plots as 1.5.
                mDataset.add(Math.abs(arrearses.get(i).getMoneyTotal()) / 10000.0);
            }
            BarData bd = new BarData("欠款总额",mDataset,colorMSSQL);
            chartData.add(bd);
        }
        if(sales != null){
            List<Double> mDataset = new ArrayList<>();
            for(int i = 0;i<sales.size();i++){
                mDataset.add(sales.get(i).getMoneyTotal() / 10000.0);
            }
            BarData bd = new BarData("销售总额",mDataset,colorMYSQL);
            chartData.add(bd);
        }
        invalidate();
    }

}

/*
 * Shows purchase, sale and arrears totals and a bar chart for a chosen time range, optionally for
 * one selected store. A tab value from 1 to 6 records the range (today, this week, this month,
 * this quarter, this year, custom). getData turns that value into date parameters and a report
 * request, passing mHandler and code 4 to requst. The handler's case 4 parses the JSON reply into
 * RspMainInfo, fills the totals and hands the data plus tab to the chart. Picking a store in
 * SelectStoreActivity stores it in storeData and reloads the current tab, so later requests carry
 * its id.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspMainInfo;
import com.obdator.nz.boss.bossapp.been.RspStroreResult;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.xchart.BarChart02View;
import com.fxnz.myview.view.DateClickEvent;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * action:报表统计
 */
public class ReportFormActivity extends BaseActivity {
    private LinearLayout custom_time_ll;
    //开始时间
    private TextView custom_start_date;
    //结束时间
    private TextView custom_end_date;
    private Button custom_sure;
    private BarChart02View report_splinchar;
    private TextView report_low_title;
    private RadioButton report_form_sale;
    private RadioButton report_form_purchase;
    private RadioButton report_form_arrears;
    private RadioGroup report_time_section;
    private RadioButton report_form_today;
    private RadioButton report_form_thisweek;
    private RadioButton report_form_this_month;
    private RadioButton report_form_this_quarter;
    private RadioButton report_form_this_year;
    private RadioButton report_form_custom;
    private TextView report_purchase_total;
    private TextView report_sale_total;
    private TextView report_arrears_total;
    private RadioGroup report_type_section;
    private Button switch_store_button;
    private RspStroreResult.StoreData storeData;
    private TextView store_name;
    /**
     * Current range: 1 today, 2 this week, 3 this month, 4 this quarter, 5 this year, 6 custom. It
     * starts at 1, is reused by onActivityResult and is handed to the chart.
     */
    private int tab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form);
        initHead(null);
        tv_head.setText("报表统计");
        store_name = (TextView) findViewById(R.id.store_name);
        switch_store_button = (Button) findViewById(R.id.switch_store_button);
        switch_store_button.setOnClickListener(onClick);
        report_time_section = (RadioGroup) findViewById(R.id.report_time_section);
        report_form_today = (RadioButton) findViewById(R.id.report_form_today);
        report_form_thisweek = (RadioButton) findViewById(R.id.report_form_thisweek);
        report_form_this_month = (RadioButton) findViewById(R.id.report_form_this_month);
        report_form_this_quarter = (RadioButton) findViewById(R.id.report_form_this_quarter);
        report_form_this_year = (RadioButton) findViewById(R.id.report_form_this_year);
        report_form_custom = (RadioButton) findViewById(R.id.report_form_custom);
        //总计
        report_purchase_total = (TextView) findViewById(R.id.report_purchase_total);
        report_sale_total = (TextView) findViewById(R.id.report_sale_total);
        report_arrears_total = (TextView) findViewById(R.id.report_arrears_total);
        report_type_section = (RadioGroup) findViewById(R.id.report_type_section);
        report_form_sale = (RadioButton) findViewById(R.id.report_form_sale);
        report_form_purchase = (RadioButton) findViewById(R.id.report_form_purchase);
        report_form_arrears = (RadioButton) findViewById(R.id.report_form_arrears);
        report_splinchar = (BarChart02View) findViewById(R.id.report_splinchar);
        report_low_title = (TextView) findViewById(R.id.report_low_title);
        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);
        custom_sure = (Button) findViewById(R.id.custom_sure);
        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);
        // Both custom dates default to today, so confirming without picking dates requests a
        // single day.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());
        // The first load uses tab 1 (today) and runs before the range listener is attached, so the
        // radio group does not trigger it.
        getData(tab);
        report_low_title.setText("日期");

        report_time_section.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets tab before calling getData so the handler later draws the chart
                // with the matching range. The custom case does nothing here; the click listener
                // below handles it, and data loads only when the confirm button is pressed.
                switch (checkedId) {
                    case R.id.report_form_custom:
                        break;

                    case R.id.report_form_this_month:
                        tab = 3;
                        getData(tab);
                        break;

                    // Quarter sets tab to 4 but only shows a toast and makes no request, so the
                    // chart and totals keep the previous range's data.
                    case R.id.report_form_this_quarter:
                        tab = 4;
                        Toast.makeText(ReportFormActivity.this, "维护中..", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.report_form_this_year:
                        tab = 5;
                        getData(tab);
                        break;

                    case R.id.report_form_thisweek:
                        tab = 2;
                        getData(tab);
                        break;

                    case R.id.report_form_today:
                        tab = 1;
                        getData(tab);
                        break;
                }
            }
        });


        report_form_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom selection records tab 6 and opens the date panel; no request is made
                // until custom_sure is pressed.
                tab = 6;
                if (!custom_time_ll.isShown()) {
                    custom_time_ll.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * 获取数据
     */
    private void getData(int mType) {
        // lastDay starts as lastMonthDate, but every case except 1 overwrites it, and case 1 uses
        // only nowDate.
        String lastDay;
        RequestParams params = new RequestParams();
        lastDay = DateTools.lastMonthDate();
        String nowDate = DateTools.getNowDate();//当前日期
        // Without a selected store, the busEntId parameter is left out of the request.
        if (storeData != null) {
            params.put("busEntId", storeData.getId());
        }
        // Cases 1 to 4 and 6 send matching summary and report date pairs to the getIndex endpoint;
        // case 5 instead sends startDate and endDate to the getReportByMonth endpoint. Any other
        // value sends nothing.
        switch (mType) {
            case 1:
                // Today: all four dates are the current date, so the summary and the report each
                // cover one day.
                params.put("summaryStartDate", nowDate);
                params.put("summaryEndDate", nowDate);
                params.put("reportStartDate", nowDate);
                params.put("reportEndDate", nowDate);
                report_low_title.setText("日期");
                requst(ReportFormActivity.this, "http://aioapi.example/any/rest/report/getIndex", mHandler, 4, params, null);
                break;

            case 2:
                String firstDay = DateTools.changeWeekFiest();
                lastDay = DateTools.chanWeekLast();
                params.put("summaryStartDate", firstDay);
                params.put("summaryEndDate", lastDay);
                params.put("reportStartDate", firstDay);
                params.put("reportEndDate", lastDay);
                // Each case also sets the chart's lower title to the unit its range is grouped by;
                // here it is weekdays.
                report_low_title.setText("日期(星期)");
                requst(ReportFormActivity.this, "http://aioapi.example/any/rest/report/getIndex", mHandler, 4, params, null);
                break;

            case 3:
                firstDay = DateTools.getMonthFirst();
                lastDay = DateTools.getMonthLast();
                params.put("summaryStartDate", firstDay);
                params.put("summaryEndDate", lastDay);
                params.put("reportStartDate", firstDay);
                params.put("reportEndDate", lastDay);
                report_low_title.setText("日期(日)");
                requst(ReportFormActivity.this, "http://aioapi.example/any/rest/report/getIndex", mHandler, 4, params, null);
                break;

            case 4:
                firstDay = DateTools.getCurrentQuarterStartTime();
                lastDay = DateTools.getCurrentQuarterEndTime();
                params.put("summaryStartDate", firstDay);
                params.put("summaryEndDate", lastDay);
                params.put("reportStartDate", firstDay);
                params.put("reportEndDate", lastDay);
                // Unlike the other cases, this one leaves report_low_title unchanged.
                requst(ReportFormActivity.this, "http://aioapi.example/any/rest/report/getIndex", mHandler, 4, params, null);
                break;

            case 5:
                firstDay = DateTools.getCurrYearFirst();
                lastDay = DateTools.getCurrYearLast();
                params.put("startDate", firstDay);
                params.put("endDate", lastDay);
                report_low_title.setText("日期(月)");
                requst(ReportFormActivity.this, "http://aioapi.example/any/rest/report/getReportByMonth", mHandler, 4, params, null);
                break;

            case 6:
                // The custom range is read back from the two date text views, trimmed; they hold
                // today or whatever the date dialogs last wrote.
                firstDay = custom_start_date.getText().toString().trim();
                lastDay = custom_end_date.getText().toString().trim();
                params.put("summaryStartDate", firstDay);
                params.put("summaryEndDate", lastDay);
                params.put("reportStartDate", firstDay);
                params.put("reportEndDate", lastDay);
                report_low_title.setText("日期");
                requst(ReportFormActivity.this, "http://aioapi.example/any/rest/report/getIndex", mHandler, 4, params, null);
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 3 show the network-error string and 2 the no-network string; 4 carries
            // the reply body as a String in msg.obj.
            switch (msg.what) {
                case 1:
                    Toast.makeText(ReportFormActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(ReportFormActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(ReportFormActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    String data = (String) msg.obj;
                    RspMainInfo rspMainInfo = (RspMainInfo) JsonParseTools.fromJsonObject(data, RspMainInfo.class);
                    if (rspMainInfo != null) {
                        // Status 2000 counts as success; any other status shows the server's
                        // message as a long toast and leaves the displayed totals as they were.
                        if (rspMainInfo.getStatus().getStatus() == 2000) {
                            RspMainInfo.MainInfo mainInfo = rspMainInfo.getData();
                            if (mainInfo != null) {
                                report_purchase_total.setText(AINYTools.subZeroAndDot(mainInfo.getPurchaseMoneyTotal()));
                                report_sale_total.setText(AINYTools.subZeroAndDot(mainInfo.getSaleMoneyTotal()));
                                report_arrears_total.setText(AINYTools.subZeroAndDot(mainInfo.getArrearsMoneyTotal()));
                                // tab is read when the reply arrives, not when the request was
                                // sent, so the chart uses whatever range is current at that
                                // moment.
                                report_splinchar.chartDataSet(mainInfo, tab);
                            }
                        } else {
                            Toast.makeText(ReportFormActivity.this, rspMainInfo.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // The raw reply is logged for every code 4 message, including when parsing
                    // gave null and nothing was displayed.
                    BreezeLog.e("dataad", data);
                    break;
            }
        }
    };

    /**
     * One listener serves the store button, the date panel, both date fields and the confirm
     * button, dispatching on the view id.
     */
    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.switch_store_button:
                    Intent intent = new Intent(ReportFormActivity.this, SelectStoreActivity.class);
                    // Request code 1 is what onActivityResult checks for before reading the chosen
                    // store.
                    startActivityForResult(intent, 1);
                    break;

                case R.id.custom_time_ll:
                    // Tapping the panel itself hides it without loading any data.
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;

                case R.id.custom_start_date:
                    // The picked date string is written straight into the text view, which case 6
                    // of getData later reads back.
                    DlgFactory.createAlertDateDialog(ReportFormActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String string) {
                            custom_start_date.setText(string);
                        }
                    }, true);
                    break;

                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(ReportFormActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String string) {
                            custom_end_date.setText(string);
                        }
                    }, true);
                    break;

                case R.id.custom_sure:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    // Confirm hides the panel and loads the custom range; getData(6) is called
                    // directly, while tab was set to 6 by the custom radio click.
                    getData(6);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 with data is used: the store arrives as a
        // Serializable under the key storeDate, its name is shown, and the current tab is reloaded
        // for it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    storeData = (RspStroreResult.StoreData) data.getSerializableExtra("storeDate");
                    store_name.setText(storeData.getBusEntName());
                    getData(tab);
                }
            }
        }
    }

}

/*
 * Shows one promotional activity: its start and end dates, a note, a header image and a
 * pull-to-refresh list of its goods, fetched for the activity ID passed in the launching intent
 * and the user's area code. onCreate binds the views and fills the shared request params before
 * initListView, whose first refresh uses them. Refresh and load-more both post a 500 ms delayed
 * task that calls AddItemToContainer. That method issues the request with mHandler or moreHandler
 * as the reply target. The two handlers read the result code in msg.what, parse the JSON in
 * msg.obj and then replace or extend the adapter's rows.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.AdavertistingActivityAdapter;
import com.obdator.nz.boss.bossapp.been.AdavertistingActivityResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.bumptech.glide.Glide;
import com.veldedor.request.ex.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class AdavertistingActivityActivity extends BaseActivity {
    private TextView adavertisting_activity_back, adavertisting_activity_stime, adavertisting_activity_etime, adavertisting_activity_explaininfo;
    private ImageView adavertisting_activity_top_img;
    private ZrcListView adavertisting_activity_listview;
    private AdavertistingActivityAdapter adapter;
    private Handler handler;
    /**
     * pageNo is reset to 1 on each refresh and pre-incremented on each load-more; load-more runs
     * only while totalPage is greater than it.
     */
    private int pageNo = 1, pageSize = 20;
    private int totalPage;
    /**
     * Shared by every request; it holds only the area code and activity ID, so refresh and
     * load-more send the same params.
     */
    private RequestParams params = new RequestParams();
    MySharePreferences mySharePreferences;

    /**
     * 活动ID，从上个Activity获取
     */
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adavertisting_activity);
        initView();
        activityId = getIntent().getStringExtra("activityId");
        mySharePreferences = new MySharePreferences(this);
        // Both keys must be in place before initListView, because its first refresh sends these
        // params.
        params.putParams("areaCode", mySharePreferences.getUserInfo1().getAreaCode());
        params.putParams("activityId", activityId);

        initListView();

        adavertisting_activity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdavertistingActivityActivity.this.finish();
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        adavertisting_activity_back = (TextView) findViewById(R.id.adavertisting_activity_back);
        adavertisting_activity_stime = (TextView) findViewById(R.id.adavertisting_activity_stime);//开始时间
        adavertisting_activity_etime = (TextView) findViewById(R.id.adavertisting_activity_etime);//结束时间
        adavertisting_activity_explaininfo = (TextView) findViewById(R.id.adavertisting_activity_explaininfo);//说明
        adavertisting_activity_top_img = (ImageView) findViewById(R.id.adavertisting_activity_top_img);//头图
        adavertisting_activity_listview = (ZrcListView) findViewById(R.id.adavertisting_activity_listview);//商品列表
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // Created before any refresh or loadMore call, because both post their delayed work
        // through this handler.
        handler = new Handler();

        // 下拉刷新样式
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        adavertisting_activity_listview.setHeadable(header);
        // 加载更多样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        adavertisting_activity_listview.setFootable(footer);

        // 下拉刷新开始的回调
        adavertisting_activity_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        // 加载更多开始的回调
        adavertisting_activity_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {
                loadMore();
            }
        });
        // Triggers the first load without a user gesture; the result arrives in mHandler like a
        // manual pull-down.
        refresh();
    }

    /**
     * 刷新加载
     */
    private void refresh() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh restarts paging, so a later load-more continues from page 2 rather than
                // from wherever scrolling had reached.
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);

            }
        }, 500);
    }


    /**
     * 加载更多
     */
    private void loadMore() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //上拉加载更多的功能代码

                if (totalPage > pageNo) {

                    // Pre-increment advances the stored page before the request, e.g. pageNo 1
                    // with totalPage 3 requests page 2 and leaves pageNo at 2.
                    AddItemToContainer(++pageNo, 2, pageSize);
                } else {
                    // With no further page the footer is ended at once, with no request.
                    adavertisting_activity_listview.setLoadMoreSuccess();
                    adavertisting_activity_listview.stopLoadMore();
                }
            }
        }, 500);
    }

    private final int ADDFARMER_CODE = 0X01;

    /*
    *     请求活动数据（1：刷新，2：加载更多）
    * */

    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // mType picks the reply handler: 1 sends replies to mHandler, which replaces the list, and
        // 2 sends them to moreHandler, which appends.
        if (mType == 1) {
            requst(this, "http://api.example/any/rest/order/getActivityById", mHandler, 1, params, "");
        } else if (mType == 2) {
            requst(this, "http://api.example/any/rest/order/getActivityById", moreHandler, 4, params, "");
            // Marks load-more finished as soon as the request is issued, before moreHandler
            // receives any reply.
            adavertisting_activity_listview.setLoadMoreSuccess();
        }

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1, 2, 3, 5 and 6 all end the pull-down as failed; only 1, 2 and 3 also show a
            // toast, with 2 using the no-network text.
            switch (msg.what) {

                case 1:
                    adavertisting_activity_listview.setRefreshFail("加载失败");
                    Toast.makeText(AdavertistingActivityActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    adavertisting_activity_listview.setRefreshFail("加载失败");
                    //没有网络
                    Toast.makeText(AdavertistingActivityActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    adavertisting_activity_listview.setRefreshFail("加载失败");
                    Toast.makeText(AdavertistingActivityActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 5:
                case 6:
                    adavertisting_activity_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    adavertisting_activity_listview.setRefreshSuccess("加载成功");
                    // msg.obj is expected to be the raw JSON string for this code.
                    AdavertistingActivityResult result = (AdavertistingActivityResult) JsonParseTools.fromJsonObject((String) msg.obj, AdavertistingActivityResult.class);

                    // Only status 2000 counts as success; any other status, or a null parse,
                    // leaves the screen unchanged even though the header already reports success.
                    if (result != null && result.getStatus().getStatus() == 2000) {

                        // The dates, note and image are updated only when the goods list is
                        // present, so a reply without one keeps the old header fields.
                        if (result.getData() != null && result.getData().getActivityBus() != null) {
                            adavertisting_activity_stime.setText("开始时间：" + getStrTime_ymd(Long.valueOf(result.getData().getStartTime())));
                            adavertisting_activity_etime.setText("结束时间：" + getStrTime_ymd(Long.valueOf(result.getData().getEndTime())));
                            adavertisting_activity_explaininfo.setText("备注说明：" + result.getData().getExplainInfo());
                            Glide.with(AdavertistingActivityActivity.this).load(result.getData().getImgUrl()).into(adavertisting_activity_top_img);

                            // The first successful reply creates and attaches the adapter, and
                            // later refreshes hand the new rows to refreshData.
                            if (adapter == null) {
                                adapter = new AdavertistingActivityAdapter(AdavertistingActivityActivity.this, result.getData().getActivityBus());
                                adavertisting_activity_listview.setAdapter(adapter);
                            } else {
                                adapter.refreshData(result.getData().getActivityBus());
                            }
                        }
                    }
                    break;
            }
        }
    };

    /*
   *     上拉加载
   **/

    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Failure codes here only show a toast, because the footer was already closed when the
            // request went out.
            switch (msg.what) {
                case 1:
                    Toast.makeText(AdavertistingActivityActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //没有网络
                    Toast.makeText(AdavertistingActivityActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(AdavertistingActivityActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    AdavertistingActivityResult results = (AdavertistingActivityResult) JsonParseTools.fromJsonObject((String) msg.obj, AdavertistingActivityResult.class);

                    if (results != null && results.getStatus().getStatus() == 2000) {
                        // If load-more replies before any refresh has built the adapter, its page
                        // becomes the initial list instead of being appended.
                        if (adapter == null) {
                            adapter = new AdavertistingActivityAdapter(AdavertistingActivityActivity.this, results.getData().getActivityBus());
                            adavertisting_activity_listview.setAdapter(adapter);
                        } else {
                            adapter.addItemLast(results.getData().getActivityBus());

                        }
                    }
                    break;
            }
        }

    };


    /**
     * 获取时间，格式为 yyyy-MM-dd
     */
    public static String getStrTime_ymd(Long cc_time) {
        // A zero timestamp yields an empty string rather than formatting the epoch start.
        if (cc_time == 0) {
            return "";
        }
        String re_StrTime = null;
        // The value is read as epoch milliseconds and formatted in the device's default time zone,
        // e.g. a timestamp at noon UTC on the first day of a month prints as that year-month-01 in
        // most zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        re_StrTime = sdf.format(new Date(cc_time));
        return re_StrTime;

    }
}

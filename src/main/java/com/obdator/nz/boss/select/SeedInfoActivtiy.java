/*
 * Shows a paged list of seed license records filtered by the license number and company name
 * passed in the launching Intent. Pull-to-refresh and load-more gestures on the ZrcListView post
 * delayed tasks that set pageNo and call AddItemToContainer, which builds the query and sends it
 * through the inherited requst call. The reply goes either to mHandler, which replaces the
 * adapter's rows, or to moreHandler, which appends rows and steps pageNo back when the page could
 * not be loaded. Both handlers use the server's total page count against pageNo to switch the
 * load-more footer on or off.
 */
package com.obdator.nz.boss.select;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspSeedInfo;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class SeedInfoActivtiy extends BaseActivity{
    private ZrcListView seedinfo_listview;
    private SeedInfoAdapter adapter;//适配器
    /**
     * Posts the delayed refresh and load-more tasks; built inside onCreate, so those tasks run on
     * the UI thread.
     */
    private Handler handler;
    /**
     * The last page loaded. It is 1-based, reset to 1 on refresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int pageNo = 1;
    /**
     * Rows per request, sent as pageSize; when paging ends is decided only by the server's total
     * page count.
     */
    private int pageSize = 15;
    /**
     * Reused for every refresh request, whereas each load-more request builds a fresh
     * RequestParams.
     */
    private RequestParams params = new RequestParams();


    private String registration_number;//查询时涉及的生产许可证等查询内容
    /**
     * Company filter, read from the "manufacturer" extra and sent as companyName; it is null when
     * the extra is missing.
     */
    private String manufacturer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_info);
        initHead(null);
        tv_head.setText("种子信息查询");
        registration_number = getIntent().getStringExtra("registration_number");
        manufacturer = getIntent().getStringExtra("manufacturer");
        seedinfo_listview = (ZrcListView) findViewById(R.id.seedinfo_listview);
        // Must come after findViewById, since initListView both configures the list and starts the
        // first refresh.
        initListView();

    }
    private void initListView(){
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(this);
        // The header text, header circle and footer circle use one shared color value.
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        seedinfo_listview.setHeadable(header);
        //设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        seedinfo_listview.setFootable(footer);
        //加载刷新后的监听
        seedinfo_listview.setOnRefreshStartListener(new
                                                  ZrcListView.OnStartListener() {
                                                      @Override
                                                      public void onStart() {
                                                            refresh();
                                                      }
                                                  });
        //设置加载更多监听
        seedinfo_listview.setOnLoadMoreStartListener(new
                                                   ZrcListView.OnStartListener() {
                                                       @Override
                                                       public void onStart() {
                                                           loadMore();
                                                       }
                                                   });
        // Starts with no rows, so getCount returns 0 until mHandler passes the first page to
        // updateListView.
        adapter = new SeedInfoAdapter(this, null);
        seedinfo_listview.setAdapter(adapter);
        // Invokes the refresh listener above, so page 1 is requested as the screen opens.
        seedinfo_listview.refresh();
        //设置点击事件
        seedinfo_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
            }
        });
    }
    /**
     * After 500 ms, resets to page 1 and requests it with mHandler as the reply target.
     */
    private void refresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1,pageSize);
            }
        }, 500);
    }

    /**
     * Advances pageNo before the request so it names the next page; moreHandler steps it back on
     * failure. Example: with page 1 shown, pageNo becomes 2 and page 2 is requested.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                AddItemToContainer(pageNo, 2,pageSize);
            }
        }, 500);
    }
    /**
     * mType 1 is a refresh answered on mHandler; mType 2 is a load-more answered on moreHandler;
     * other values send nothing. The filters go out as licenseNo and companyName, and the pageNo
     * parameter shadows the field.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        if (mType == 1){
            params.putParams("licenseNo",registration_number);
            params.putParams("companyName",manufacturer);
            params.putParams("pageNo",pageNo);
            params.putParams("pageSize",pageSize);
            requst(this, "http://service.example:9081/nz_baike/ITools/goodsValidator/seed/license", mHandler, 1,
                    params, "");
        } else if (mType == 2) {
            RequestParams params = new RequestParams();
            params.putParams("licenseNo",registration_number);
            params.putParams("companyName",manufacturer);
            params.putParams("pageNo",pageNo);
            params.putParams("pageSize",pageSize);
            requst(this, "http://service.example:9081/nz_baike/ITools/goodsValidator/seed/license", moreHandler, 4,
                    params, "");
            // Tells the list the load-more finished once requst returns; the footer's further
            // state is set later by moreHandler.
            seedinfo_listview.setLoadMoreSuccess();
        }

    }

    /**
     * Handles refresh replies. Codes 1, 2, 3, 5 and 6 mark the pull as failed, with a toast only
     * for 1 to 3, and code 4 carries the JSON text in msg.obj. pageNo is left alone, since refresh
     * already set it to 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    seedinfo_listview.setRefreshFail("加载失败");
                    Toast.makeText(SeedInfoActivtiy.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    seedinfo_listview.setRefreshFail("加载失败");
                    Toast.makeText(SeedInfoActivtiy.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    seedinfo_listview.setRefreshFail("加载失败");
                    Toast.makeText(SeedInfoActivtiy.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    seedinfo_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    seedinfo_listview.setRefreshSuccess("加载成功");
                    // 解析数据,处理数据和适配新资源
                    RspSeedInfo rspResult = JsonParseTools.fromJsonObject((String) msg.obj, RspSeedInfo.class);
                    if (rspResult != null) {
                        // Only status 2000 counts as success; any other status shows the server
                        // message and keeps the rows already shown.
                        if (rspResult.getStatus().getStatus() == 2000) {
                            if (adapter == null) {
                                adapter = new SeedInfoAdapter(SeedInfoActivtiy.this, rspResult.getData());
                                seedinfo_listview.setAdapter(adapter);
                            } else {
                                adapter.updateListView(rspResult.getData());
                            }
                            // Example: with totalPage 2, page 1 keeps load-more on, and after page
                            // 2 loads, 2 <= 2 switches it off. A totalPage of 0 switches it off at
                            // page 1.
                            if (rspResult.getPagger().getTotalPage() <= pageNo) {
                                seedinfo_listview.stopLoadMore();
                            } else {
                                seedinfo_listview.startLoadMore();
                            }

                        } else {
                            Toast.makeText(SeedInfoActivtiy.this, rspResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 加载更多
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageNo--;
                    Toast.makeText(SeedInfoActivtiy.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo--;
                    Toast.makeText(SeedInfoActivtiy.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    pageNo--;
                    Toast.makeText(SeedInfoActivtiy.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // 解析数据,处理数据和适配新资源
                    RspSeedInfo rspResult1 = JsonParseTools.fromJsonObject((String) msg.obj, RspSeedInfo.class);
                    if (rspResult1 != null) {
                        if (rspResult1.getStatus().getStatus() == 2000) {
                            if (adapter != null) {
                                // Appends into the adapter's current list, which must already be
                                // set by a refresh.
                                adapter.addItemLast(rspResult1.getData());
                            }
                            if (rspResult1.getPagger().getTotalPage() <= pageNo) {
                                seedinfo_listview.stopLoadMore();
                            } else {
                                seedinfo_listview.startLoadMore();
                            }

                        } else {
                            // Steps back so the next load-more repeats the same page.
                            pageNo--;
                            Toast.makeText(SeedInfoActivtiy.this, rspResult1.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                default:
                    // 5 and 6: server error, timeout, no connection or refused login.
                    pageNo--;
                    break;
            }
        }
    };
}

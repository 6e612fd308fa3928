/*
 * Shows a paged, searchable list of inventory warning entries and lets the user set a warning
 * quantity either for one item or for every checked item. Pull-to-refresh, load-more and the
 * search box all lead to refresh or loadMore, which post a delayed call to AddItemToContainer;
 * that fills the shared params object and calls requst with one of three handlers. mHandler
 * replaces the list with page one, and moreHandler appends later pages and rolls pageNo back on
 * failure. updateHandler reacts to a saved warning count by reloading from page one. The pageNo
 * field, the params object and the adapter's selection map are shared across these paths.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.InventoryWarningAdapter;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspWarningResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 库存报警设定页面
 */
public class StockEarlyWarningActivity extends BaseActivity {

    private ZrcListView stockEarlyListview;
    private InventoryWarningAdapter adapter;
    /**
     * Number of the last page requested; loadMore increments it before sending, and moreHandler
     * decrements it on any failure so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Fixed page size written into the shared params for every list request, whether refresh or
     * load-more.
     */
    private int pageSize = 10;
    /**
     * Created in initListView and used only to post the delayed refresh and load-more runnables.
     */
    private Handler handler;
    /**
     * Rows from the most recent page-one response; the batch dialog matches the adapter's checked
     * goods ids against this list only.
     */
    private List<RspWarningResult.WarningData> warningDatas = new ArrayList<RspWarningResult.WarningData>();
    /**
     * Shared query parameters reused by every list request, so the goodsLike filter set by the
     * search box stays in effect for refreshes and load-more pages until the text changes again.
     */
    private RequestParams params = new RequestParams();
    private ClearEditText mClearEditText;
    private Button stockearly_set_up;
    /**
     * Callback handed to the adapter; it is assigned in onCreate before initListView runs, so the
     * adapter built there receives a non-null instance.
     */
    private InventoryWarningAdapter.WarningClick warningClick;
    /**
     * The single dialog currently referenced; both dialog paths dismiss a showing one before
     * building a new one, so only one stays open.
     */
    private AlertDialog dialog;


    // msg.what: 1 and 3 request errors, 2 no network, 4 success
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles page-one responses: on code 4 it replaces the rows and decides whether
            // load-more stays enabled; on codes 1, 2 and 3 it shows a toast and marks the
            // pull-to-refresh as failed.
            switch (msg.what) {
                case 1:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    stockEarlyListview.setRefreshFail("加载失败");
                    break;
                case 2:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
                            .show();
                    stockEarlyListview.setRefreshFail("加载失败");
                    break;
                case 3:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    stockEarlyListview.setRefreshFail("加载失败");
                    break;
                case 4:

                    stockEarlyListview.setRefreshSuccess("加载成功");
                    String json = (String) msg.obj;
                    RspWarningResult mRspProductList = JsonParseTools.fromJsonObject(json, RspWarningResult.class);
                    // The header is marked successful before parsing, so a null parse result still
                    // reports success while leaving the rows and the load-more state untouched.
                    if (null != mRspProductList) {
                        warningDatas = mRspProductList.getData();
                        // The adapter is normally created in initListView, so this branch only
                        // creates one if that has not happened; otherwise updateListView swaps in
                        // the new first page.
                        if (adapter == null) {
                            adapter = new InventoryWarningAdapter(StockEarlyWarningActivity.this, mRspProductList.getData(),warningClick);
                            stockEarlyListview.setAdapter(adapter);
                        } else {
                            adapter.updateListView(mRspProductList.getData());
                        }
                        // Equivalent to totalPage <= pageNo: with 3 total pages and pageNo 3
                        // load-more stops, while with pageNo 1 it is started again, which
                        // re-enables paging after a refresh that follows an earlier stop.
                        if (mRspProductList.getPagger().getTotalPage() < pageNo || mRspProductList.getPagger().getTotalPage() == pageNo) {
                            stockEarlyListview.stopLoadMore();
                        } else {
                            stockEarlyListview.startLoadMore();

                        }
                    }
                    BreezeLog.e("SalesRecordsFragment", json);

                    break;
            }
        }
    };

    /**
     * Handles load-more responses; every failure path, including a non-2000 status, an unparsable
     * body and codes 5 and 6, undoes the pageNo increment made by loadMore.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    pageNo--;
                    break;
                case 4:
                    String json = (String) msg.obj;
                    RspWarningResult warningDataList = JsonParseTools.fromJsonObject(json, RspWarningResult.class);
                    if (null != warningDataList) {
                        // Unlike mHandler, this path checks the service status and appends only on
                        // 2000; the appended rows go to the adapter but are not added to
                        // warningDatas.
                        if (warningDataList.getStatus().getStatus() == 2000) {
                            List<RspWarningResult.WarningData> moreDatas = warningDataList.getData();
                            if (moreDatas != null) {
                                if (adapter != null) {
                                    adapter.addItemLast(moreDatas);
                                }

                                // Same last-page test as in mHandler, but here load-more is only
                                // stopped and never restarted, so reaching the last page ends
                                // paging until a refresh.
                                if (warningDataList.getPagger().getTotalPage() < pageNo || warningDataList.getPagger().getTotalPage() == pageNo) {
                                    stockEarlyListview.stopLoadMore();
                                }
                            }

                        } else {
                            pageNo--;
                        }
                    } else {
                        pageNo--;
                    }
                    BreezeLog.i("stocklist", String.valueOf(warningDataList));
                    break;
                case 2:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
                            .show();
                    pageNo--;
                    break;
                case 3:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    pageNo--;

                    break;
                case 5:
                case 6:
                    pageNo--;
                    break;


            }
        }
    };


    /**
     * Handles the result of saving a warning count from either dialog; a 2000 status shows a
     * success toast and reloads from page one so the new values appear, while other statuses are
     * only logged.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 4:

                    String json = (String) msg.obj;
                    RspResult mRspResult = JsonParseTools.fromJsonObject(json, RspResult.class);
                    if (null != mRspResult) {
                        if (mRspResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(StockEarlyWarningActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                            refresh();
                        }
                        BreezeLog.i(tag, mRspResult.toString());
                    }
                    break;
                case 2:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3:
                    Toast.makeText(StockEarlyWarningActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_early_warning);
        initHead(null);
        tv_head.setText("库存预警");
        stockEarlyListview = (ZrcListView) findViewById(R.id.stockearly_listview);
        stockearly_set_up = (Button) findViewById(R.id.stockearly_set_up);

        mClearEditText = (ClearEditText) findViewById(R.id.warning_search);
        // Every text change reruns the list query with the current text as goodsLike; clearing the
        // box puts an empty goodsLike rather than removing the key, and each keystroke posts its
        // own delayed refresh.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if (TextUtils.isEmpty(name)) {
                    params.putParams("goodsLike", "");
                    refresh();
                } else {
                    params.putParams("goodsLike", s.toString());
                    refresh();
                }
            }
        });
        stockearly_set_up.setOnClickListener(onSingleClickListener);

        // Per-row action from the adapter: opens a dialog and saves the entered count for that
        // single goods id only, independent of which rows are checked.
        warningClick = new InventoryWarningAdapter.WarningClick() {
            @Override
            public void click(final RspWarningResult.WarningData object) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                View inflate = getLayoutInflater().inflate(R.layout.dialog_stock_early_warning, null);
                dialog = new AlertDialog.Builder(StockEarlyWarningActivity.this).setView(inflate).show();
                Window window = dialog.getWindow();
                // This local params is the window's layout params and shadows the shared
                // RequestParams field; the dialog is stretched to full width, with its height
                // fitting the content.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                final EditText warning_edit = (EditText) inflate.findViewById(R.id.dialog_warning);
                Button cancle = (Button) inflate.findViewById(R.id.dialog_stock_warning_cancle);
                Button submit = (Button) inflate.findViewById(R.id.dialog_stock_warning_submit);
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInput(warning_edit.getContext(), warning_edit);
                        dialog.dismiss();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // An empty or blank count only shows a toast, but the keyboard is still
                        // hidden and the dialog closed below, so the user has to reopen it to try
                        // again.
                        if (TextUtils.isEmpty(warning_edit.getText().toString().trim())) {
                            Toast.makeText(StockEarlyWarningActivity.this, "请先填写预警数量", Toast.LENGTH_SHORT).show();
                        } else {

                                // A fresh RequestParams is built so the goods id and count do not
                                // end up in the shared list query parameters.
                                RequestParams params = new RequestParams();
                                params.put("goodsIds", object.getGoodsId());
                                params.put("warningCount", warning_edit.getText().toString().trim());
                                requst(StockEarlyWarningActivity.this, "http://api.example/any/rest/goods/setInventoryWarning", updateHandler, 2, params, "");

                        }
                        hideInput(warning_edit.getContext(), warning_edit);
                        dialog.dismiss();
                    }
                });
            }
        };
        initListView();

    }

    /**
     * Must run after warningClick is assigned and before anything calls refresh, because refresh
     * posts through the handler created here.
     */
    private void initListView() {
        handler = new Handler();
        // set header
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        stockEarlyListview.setHeadable(header);

        // set footer
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        stockEarlyListview.setFootable(footer);

        // pull to refresh
        stockEarlyListview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        // load more
        stockEarlyListview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        // set adapter
        adapter = new InventoryWarningAdapter(this, null,warningClick);
        stockEarlyListview.setAdapter(adapter);
        // Starts the initial pull-to-refresh in code, which fires the refresh listener set above
        // and loads page one.
        stockEarlyListview.refresh();

        // 列表项的点击事件
        stockEarlyListview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView listView, View view, int position, long id) {
                // Tapping a row toggles its checkbox and records the new state in the adapter's
                // selection map keyed by goods id; notifyDataSetChanged lets the rows rebind from
                // that map.
                RspWarningResult.WarningData object = (RspWarningResult.WarningData) adapter.getItem(position);
                InventoryWarningAdapter.ViewHolder holder = (InventoryWarningAdapter.ViewHolder) view.getTag();

                holder.warning_check.toggle();// 勾选框状态改变
                adapter.getIsSelected().put(object.getGoodsId(), holder.warning_check.isChecked());// 将当前状态加入到map中

                adapter.notifyDataSetChanged();// 数据改变通知
            }
        });


    }


    private void refresh() {
        // The request runs 200 ms after the trigger, and pageNo is reset to 1 when the runnable
        // runs, not when refresh is called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1,
                        pageSize);


            }
        }, 200);
    }

    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pre-increment makes the request use the next page number, for example moving
                // from 1 to 2 after the first page; moreHandler undoes it on failure.
                AddItemToContainer(++pageNo, 2,
                        pageSize);
            }
        }, 200);
    }

    // mType: 1 refresh, 2 load more
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // The pageNo argument shadows the field and carries the already-updated value; type 1
        // routes the response to mHandler and type 2 to moreHandler, and both overwrite pageNo and
        // pageSize in the shared params.
        if (mType == 1) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(this, "http://api.example/any/rest/goods/getInventoryWarningList", mHandler, 1, params, "");

        } else if (mType == 2) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(this, "http://api.example/any/rest/goods/getInventoryWarningList", moreHandler, 4, params, "");
            // The footer is marked successful as soon as the request is sent, before moreHandler
            // sees the response.
            stockEarlyListview.setLoadMoreSuccess();
        }
    }

    /**
     * The batch button opens the same dialog layout but applies the count to every checked row;
     * its cancel button only dismisses the dialog, without hiding the keyboard.
     */
    OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.stockearly_set_up:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    View inflate = getLayoutInflater().inflate(R.layout.dialog_stock_early_warning, null);
                    dialog = new AlertDialog.Builder(StockEarlyWarningActivity.this).setView(inflate).show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                    final EditText warning_edit = (EditText) inflate.findViewById(R.id.dialog_warning);
                    Button cancle = (Button) inflate.findViewById(R.id.dialog_stock_warning_cancle);
                    Button submit = (Button) inflate.findViewById(R.id.dialog_stock_warning_submit);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (TextUtils.isEmpty(warning_edit.getText().toString().trim())) {
                                Toast.makeText(StockEarlyWarningActivity.this, "请先填写预警数量", Toast.LENGTH_SHORT).show();
                            } else {
                                // Checked goods ids are collected in the order of warningDatas and
                                // joined by AINYTools.listToString into one goodsIds value; with
                                // nothing checked, a toast asks for a selection and no request is
                                // sent.
                                List<String> goodsIds = new ArrayList<String>();
                                //先找出选中的产品
                                HashMap<String, Boolean> isSelected = adapter.getIsSelected();
                                for (int i = 0; i < warningDatas.size(); i++) {
                                    if (isSelected.get(warningDatas.get(i).getGoodsId())) {
                                        goodsIds.add(warningDatas.get(i).getGoodsId());
                                    }
                                }

                                if (goodsIds.size() > 0) {
                                    RequestParams params = new RequestParams();
                                    params.put("goodsIds", AINYTools.listToString(goodsIds));
                                    params.put("warningCount", warning_edit.getText().toString().trim());
                                    requst(StockEarlyWarningActivity.this, "http://api.example/any/rest/goods/setInventoryWarning", updateHandler, 2, params, "");
                                } else {
                                    Toast.makeText(StockEarlyWarningActivity.this, "请先选择要设定的产品", Toast.LENGTH_SHORT).show();
                                }

                            }
                            hideInput(warning_edit.getContext(), warning_edit);
                            dialog.dismiss();
                        }
                    });
                    break;
            }

        }
    };

}

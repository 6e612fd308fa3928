/*
 * Shows a paged, searchable list of goods and lets the user change integral settings, either for
 * one good or for all goods at once, through a dialog. Typing in the search box or pulling down
 * calls refresh(), which after 200 ms resets to page 1 and requests the list with the shared
 * params. Scrolling to the end calls loadMore(), which requests the next page. mHandler replaces
 * the adapter's data, moreHandler appends to it, and every settings dialog posts to
 * setGoodsIntegralSetting, whose updateHandler reloads page 1 on success. pageNo, params, dialog
 * and unifyPoints are fields that these callbacks share.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.GoodsIntegralAdapter;
import com.obdator.nz.boss.bossapp.been.RspGoodResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 商品积分设置
 */
public class GoodIntegralSetting extends BaseActivity {
    /**
     * Current 1-based page. refresh() sets it to 1, loadMore() raises it, moreHandler lowers it
     * after a failure, and both response handlers compare it with the server's total page count.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request. It is sent as the pageSize parameter on both refresh and
     * load-more.
     */
    private int pageSize = 10;
    private ZrcListView goodsListView;
    private Handler handler;
    private GoodsIntegralAdapter adapter;
    private ClearEditText mClearEditText;
    /**
     * One parameter set reused by every list request. The search text stored under goodsNameLike
     * therefore stays in force for later pages until the text changes.
     */
    private RequestParams params = new RequestParams();
    /**
     * Holds the list from the last successful refresh. moreHandler appends each later page to it.
     */
    private List<RspGoodResult.GoodData> goodsDatas;
    /**
     * Only one dialog is tracked at a time. Each opener dismisses a dialog that is still showing
     * before it replaces this reference.
     */
    private AlertDialog dialog;
    private GoodsIntegralAdapter.WarningClick warningClick;
    private Button goods_set_up;
    /**
     * Taken from the status code of the last successful list response. The top-right dialog shows
     * it as the starting ratio.
     */
    private int unifyPoints = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_integral);
        // onSingleClickListener is a field initializer, so it already exists when onCreate passes
        // it here.
        initHead(onSingleClickListener);
        tv_head.setText("商品积分设置");
        top_save.setVisibility(View.VISIBLE);
        top_save.setText("统一设置");
        goodsListView = (ZrcListView) findViewById(R.id.goods_listview);
        goods_set_up = (Button) findViewById(R.id.goods_set_up);
        mClearEditText = (ClearEditText) findViewById(R.id.goods_search);
        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches store the current text (an empty string when cleared) and reload
                // page 1. Each edit schedules its own delayed refresh.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("goodsNameLike", "");
                    refresh();
                } else {
                    params.putParams("goodsNameLike", s.toString());
                    refresh();
                }
            }
        });
        goods_set_up.setOnClickListener(onSingleClickListener);
        // This must be assigned before initListView() runs, because the adapter built there takes
        // the callback in its constructor.
        warningClick = new GoodsIntegralAdapter.WarningClick() {
            @Override
            public void click(final RspGoodResult.GoodData object) {
                // Closes an open dialog first, so the dialog field only ever points at the newest
                // one.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                View view = getLayoutInflater().inflate(R.layout.dialog_goods_integral, null);
                dialog = new AlertDialog.Builder(GoodIntegralSetting.this)
                        .setView(view)
                        .show();
                Window dialogWindow = dialog.getWindow();
                // Makes the shown dialog's window full width, with a height that wraps its
                // content.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                final EditText ratio_edit = (EditText) view.findViewById(R.id.dialog_ratio);
                Button dialog_cancle = (Button) view.findViewById(R.id.dialog_goods_integral_cancle);
                Button dialog_submit = (Button) view.findViewById(R.id.dialog_goods_integral_submit);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.goods_is_integral);
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInput(ratio_edit.getContext(), ratio_edit);
                        dialog.dismiss();
                    }
                });
                dialog_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Emptiness is checked on the trimmed text, but the untrimmed text is what
                        // gets sent as integralExchangeRatio.
                        if (TextUtils.isEmpty(ratio_edit.getText().toString().trim())) {
                            Toast.makeText(GoodIntegralSetting.this, "请先填写积分比例", Toast.LENGTH_SHORT).show();
                        } else {
                            RequestParams requestParams = new RequestParams();
                            // This per-row dialog sends only the id of the tapped good. The two
                            // unified dialogs send an empty goodsIds instead.
                            requestParams.put("goodsIds", object.getId());
                            if (checkBox.isChecked()) {
                                // The checkbox maps to 1 when checked and 0 when not.
                                requestParams.put("isIntegral", 1);
                            } else {
                                requestParams.put("isIntegral", 0);
                            }
                            requestParams.put("integralExchangeRatio", ratio_edit.getText().toString());
                            requst(GoodIntegralSetting.this, "https://api.example/rest/goods/setGoodsIntegralSetting", updateHandler, 2, requestParams, "");
                        }
                        // Runs after either branch, so an empty ratio shows the toast and still
                        // closes the dialog.
                        hideInput(ratio_edit.getContext(), ratio_edit);
                        dialog.dismiss();
                    }
                });
            }
        };
        // Called last so that the views, the text watcher and warningClick are all ready before
        // the list first loads.
        initListView();
    }

    private void initListView() {
        // Must be created before the list's first refresh, since refresh() and loadMore() post
        // their work on it.
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        goodsListView.setHeadable(header);
        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        goodsListView.setFootable(footer);

        // 下拉刷新事件回调（可选）
        goodsListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        // 加载更多事件回调（可选）
        goodsListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        // Starts with no rows. The first successful response fills the adapter through
        // updateListView.
        adapter = new GoodsIntegralAdapter(this, null,warningClick);
        // The refresh() call that follows fires the pull-down listener, which runs refresh() and
        // requests page 1.
        goodsListView.setAdapter(adapter);
        // 手动刷新一次
        goodsListView.refresh(); // 主动下拉刷新

        goodsListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // A tap toggles the row's checkbox through its ViewHolder. It then records the new
                // state in the adapter's selection map under the good's id and redraws the list.
                RspGoodResult.GoodData item = (RspGoodResult.GoodData) adapter.getItem(position);
                GoodsIntegralAdapter.ViewHolder holder = (GoodsIntegralAdapter.ViewHolder) view.getTag();
                holder.warning_check.toggle();
                adapter.getIsSelected().put(item.getId(), holder.warning_check.isChecked());
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void refresh() {
        // Runs 200 ms later on the main thread and always restarts at page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                // 真正的下拉刷新操作请在此添加
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    /**
     * The page counter is advanced before the request is made. moreHandler lowers it again when
     * the request fails, so the next load-more asks for the same page.
     */
    private void loadMore() {
        // The page number is read only when the delayed runnable runs, so a refresh that ran first
        // sets the base that this runnable then increments.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                // 真正的加载跟多操作请在此添加
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 200);
    }


    /**
     * 获取商品信息
     *
     * @param pageNo   页码
     * @param _do      1=刷新，2=加载更多
     * @param pageSize 数量
     */
    private void AddItemToContainer(int pageNo, int _do, int pageSize) {
        // A value of 1 routes the response to mHandler, and 2 routes it to moreHandler. Any other
        // value sends nothing.
        if (_do == 1) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(this, "https://api.example/rest/goods/getGoodsIntegralSettingList", mHandler, 1, params, "");

        } else if (_do == 2) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(this, "https://api.example/rest/goods/getGoodsIntegralSettingList", moreHandler, 4, params, "");
            // This is called as soon as the request is issued, not when the page arrives. Ending
            // the list is left to moreHandler.
            goodsListView.setLoadMoreSuccess();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 3 are failures: each shows a toast and marks the pull-down as failed.
            // Code 4 carries the response JSON in msg.obj.
            switch (msg.what) {
                case 1:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    goodsListView.setRefreshFail("加载失败");
                    break;
                case 2:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    goodsListView.setRefreshFail("加载失败");
                    break;
                case 3:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    goodsListView.setRefreshFail("加载失败");
                    break;
                case 4:
                    // Marks the refresh as succeeded before parsing, so an unparsable body or a
                    // non-2000 status still ends the pull-down as a success.
                    goodsListView.setRefreshSuccess("加载成功");
                    String json = (String) msg.obj;
                    RspGoodResult rspgood = JsonParseTools.fromJsonObject(json, RspGoodResult.class);
                    if (rspgood != null) {
                        if (rspgood.getStatus().getStatus() == 2000) {
                            // Within a 2000 status, the code field is kept as the unified ratio
                            // that the top-right dialog shows.
                            unifyPoints=rspgood.getStatus().getCode();
                            goodsDatas = rspgood.getData();
                            // Replaces the rows instead of appending them, because this handler
                            // only serves page-1 requests.
                            if (adapter == null) {
                                adapter = new GoodsIntegralAdapter(GoodIntegralSetting.this, rspgood.getData(), warningClick);
                                goodsListView.setAdapter(adapter);
                            } else {
                                adapter.updateListView(rspgood.getData());
                            }
                            // Example: with totalPage 3 and pageNo 1, load-more stays enabled.
                            // With totalPage 1, or 0 for an empty result, it is stopped.
                            if (rspgood.getPagger().getTotalPage() <= pageNo) {
                                goodsListView.stopLoadMore();
                            } else {
                                goodsListView.startLoadMore();
                            }
                        } else {
                            // 当已经返回的状态码不是成功的时候，应当提示错误信息了
                            Toast.makeText(GoodIntegralSetting.this, rspgood.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Logs the raw JSON whether parsing worked or not.
                    BreezeLog.e("SalesRecordsFragment", json);
                    break;
            }
        }
    };

    /**
     * Handles both unified-setting buttons. Each opens the same dialog layout and submits with an
     * empty goodsIds.
     */
    BaseActivity.OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.top_right:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    View view = getLayoutInflater().inflate(R.layout.dialog_goods_integral, null);
                    dialog = new AlertDialog.Builder(GoodIntegralSetting.this)
                            .setView(view)
                            .show();
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp);
                    final EditText ratio_edit1 = (EditText) view.findViewById(R.id.dialog_ratio);
                    // Pre-fills the ratio with unifyPoints. It shows 0 until a refresh has
                    // succeeded.
                    ratio_edit1.setText(unifyPoints+"");
                    Button dialog_cancle1 = (Button) view.findViewById(R.id.dialog_goods_integral_cancle);
                    Button dialog_submit1 = (Button) view.findViewById(R.id.dialog_goods_integral_submit);
                    final CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.goods_is_integral);
                    dialog_cancle1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog_submit1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(ratio_edit1.getText().toString().trim())) {
                                Toast.makeText(GoodIntegralSetting.this, "请先填写积分比例", Toast.LENGTH_SHORT).show();
                            } else {
                                RequestParams requestParams = new RequestParams();
                                // An empty goodsIds is sent here, unlike the per-row dialog.
                                requestParams.put("goodsIds", "");
                                if (checkBox1.isChecked()) {
                                    requestParams.put("isIntegral", 1);
                                } else {
                                    requestParams.put("isIntegral", 0);
                                }
                                requestParams.put("integralExchangeRatio", ratio_edit1.getText().toString());
                                requst(GoodIntegralSetting.this, "https://api.example/rest/goods/setGoodsIntegralSetting", updateHandler, 2, requestParams, "");
                                // The keyboard is hidden and the dialog closed only inside the
                                // else branch. An empty ratio leaves the dialog open after the
                                // toast.
                                hideInput(ratio_edit1.getContext(), ratio_edit1);
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                // Same flow as the top-right case, but the ratio field starts empty and Cancel
                // closes the dialog without hiding the keyboard.
                case R.id.goods_set_up:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    View view2 = getLayoutInflater().inflate(R.layout.dialog_goods_integral, null);
                    dialog = new AlertDialog.Builder(GoodIntegralSetting.this)
                            .setView(view2)
                            .show();
                    Window dialogWindow2 = dialog.getWindow();
                    WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                    lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow2.setAttributes(lp2);

                    final EditText ratio_edit = (EditText) view2.findViewById(R.id.dialog_ratio);
                    Button dialog_cancle = (Button) view2.findViewById(R.id.dialog_goods_integral_cancle);
                    Button dialog_submit = (Button) view2.findViewById(R.id.dialog_goods_integral_submit);
                    final CheckBox checkBox = (CheckBox) view2.findViewById(R.id.goods_is_integral);
                    dialog_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(ratio_edit.getText().toString().trim())) {
                                Toast.makeText(GoodIntegralSetting.this, "请先填写积分比例", Toast.LENGTH_SHORT).show();
                            } else {
                                RequestParams requestParams = new RequestParams();
                                requestParams.put("goodsIds", "");
                                if (checkBox.isChecked()) {
                                    requestParams.put("isIntegral", 1);
                                } else {
                                    requestParams.put("isIntegral", 0);
                                }
                                requestParams.put("integralExchangeRatio", ratio_edit.getText().toString());
                                requst(GoodIntegralSetting.this, "https://api.example/rest/goods/setGoodsIntegralSetting", updateHandler, 2, requestParams, "");
                                hideInput(ratio_edit.getContext(), ratio_edit);
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Unlike mHandler, errors here toast and step pageNo back, leaving the footer state untouched.
     */
    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Example for the failure cases: if the request for page 3 fails, pageNo drops to
                // 2, and the next loadMore() asks for page 3 again. The pageNo > 1 guard keeps it
                // at 1 or above.
                case 1:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    if (pageNo > 1) pageNo--;
                    break;
                case 2:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    if (pageNo > 1) pageNo--;
                    break;
                case 3:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    if (pageNo > 1) pageNo--;
                    break;
                // Codes 5 and 6 step the page back without a toast.
                case 5:
                case 6:
                    if (pageNo > 1) pageNo--;
                    break;
                case 4:

                    String json = (String) msg.obj;
                    RspGoodResult rspGoodResult = JsonParseTools.fromJsonObject(json, RspGoodResult.class);
                    if (rspGoodResult != null) {
                        if (rspGoodResult.getStatus().getStatus() == 2000) {
                            List<RspGoodResult.GoodData> data = rspGoodResult.getData();
                            if (data != null) {
                                // The new page is appended both to goodsDatas and to the adapter,
                                // keeping the two in step.
                                goodsDatas.addAll(data);
                                if (adapter != null) {
                                    adapter.addItemLast(data);
                                }
                                // Example: with totalPage 3 and pageNo now 3, load-more stops.
                                // Unlike mHandler, it is never re-enabled here.
                                if (rspGoodResult.getPagger().getTotalPage() <= pageNo) {
                                    goodsListView.stopLoadMore();
                                }
                            }
                        }
                    }
                    // Logs the parsed object, or null when parsing failed.
                    BreezeLog.i("stocklist", String.valueOf(rspGoodResult));
                    break;
            }
        }
    };
    //更新成功的handler
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 3 show only a toast, and the dialog was already closed when the request
            // was sent.
            switch (msg.what) {
                case 1:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(GoodIntegralSetting.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    RspResult result = JsonParseTools.fromJsonObject(json, RspResult.class);
                    if (result != null) {
                        // On status 2000 it confirms and reloads page 1 with the current search
                        // text, so the list shows the saved settings.
                        if (result.getStatus().getStatus() == 2000) {
                            Toast.makeText(GoodIntegralSetting.this, "设置成功", Toast.LENGTH_LONG).show();
                            refresh();
                        }
                        BreezeLog.i(tag, result.toString());
                    }
                    break;
            }
        }
    };
}

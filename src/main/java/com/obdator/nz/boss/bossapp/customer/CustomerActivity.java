/*
 * Shows a paged customer list from the customer list endpoint, with pull-to-refresh, load-more, a
 * name search box, and ways to add, edit or import customers. A refresh always resets pageNo to 1,
 * and its reply goes to mHandler, which replaces the rows and records totalPage. Load-more raises
 * pageNo, and its reply goes to moreHandler, which appends rows, or steps pageNo back on failure.
 * Both requests reuse the one params object, so a search term typed earlier stays in force for
 * later pages. Returning from the add/edit screen or from the contacts import with result -1
 * reloads page 1.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.CustomerManagementAdapter1;
import com.obdator.nz.boss.bossapp.been.RspClientList;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import io.reactivex.functions.Consumer;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class CustomerActivity extends BaseActivity {
    private ZrcListView customer_listview;
    private CustomerManagementAdapter1 adapter;
    private Handler handler;
    /**
     * Rows of the most recent page-1 reply; load-more pages are handed straight to the adapter and
     * are not kept here.
     */
    private List<RspClientList.ClientData> SourceDateList;
    private Button add_customer_btn;
    /**
     * Page last requested, starting at 1. moreHandler rolls it back by one when a load-more
     * request fails, so the same page is asked for again next time.
     */
    private int pageNo = 1;
    /**
     * Copied from the pager of a successful refresh. It stays 0 until then, so an early load-more
     * finds 0 > 1 false and just stops.
     */
    private int totalPage;
    private int pageSize = 20;
    private TextView customer_size;
    private ClearEditText mClearEditText;
    /**
     * One shared parameter set: the search term, pageNo and pageSize written into it persist
     * across refresh and load-more requests.
     */
    private RequestParams params = new RequestParams();
    /**
     * Request code for both the add and the edit screen, so either one returning -1 triggers
     * refreshUi.
     */
    private final int ADDFARMER_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer2);
        initHead(null);
        tv_head.setText("客户管理");
        customer_listview = (ZrcListView) findViewById(R.id.customer_listview);
        mClearEditText = (ClearEditText) findViewById(R.id.customer_search_edit);
        add_customer_btn = (Button) findViewById(R.id.add_customer_btn);
        customer_size = (TextView) findViewById(R.id.customer_size);
        TextView import_contacts = (TextView) findViewById(R.id.customer_import_contacts);
        add_customer_btn.setOnClickListener(onClick);
        import_contacts.setOnClickListener(onClick);

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches write the key, so clearing the box overwrites the earlier term
                // instead of leaving the old filter in the shared params.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("customerNameLike", "");
                    refresh();
                } else {
                    params.putParams("customerNameLike", s.toString());
                    refresh();
                }
            }
        });
        //下拉刷新、加载更多
        initListView();
    }

    private void initListView() {
        // refresh() and loadMore() post to this handler, so it must exist before either runs.
        handler = new Handler();

        final SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        customer_listview.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        customer_listview.setFootable(footer);

        // 下拉刷新事件回调（可选）
        customer_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Pull-down restarts from page 1 through the same delayed path used by a search
                // change.
                refresh();

            }
        });

        // 加载更多事件回调（可选）
        customer_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Pull-up asks for the next page if one remains; see loadMore.
                loadMore();
            }
        });


        // 使用自定义数据（可选）
        adapter = new CustomerManagementAdapter1(this, null);
        // The adapter starts with no rows; the first page arrives later through updateListView in
        // mHandler.
        customer_listview.setAdapter(adapter);
        customer_listview.refresh(); // 主动刷新


        // listView点击事件回调
        customer_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                RspClientList.ClientData data = (RspClientList.ClientData) adapter.getItem(position);
                Intent intent = new Intent(CustomerActivity.this, AddCustomerActivity2.class);
                intent.putExtra("from", 2);//1为注册农户，2修改
                intent.putExtra("clientData", data);
                // Opens the same screen as the add button but with the tapped row attached. A -1
                // result comes back under ADDFARMER_CODE and reloads page 1.
                startActivityForResult(intent, ADDFARMER_CODE);
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Waits 500 ms, then resets pageNo at run time, so page 1 is requested with whatever
        // search term params holds at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);

            }
        }, 500);
    }

    /**
     * 加载
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and pageNo 2, pageNo becomes 3 and page 3 is
                // requested. With pageNo 3 the footer is finished and load-more stops.
                if (totalPage > pageNo) {
                    pageNo++;
                    AddItemToContainer(pageNo, 2, pageSize);
                } else {
                    // 设置完成不显示
                    customer_listview.setLoadMoreSuccess();
                    customer_listview.stopLoadMore();
                }

            }
        }, 500);

    }


    /**
     * @param pageNo   页码
     * @param mType    加载类型  1 刷新  2添加
     * @param pageSize 页面显示条数
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // mType 1 sends the reply to mHandler (replace rows) and 2 sends it to moreHandler (append
        // rows); any other value sends nothing. pageNo and pageSize go into the shared params on
        // each call.
        if (mType == 1) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(this, "http://api.example/any/rest/customer/getCustomerList", mHandler, 1, params, "");
        } else if (mType == 2) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(this, "http://api.example/any/rest/customer/getCustomerList", moreHandler, 4, params, "");
            customer_listview.setLoadMoreSuccess();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Codes 1, 2, 3, 5 and 6 mark the refresh as failed, and 1–3 also show a toast. Code 4
            // carries the response JSON text in msg.obj.
            switch (msg.what) {
                case 1:
                    customer_listview.setRefreshFail(getString(R.string.net_err));
                    Toast.makeText(CustomerActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    customer_listview.setRefreshFail(getString(R.string.no_avilable_net));
                    Toast.makeText(CustomerActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    customer_listview.setRefreshFail(getString(R.string.net_err));
                    Toast.makeText(CustomerActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:// 服务器错误、请求超时、无法连接、认证失败
                case 6:
                    customer_listview.setRefreshFail(getString(R.string.net_err));
                    break;
                case 4:
                    RspClientList rsp = (RspClientList) JsonParseTools.fromJsonObject((String) msg.obj, RspClientList.class);
                    // Status 2000 is the only value treated as success; a null parse or any other
                    // status marks the refresh as failed.
                    if (rsp != null && rsp.getStatus().getStatus() == 2000) {
                        customer_listview.setRefreshSuccess("加载成功");
                    } else {
                        customer_listview.setRefreshFail(getString(R.string.net_err));
                    }
                    if (rsp != null) {
                        if (rsp.getStatus().getStatus() == 2000) {
                            if (rsp.getPagger() != null) {
                                // totalPage drives loadMore. The label shows the pager's total
                                // record count, e.g. 45 gives "共有45个客户".
                                totalPage = rsp.getPagger().getTotalPage();
                                customer_size.setText("共有" + rsp.getPagger().getTotalRec() + "个客户");
                            }
                            SourceDateList = rsp.getData();
                            if (adapter == null) {
                                adapter = new CustomerManagementAdapter1(CustomerActivity.this, SourceDateList);
                                customer_listview.setAdapter(adapter);
                            } else {
                                // Page 1 replaces whatever rows were shown, including rows
                                // appended by earlier load-more replies.
                                adapter.updateListView(SourceDateList);
                            }
                            // Example: totalPage 1 with pageNo 1 turns load-more off, while
                            // totalPage 3 turns it on so pulling up fetches page 2.
                            if (rsp.getPagger().getTotalPage() <= pageNo) {
                                customer_listview.stopLoadMore();
                            } else {
                                customer_listview.startLoadMore(); // 开启LoadingMore功能
                            }
                        }
                        BreezeLog.i("sss", rsp.toString());
                    }
                    break;
            }
        }
    };
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Undoes the increment from loadMore, e.g. a failed request for page 3 leaves
                    // pageNo at 2, so the next pull asks for page 3 again.
                    pageNo--;
                    Toast.makeText(CustomerActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo--;
                    Toast.makeText(CustomerActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    pageNo--;
                    Toast.makeText(CustomerActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:// 服务器错误、请求超时、无法连接、认证失败
                case 6:
                    pageNo--;
                    break;
                case 4:
                    RspClientList rsp = (RspClientList) JsonParseTools.fromJsonObject((String) msg.obj, RspClientList.class);
                    // A parse failure or a non-2000 status leaves the list and the load-more state
                    // untouched.
                    if (rsp != null) {
                        if (rsp.getStatus().getStatus() == 2000) {
                            List<RspClientList.ClientData> more = rsp.getData();
                            if (adapter != null) {
                                // Appends this page after the rows already shown instead of
                                // replacing them.
                                adapter.addItemLast(rsp.getData());
                            }
                            // Same rule as the refresh reply: once pageNo reaches totalPage,
                            // load-more is switched off.
                            if (rsp.getPagger().getTotalPage() <= pageNo) {
                                customer_listview.stopLoadMore();
                            } else {
                                customer_listview.startLoadMore(); // 开启LoadingMore功能
                            }
                        }
                    }
                    break;
            }
        }
    };
    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.add_customer_btn:
                    Intent intent = new Intent(CustomerActivity.this, AddCustomerActivity2.class);
                    // A new customer; a -1 result reloads the list through onActivityResult.
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, ADDFARMER_CODE);
                    break;
                case R.id.customer_import_contacts:
                    //通讯录导入
                    RxPermissions rxPermissions = new RxPermissions(CustomerActivity.this);
                    // requestEach emits one Permission per requested permission, here only
                    // READ_CONTACTS. Granted opens the import screen, a plain denial does nothing,
                    // and a permanent denial points the user to settings.
                    rxPermissions.requestEach(Manifest.permission.READ_CONTACTS).
                            subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        // 用户已经同意该权限
                                        Intent intent2 = new Intent(CustomerActivity.this, PhoneContactsActivity.class);
                                        // Request code 1002 is matched in onActivityResult. The
                                        // import screen returns -1 after a successful batch
                                        // upload.
                                        startActivityForResult(intent2, 1002);
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // 用户拒绝了该权限，没有选中『不再询问』
                                    } else {
                                        // 用户拒绝了该权限，并且选中『不再询问』
                                        showSetPermission("通过通讯录导入客户，需要开启“读取通讯录权限”！");
                                    }
                                }
                            });

                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled or back-pressed screen returns a different code,
        // so the list is left as it is.
        if (resultCode == -1) {//注删成功
            switch (requestCode) {
                case ADDFARMER_CODE:
                    refreshUi();
                    break;
                case 1002://导入通讯录成功
                    refreshUi();
                    break;

            }
        }
    }


    /**
     * 刷新列表
     */
    public void refreshUi() {
        // Reloads page 1 at once, without the 500 ms delay of refresh(), resetting pageNo so later
        // load-more starts again from page 2.
        pageNo = 1;
        AddItemToContainer(1, 1, pageSize);
    }

    /**
     * 刷新列表
     */
    private Handler customerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(CustomerActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(CustomerActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(CustomerActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspClientList rsp = (RspClientList) JsonParseTools.fromJsonObject((String) msg.obj, RspClientList.class);
                    if (rsp != null && rsp.getStatus().getStatus() == 2000) {
                        if (rsp.getData() != null && rsp.getData().size() > 0) {
                            refresh();
                        }
                    }
                    break;
            }
        }
    };
}

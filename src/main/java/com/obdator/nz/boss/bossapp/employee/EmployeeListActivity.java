/*
 * Shows employees in a pull-to-refresh list that loads ten per page, and lets the user add, edit
 * or assign roles. Pull-to-refresh and load-more each post a 200 ms delayed task that calls
 * AddItemToContainer. That method reuses one RequestParams object and sends the reply to mHandler
 * for page one or to moreHandler for later pages. pageNo and totalPage are shared across these
 * paths: mHandler records totalPage and refreshes the adapter, while moreHandler appends rows and
 * steps pageNo back on failure. The add, edit and role screens all use request code 101, and a
 * RESULT_OK return reloads from page one.
 */
package com.obdator.nz.boss.bossapp.employee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.EmployeeAdapter;
import com.obdator.nz.boss.bossapp.been.RspEmployeeResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class EmployeeListActivity extends BaseActivity {
    private Button[] mTabs;
    private ZrcListView employee_listview;
    private EmployeeAdapter adapter;
    /**
     * Callbacks given to EmployeeAdapter so that a row can open the edit or role screen for its
     * employee.
     */
    private EditEmployee editEmployee;
    /**
     * Last page requested. It starts at 1, loadMore advances it before sending, and moreHandler
     * steps it back when that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int index = -1;
    private int currentTabIndex = -1;
    private Button add_employee_btn;
    /**
     * Page count from the latest accepted first-page reply. It is 0 until then, which makes
     * loadMore stop at once.
     */
    private int totalPage;
    /**
     * Used only to post the delayed refresh and load-more tasks.
     */
    private Handler handler;
    /**
     * One object shared by every list request; pageNo and pageSize are overwritten on each call.
     */
    private RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        initHead(onClick);
        tv_head.setText("员工管理");
        employee_listview = (ZrcListView) findViewById(R.id.employee_listview);
        add_employee_btn = (Button) findViewById(R.id.add_employee_btn);
        // Must exist before initListView, which passes it to the adapter.
        editEmployee = new EditEmployee() {
            @Override
            public void edit(RspEmployeeResult.EmoloyeeData emoloyee) {
                if (emoloyee != null) {
                    Intent intent = new Intent(EmployeeListActivity.this, EditEmployeeActivity.class);
                    intent.putExtra("emoloyee", emoloyee);
                    startActivityForResult(intent, 101);
                }
            }

            @Override
            public void setAuthority(RspEmployeeResult.EmoloyeeData emoloyee) {
                Intent intent = new Intent(EmployeeListActivity.this, AddEmployeeRoleActivity2.class);
                // Only the user id is passed; the role screen loads the rest itself.
                intent.putExtra("empUserId", emoloyee.getUserId());
                startActivityForResult(intent, 101);
            }
        };
        initListView();
        add_employee_btn.setOnClickListener(onClick);
    }

    /**
     * Also passed to initHead, so header clicks arrive here too; only the add button's id starts
     * an action.
     */
    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId() == R.id.add_employee_btn) {
                Intent intent = new Intent(EmployeeListActivity.this, AddEmployeeActivity.class);
                startActivityForResult(intent, 101);
            }
        }
    };

    private void initListView() {
        // Created during onCreate on the UI thread, so the posted tasks run on that thread.
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        employee_listview.setHeadable(header);
        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        employee_listview.setFootable(footer);
        // 下拉刷新事件回调（可选）
        employee_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        employee_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        adapter = new EmployeeAdapter(this, null, editEmployee);
        employee_listview.setAdapter(adapter);
        employee_listview.refresh();
        employee_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                BreezeLog.i("wwwww", "点击了");
            }
        });
    }

    /**
     * pageNo is reset inside the delayed task, so it changes 200 ms after the pull, not at once.
     */
    private void refresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and pageNo 1, two load-more pulls request pages 2 and
                // 3. A third pull finds 3 > 3 false and only stops the footer.
                if (totalPage > pageNo) {
                    AddItemToContainer(++pageNo, 2, pageSize);
                } else {
                    employee_listview.setLoadMoreSuccess();
                    employee_listview.stopLoadMore();
                }
            }
        }, 200);
    }

    /**
     * Type 1 loads the first page through mHandler and type 2 loads a later page through
     * moreHandler; any other value sends nothing.
     */
    private void AddItemToContainer(int pageNo, int Type, int pageSize) {
        if (Type == 1) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);
            String url = "http://service.example/any/rest/employee/getAllEmployee";
            requst(this, url, mHandler, 1, params, "");
        } else if (Type == 2) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);
            String url = "http://service.example/any/rest/employee/getAllEmployee";
            requst(this, url, moreHandler, 4, params, "");
            // The footer is marked successful as soon as the request is sent, before moreHandler
            // sees the reply.
            employee_listview.setLoadMoreSuccess();
        }
    }

    /**
     * Handles the first-page reply. Codes 1 to 3 end the pull with a failure label. Code 4 ends it
     * with a success label even if the body is rejected, then uses the body only when its status
     * is 2000.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(EmployeeListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    employee_listview.setRefreshFail("加载失败");
                    break;
                case 2:
                    Toast.makeText(EmployeeListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    employee_listview.setRefreshFail("加载失败");
                    break;
                case 3:
                    Toast.makeText(EmployeeListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    employee_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    employee_listview.setRefreshSuccess("加载成功");
                    String ret = (String) msg.obj;
                    RspEmployeeResult retResult = JsonParseTools.fromJsonObject(ret, RspEmployeeResult.class);
                    if (retResult != null && retResult.getStatus().getStatus() == 2000) {
                        // Saved even when data is null, so the bound that loadMore checks updates
                        // on every accepted reply.
                        totalPage = retResult.getPagger().getTotalPage();
                        if (retResult.getData() != null) {
                            if (adapter == null) {
                                adapter = new EmployeeAdapter(EmployeeListActivity.this, retResult.getData(), editEmployee);
                                employee_listview.setAdapter(adapter);
                            } else {
                                adapter.refreshData(retResult.getData());
                            }
                            // Load-more stays on only while pages remain. For example, with pageNo
                            // 1, totalPage 1 stops it and totalPage 2 starts it.
                            if (retResult.getPagger().getTotalPage() <= pageNo) {
                                employee_listview.stopLoadMore();
                            } else {
                                employee_listview.startLoadMore();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Handles later pages. Each failure code steps pageNo back by one to undo loadMore's
     * increment, so the next pull asks for the same page again; a failed page 3 leaves pageNo at
     * 2.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(EmployeeListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    break;
                case 2:
                    Toast.makeText(EmployeeListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    break;
                case 3:
                    Toast.makeText(EmployeeListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    break;
                case 5:// 服务器错误、请求超时、无法连接、认证失败
                // Codes 5 and 6 step the page back silently, with no toast.
                case 6:
                    pageNo--;
                    break;
                case 4:
                    String ret = (String) msg.obj;
                    RspEmployeeResult retResult = JsonParseTools.fromJsonObject(ret, RspEmployeeResult.class);
                    if (retResult != null && retResult.getStatus().getStatus() == 2000) {
                        if (retResult.getData() != null) {
                            if (adapter != null) {
                                // New rows are added after the existing ones rather than replacing
                                // them.
                                adapter.addItemLast(retResult.getData());
                            }
                            // totalPage is not updated here, so loadMore keeps comparing against
                            // the value from the last first-page reply.
                            if (retResult.getPagger().getTotalPage() <= pageNo) {
                                employee_listview.stopLoadMore();
                            }
                        }
                    }
                    // Runs for every code-4 reply, including ones that failed to parse, since
                    // String.valueOf prints null as text.
                    BreezeLog.i("stocklist", String.valueOf(retResult));
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three child screens share code 101, so any of them returning RESULT_OK reloads page
        // one.
        if (resultCode == RESULT_OK && requestCode == 101) {
            refresh();
        }
    }

    /**
     * Implemented in onCreate and passed to EmployeeAdapter. edit opens the edit screen with the
     * serialized employee, and setAuthority opens the role screen with the employee's user id.
     */
    public interface EditEmployee {
        void edit(RspEmployeeResult.EmoloyeeData emoloyee);

        void setAuthority(RspEmployeeResult.EmoloyeeData emoloyee);
    }
}

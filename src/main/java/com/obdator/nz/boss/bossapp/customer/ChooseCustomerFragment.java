/*
 * Shows a paged, pull-to-refresh customer list filtered by a name search, returns a tapped
 * customer to the host activity, and lets the user set a discount quota or a credit amount for
 * customers ticked in the adapter. Search edits, pull-to-refresh and refreshUi all reload page 1
 * through AddItemToContainer type 1, whose reply reaches mHandler and replaces the list. Load-more
 * goes through type 2 to moreHandler, which appends the page. The shared params object, pageNo and
 * SourceDateList tie these paths together. The two dialogs post batch updates whose replies go to
 * updateHandler, which reloads page 1 on success.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.CustomerManagementAdapter;
import com.obdator.nz.boss.bossapp.been.RspClientList;
import com.obdator.nz.boss.bossapp.been.RspResult;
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
 * Tapping a row finishes the host activity with RESULT_OK and puts the chosen ClientData in the
 * intent under the extra "clientData".
 */
public class ChooseCustomerFragment extends BaseFragment {

    private ZrcListView customer_listview;

    private ClearEditText mClearEditText;
    /**
     * One RequestParams is reused for every list request, so a nameLike filter set by the search
     * box stays in later load-more requests until the text changes again.
     */
    private RequestParams params = new RequestParams();

    /**
     * Highest page requested so far. It is reset to 1 by refresh and refreshUi and raised by
     * loadMore. moreHandler lowers it again on failure, but never below 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private Handler handler;
    /**
     * Each page-1 request takes the next value, and its reply is handled only if no newer page-1
     * request has started. For example, typing "a" then "ab" sends seq 1 and then seq 2, so a late
     * reply to seq 1 is dropped.
     */
    private int refreshSeq = 0;
    /**
     * Rows from the last successful page-1 reply. The dialogs walk this list to collect the ids of
     * ticked customers.
     */
    private List<RspClientList.ClientData> SourceDateList;
    private CustomerManagementAdapter adapter;

    private static final int REQUEST_CODE_CLIENT = 2;

    /**
     * Holds the one dialog currently in use. Opening either dialog first dismisses any dialog
     * still showing, then replaces this field.
     */
    private AlertDialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_customer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customer_listview = (ZrcListView) getView().findViewById(R.id.choose_customer_listview);

        mClearEditText = (ClearEditText) getView().findViewById(R.id.choose_customer_search_edit);
        /**根据输入框输入值的改变来过滤搜索*/
        mClearEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Both branches refresh. An empty box sends nameLike as "" rather than dropping
                // the key, which clears the filter.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("nameLike", "");
                    refresh();
                } else {
                    params.putParams("nameLike", s.toString());
                    refresh();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // Runs after customer_listview is looked up, and creates the handler that refresh and
        // loadMore post to.
        initListView();
        getView().findViewById(R.id.customer_discount_quota).setOnClickListener(onClickListener);
        getView().findViewById(R.id.customer_credit_rate).setOnClickListener(onClickListener);

    }


    private void initListView() {
        // Created on the thread running onActivityCreated, so the delayed refresh and loadMore
        // runnables run on that same thread.
        handler = new Handler();

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        customer_listview.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff22ad38);
        customer_listview.setFootable(footer);

        // 设置listview的头部和尾部的监听事件
        customer_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        customer_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        // The adapter starts with no data and is filled by mHandler once the first page-1 reply
        // succeeds.
        adapter = new CustomerManagementAdapter(getActivity(), null);
        customer_listview.setAdapter(adapter);
        customer_listview.refresh(); // 主动刷新
        customer_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // The item at the tapped position is cast to ClientData, so the adapter's items
                // must be ClientData.
                RspClientList.ClientData clientData = (RspClientList.ClientData) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("clientData",clientData);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }


    /**
     * Each call posts its own runnable 500 ms later, and earlier posts are not cancelled. Several
     * quick keystrokes therefore send several page-1 requests, and refreshSeq keeps only the last
     * reply.
     */
    private void refresh() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 500);
    }

    /**
     * pageNo is raised inside the delayed runnable. If page 3 fails, moreHandler drops pageNo back
     * to 2, so the next load-more asks for page 3 again.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 500);
    }


    /**
     * mType 1 loads the first page and replaces the list through mHandler. mType 2 loads the next
     * page and appends it through moreHandler. Any other value does nothing. The pageNo parameter
     * hides the field of the same name.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        if (mType == 1) {
            // Overwrites the paging keys in the shared params. nameLike is left as the search box
            // last set it.
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            params.putParams("type","3");

            // The final local captures this request's number so the reply handler can compare it
            // with the field when the reply arrives.
            final int seq = ++refreshSeq;
            requst(getActivity(), "http://api.example/any/rest/customer/getCustomerList", new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (seq == refreshSeq) {
                        mHandler.handleMessage(msg);
                    }
                }
            }, 1, params, "");
            // Called as soon as the request is issued, before any reply. Load-more is switched on
            // or off later by mHandler.
            customer_listview.setRefreshSuccess("加载成功"); // 通知加载成功
        } else if (mType == 2) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            params.putParams("type","3");
            // Load-more replies go straight to moreHandler with no sequence check.
            requst(getActivity(), "http://api.example/any/rest/customer/getCustomerList", moreHandler, 4, params, "");
            customer_listview.setLoadMoreSuccess();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 3 only show a toast and leave the list and pageNo unchanged.
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //没有可用网络
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // On code 4, msg.obj holds the response body as a JSON string.
                    RspClientList rspClientList = JsonParseTools.fromJsonObject((String) msg.obj, RspClientList.class);
                    if (rspClientList != null) {
                        // Status 2000 is the only status handled as success. Any other status
                        // leaves the list as it was, but the response is still logged.
                        if (rspClientList.getStatus().getStatus() == 2000) {
                            SourceDateList = rspClientList.getData();


                            if (adapter == null) {
                                adapter = new CustomerManagementAdapter(getActivity(), SourceDateList);
                                customer_listview.setAdapter(adapter);
                            }else{
                                adapter.updateListView(SourceDateList);
                            }

                            // If totalPage is 1 and pageNo is 1, load-more is stopped. If
                            // totalPage is 5, load-more is turned on.
                            if (rspClientList.getPagger().getTotalPage() <= pageNo) {
                                customer_listview.stopLoadMore();
                            } else {
                                customer_listview.startLoadMore(); //开启LoadMore。
                            }

                        }
                        BreezeLog.i(tag, rspClientList.toString());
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
                    // Undoes the increment from loadMore so the same page is asked for next time.
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //没有可用网络
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:// 服务器错误、请求超时、无法连接、认证失败
                // Shares case 5's rollback without a toast.
                case 6:
                    if (pageNo > 1) pageNo--;
                    break;
                case 4:
                    RspClientList rspClientList = JsonParseTools.fromJsonObject((String) msg.obj, RspClientList.class);
                    if (rspClientList != null) {
                        if (rspClientList.getStatus().getStatus() == 2000) {

                            List<RspClientList.ClientData> clientDatas = rspClientList.getData();

                            // The adapter holds SourceDateList itself, so this appends the
                            // page to both.
                            if (adapter != null)
                                adapter.addItemLast(rspClientList.getData());

                            // Same last-page test as in mHandler, using the page number just
                            // appended.
                            if (rspClientList.getPagger().getTotalPage() <= pageNo) {
                                customer_listview.stopLoadMore();
                            } else {
                                customer_listview.startLoadMore(); //开启LoadMore。
                            }
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void refreshUi() {
        super.refreshUi();
        // Reloads page 1 at once, without refresh's 500 ms delay, and still goes through the
        // refreshSeq guard.
        pageNo = 1;
        AddItemToContainer(pageNo, 1, pageSize);

    }


    /**
     * Handles replies to the discount and credit updates. On status 2000 it shows a toast and
     * calls refreshUi, which reloads page 1 so the list shows the new values.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //没有可用网络
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspResult rspResult = JsonParseTools.fromJsonObject((String) msg.obj, RspResult.class);
                    if (rspResult != null) {
                        if (rspResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_LONG).show();
                            refreshUi();
                        }
                        BreezeLog.i(tag, rspResult.toString());
                    }
                    break;
            }

        }
    };


    /**
     * Both header buttons share this listener, which chooses a dialog by the clicked view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.customer_discount_quota:
                    // Dismisses the dialog still showing before the field is pointed at the new
                    // one.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    View discountView = getActivity().getLayoutInflater().inflate(R.layout.dialog_cstomer_discount, null);
                    dialog = new AlertDialog.Builder(getActivity()).setView(discountView).show();
                    final EditText discount_edit = (EditText) discountView.findViewById(R.id.dialog_discount);
                    Button cancleBtn = (Button) discountView.findViewById(R.id.dialog_customer_discount_cancle);
                    Button submitBtn = (Button) discountView.findViewById(R.id.dialog_customer_discount_submit);
                    cancleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideInput(discount_edit.getContext(), discount_edit);
                            // Reads the dialog field at click time, which at that point is the
                            // dialog just built.
                            dialog.dismiss();
                        }
                    });
                    submitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // trim is used only for the empty check. The untrimmed text is what
                            // gets sent.
                            if (TextUtils.isEmpty(discount_edit.getText().toString().trim())) {
                                Toast.makeText(getActivity(), "请先填写优惠额度", Toast.LENGTH_SHORT).show();
                                return;
                            } else {

                                List<String> ids = new ArrayList<>();
                                // The selection map is keyed by client id. Only customers in
                                // SourceDateList are checked, so only ticked rows from the last
                                // page-1 reply are sent.
                                HashMap<String, Boolean> map = adapter.getIsSelected();
                                for (int i = 0; SourceDateList != null && i < SourceDateList.size(); i++) {
                                    if (map.get(SourceDateList.get(i).getId())) {
                                        ids.add(SourceDateList.get(i).getId());
                                    }
                                }
                                // With no ticked customer, no request is sent and a toast asks the
                                // user to choose customers first.
                                if (ids.size() > 0) {
                                    RequestParams params = new RequestParams();
                                    params.putParams("ids", AINYTools.listToString(ids));
                                    params.putParams("preferentialQuota",discount_edit.getText().toString());
                                    requst(getActivity(), "http://api.example/any/rest/customer/updateCustomerP", updateHandler, 2, params, "");
                                } else {

                                    Toast.makeText(getActivity(), "请先选择要设定的客户", Toast.LENGTH_SHORT).show();
                                }
                                // The dialog closes whether or not a request was sent, so after
                                // the no-selection toast the user must open it again.
                                hideInput(discount_edit.getContext(), discount_edit);
                                dialog.dismiss();
                            }


                        }
                    });
                    // Also hides the keyboard when the dialog closes by back press or an outside
                    // tap, not only through the two buttons.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hideInput(discount_edit.getContext(), discount_edit);
                        }
                    });
                    break;
                // Works like the discount case but posts amountCredit to updateCustomerA, with the
                // same selection walk and the same updateHandler.
                case R.id.customer_credit_rate:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    View creditView = getActivity().getLayoutInflater().inflate(R.layout.dialog_cstomer_credit_rate, null);
                    dialog = new AlertDialog.Builder(getActivity()).setView(creditView).show();
                    final EditText creditEdit = (EditText) creditView.findViewById(R.id.dialog_credit);
                    Button cancleBtn_credit = (Button) creditView.findViewById(R.id.dialog_customer_credit_cancle);
                    Button submitBtn_credit = (Button) creditView.findViewById(R.id.dialog_customer_credit_submit);
                    cancleBtn_credit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideInput(creditEdit.getContext(), creditEdit);
                            dialog.dismiss();
                        }
                    });
                    submitBtn_credit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty or blank amount stops here and leaves the dialog open.
                            if (TextUtils.isEmpty(creditEdit.getText().toString().trim())) {
                                Toast.makeText(getActivity(), "请先填写赊账额度", Toast.LENGTH_SHORT).show();
                                return;
                            } else {

                                List<String> ids_credit = new ArrayList<>();
                                HashMap<String, Boolean> map = adapter.getIsSelected();
                                for (int i = 0; SourceDateList != null && i < SourceDateList.size(); i++) {
                                    // Looks up each customer in SourceDateList by id in the
                                    // adapter's selection map, as in the discount case.
                                    if (map.get(SourceDateList.get(i).getId())) {
                                        ids_credit.add(SourceDateList.get(i).getId());
                                    }
                                }
                                if (ids_credit.size() > 0) {
                                    RequestParams params = new RequestParams();
                                    params.putParams("ids", AINYTools.listToString(ids_credit));
                                    params.putParams("amountCredit",creditEdit.getText().toString());
                                    requst(getActivity(), "http://api.example/any/rest/customer/updateCustomerA", updateHandler, 2, params, "");
                                } else {

                                    Toast.makeText(getActivity(), "请先选择要设定的客户", Toast.LENGTH_SHORT).show();
                                }
                                // Hides the keyboard before dismissing the dialog, whether or not
                                // a request was sent.
                                hideInput(creditEdit.getContext(), creditEdit);
                                dialog.dismiss();
                            }


                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hideInput(creditEdit.getContext(), creditEdit);
                        }
                    });

                    break;


            }
        }
    };


}

/*
 * Shows a paged, pull-to-refresh list of suppliers with a name search, and opens
 * AddSupplierActivity2 to add a supplier or edit a tapped one. Pulling down, the search button,
 * clearing the search box and a result for REQUEST_CODE_CLIENT all lead to AddItemToContainer for
 * page 1, while reaching the list end asks for the next page. AddItemToContainer writes pageNo,
 * pageSize and any nameLike into one shared params object and sends it with requst, naming
 * mHandler for first pages and moreHandler for later ones. mHandler replaces the rows and
 * moreHandler appends them; both parse the reply into RspSuppliersList and compare pageNo with its
 * total page count to switch load-more on or off.
 */
package com.obdator.nz.boss.bossapp.menu;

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
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.SupplierManagementAdapter;
import com.obdator.nz.boss.bossapp.been.RspSuppliersList;
import com.obdator.nz.boss.bossapp.tools.CharacterParser;
import com.obdator.nz.boss.bossapp.tools.CheckClickEvent;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 供应商管理
 */

public class SupplierManagementFragment extends BaseFragment {
    /**
     * Log tag passed to BreezeLog when a first-page reply parses.
     */
    private final String tag = "SupplierManagementFragment";

    private ZrcListView supplier_listview;
    private Handler handler;
    /**
     * Rows from the last first-page reply; mHandler replaces it and filterData reads it as the
     * unfiltered source.
     */
    private List<RspSuppliersList.SupplierData> SourceDateList;
    private CheckClickEvent clickEvent;

    /**
     * Page last requested, counted from 1; refresh and refreshUi reset it to 1, loadMore adds one,
     * and moreHandler steps it back when a load-more fails.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private String userId;

    /**
     * Shared by every request, so a nameLike set by the search stays in it across refreshes and
     * load-mores until it is overwritten.
     */
    private RequestParams params = new RequestParams();
    private SupplierManagementAdapter adapter;
    private Button add_supplier_btn;
    private Button supplier_search_button;
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_management, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        supplier_listview = (ZrcListView) getView().findViewById(R.id.supplier_listview);
        mClearEditText=(ClearEditText) getView().findViewById(R.id.supplier_search_edit);
        add_supplier_btn=(Button) getView().findViewById(R.id.add_supplier_btn);
        add_supplier_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddSupplierActivity2.class);
                // Started on the host activity rather than the fragment, so the result is
                // delivered to the activity's onActivityResult; the item click below uses the
                // fragment's own startActivityForResult instead.
                getActivity().startActivityForResult(intent, REQUEST_CODE_CLIENT);
            }
        });
        supplier_search_button= (Button) getView().findViewById(R.id.supplier_search_button);
        supplier_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or all-space text does nothing here; clearing the box is handled by the
                // text watcher below.
                if (!TextUtils.isEmpty(mClearEditText.getText().toString().trim())){
                    params.putParams("nameLike",mClearEditText.getText().toString().trim());
                    refresh();
                }
            }
        });
        // 设置输入框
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
                // 输入框清空时，去掉搜索条件并重新加载列表
                if (TextUtils.isEmpty(s.toString())) {
                    // Fires on every edit but acts only once the text is fully empty, so typing a
                    // name does not reload by itself.
                    params.putParams("nameLike","");
                    refresh();
                }
            }
        });


        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Filters in memory without a request: an empty filterStr shows SourceDateList as is,
        // otherwise a row is kept when its company name contains filterStr anywhere or
        // characterParser.getSelling of that name starts with it.
        List<RspSuppliersList.SupplierData> filterDateList = new ArrayList<RspSuppliersList.SupplierData>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (RspSuppliersList.SupplierData sortModel : SourceDateList) {
                String name = sortModel.getCompanyName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        adapter.updateListView(filterDateList);
    }

    private void initListView() {

        // refresh and loadMore post to this handler, so it must exist before the list refresh call
        // at the end of this method.
        handler = new Handler();

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        supplier_listview.setHeadable(header);


        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff22ad38);
        supplier_listview.setFootable(footer);

        supplier_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        supplier_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        // Created with a null list; mHandler later fills it through updateListView, or builds a
        // new adapter if this one is null.
        adapter =new SupplierManagementAdapter(getActivity(),null,clickEvent);
        supplier_listview.setAdapter(adapter);
        supplier_listview.refresh(); // 主动下拉刷新

        // Opens the supplier editor with type 2 and the tapped row as clientData;
        // REQUEST_CODE_CLIENT makes its result reload page 1 through onActivityResult.
        supplier_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                RspSuppliersList.SupplierData item= (RspSuppliersList.SupplierData) adapter.getItem(position);
                Intent intent=new Intent(getActivity(),AddSupplierActivity2.class);
                intent.putExtra("type",2);
                intent.putExtra("clientData",item);
                startActivityForResult(intent,REQUEST_CODE_CLIENT);
            }
        });
    }

    /**
     * 刷新事件
     */
    private void refresh() {
        // Waits 500 ms on the main thread before resetting to page 1 and sending the request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 500);
    }

    /**
     * 加载更多事件
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the request, so moreHandler must undo it when the page does
                // not arrive: pageNo 1 becomes 2, a failed reply returns it to 1, and the next
                // load-more asks for page 2 again.
                pageNo++;
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 500);
    }

    /**
     * 刷新数据
     *
     * @param pageNo   页码
     * @param mType    1刷新，2加载更多
     * @param pageSize 每页数据
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // Both modes send the same URL and params; only the handler differs, mHandler replacing
        // the list for mType 1 and moreHandler appending for mType 2.
        if (mType == 1) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(getActivity(), "http://api.example/any/rest/supply/getListByLike", mHandler, 1, params, "");
        } else if (mType == 2) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(getActivity(), "http://api.example/any/rest/supply/getListByLike", moreHandler, 1, params, "");
            // The load-more footer is reported finished right after requst returns, not when
            // moreHandler gets the reply.
            supplier_listview.setLoadMoreSuccess();
        }
    }


    /**
     * Handles first-page replies: codes 1, 2, 3, 5 and 6 mark the refresh failed, 1 to 3 also show
     * a toast, and 4 carries the JSON reply in msg.obj.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    supplier_listview.setRefreshFail("加载失败");
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    supplier_listview.setRefreshFail("加载失败");
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    supplier_listview.setRefreshFail("加载失败");
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    supplier_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    supplier_listview.setRefreshSuccess("加载成功");
                    String json = (String) msg.obj;
                    // If parsing yields null, the refresh is already marked successful but the
                    // rows and load-more state stay as they were.
                    RspSuppliersList rspSuppliersList = (RspSuppliersList) JsonParseTools.fromJsonObject(json, RspSuppliersList.class);
                    if (rspSuppliersList != null) {
                        // Only status 2000 updates the list; any other status leaves the old rows
                        // shown.
                        if (rspSuppliersList.getStatus().getStatus() == 2000) {
                            SourceDateList=rspSuppliersList.getData();
                            if (adapter==null){
                                adapter = new SupplierManagementAdapter(getActivity(), SourceDateList,clickEvent);
                                supplier_listview.setAdapter(adapter);
                            }else {
                                adapter.updateListView(SourceDateList);
                            }
                            // Load-more is offered only while pages remain: with totalPage 3,
                            // pageNo 1 starts load-more and pageNo 3 stops it.
                            if (rspSuppliersList.getPagger().getTotalPage()<=pageNo){
                                supplier_listview.stopLoadMore();
                            }else {
                                supplier_listview.startLoadMore();
                            }
                        }
                        BreezeLog.i(tag, rspSuppliersList.toString());
                    }

                    break;
            }
        }
    };
    private Handler moreHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any code but 4, including 5 and 6 which have no case below, steps pageNo back so the
            // failed page is asked for again.
            if (msg.what != 4) pageNo--;
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    RspSuppliersList rspSuppliersList = (RspSuppliersList) JsonParseTools.fromJsonObject(json, RspSuppliersList.class);
                    if (rspSuppliersList != null) {
                        if (rspSuppliersList.getStatus().getStatus() == 2000) {
                            List<RspSuppliersList.SupplierData> data = rspSuppliersList.getData();
                            if (adapter != null) {
                                // The adapter holds SourceDateList itself, so this appends the
                                // page to both.
                                adapter.addItemLast(rspSuppliersList.getData());
                            }
                            // Same rule as mHandler: load-more stops once pageNo has reached
                            // totalPage.
                            if (rspSuppliersList.getPagger().getTotalPage()<=pageNo){
                                supplier_listview.stopLoadMore();
                            }else {
                                supplier_listview.startLoadMore();
                            }
                        } else {
                            // A non-2000 status also steps back; a reply that parses to null does
                            // not.
                            pageNo--;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Used for both the add and the edit launch.
     */
    private static final int REQUEST_CODE_CLIENT=1;

    /**
     * Reloads page 1 at once, without the 500 ms delay refresh adds, and keeps the current
     * nameLike in params.
     */
    @Override
    public void refreshUi() {
        super.refreshUi();
        pageNo = 1;
        AddItemToContainer(pageNo, 1, pageSize);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled editor, reloads page 1 when the request code
        // matches.
        if (requestCode==REQUEST_CODE_CLIENT){
            refreshUi();
        }
    }
}

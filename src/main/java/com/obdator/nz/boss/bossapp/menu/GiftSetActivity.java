/*
 * Builds the gift settings screen: a header titled 礼品设置 with a 新增礼品 button, a search box, a button
 * that opens ExchangeRulesActivity, and a pull-to-refresh list backed by an IntegralMallAdapter
 * that starts without data. Pulling down or reaching the list end calls refresh or loadMore, which
 * wait 500 ms on the main thread, move pageNo and pass it to AddItemToContainer. That method
 * writes pageNo and pageSize into the shared params object and then reports the refresh or
 * load-more as finished, so the list stops its spinner.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.IntegralMallAdapter;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class GiftSetActivity extends BaseActivity {

    private ZrcListView integral_mall_listview;
    private Handler handler;
    private ClearEditText integral_mall_search;
    /**
     * Current page, counted from 1: refresh sets it back to 1 and every loadMore adds one first,
     * so after a refresh and two load-mores it is 3.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private Button integral_rule_button;
    /**
     * One params object lives as long as the screen; each refresh or load-more puts pageNo and
     * pageSize into it again instead of building a new one.
     */
    private RequestParams params = new RequestParams();
    private IntegralMallAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_set);
        // The listener passed to initHead also serves the rule button below, and its switch on
        // view id tells the callers apart.
        initHead(onClickListener);
        tv_head.setText("礼品设置");
        top_save.setText("新增礼品");
        integral_mall_search= (ClearEditText) findViewById(R.id.gift_listview_search);

        integral_rule_button= (Button) findViewById(R.id.integral_rule_button);
        integral_mall_listview= (ZrcListView) findViewById(R.id.gift_listview);
        integral_mall_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TextUtils.isEmpty(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {
                TextUtils.isEmpty(editable.toString());
            }
        });
        integral_rule_button.setOnClickListener(onClickListener);
        initListView();
    }

    /**
     * Maps message codes to feedback: 1 and 3 show the net_err text, 2 shows no_avilable_net, and
     * 4 reads a JSON string from msg.obj; any other code is ignored.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Toast.makeText(GiftSetActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(GiftSetActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(GiftSetActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    break;
            }
        }
    };
    /**
     * Handles the same codes as mHandler in the same way.
     */
    private Handler moreHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Toast.makeText(GiftSetActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(GiftSetActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(GiftSetActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    break;
            }
        }
    };
    /**
     * Dispatches on view id: the rule button opens ExchangeRulesActivity and top_right opens
     * AddGiftActivity; clicks from any other view do nothing.
     */
    View.OnClickListener onClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.integral_rule_button:
                    Intent intent3=new Intent(GiftSetActivity.this,ExchangeRulesActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.top_right:
                    Intent intent =new Intent(GiftSetActivity.this,AddGiftActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    };
    private void initListView() {

        // refresh and loadMore post to this handler, so they can only work after this line; the
        // list listeners are registered below it, which keeps that order.
        handler = new Handler();

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        integral_mall_listview.setHeadable(header);


        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        integral_mall_listview.setFootable(footer);

        integral_mall_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        integral_mall_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        // The adapter starts with a null list, so the list shows nothing until the adapter is
        // given data.
        adapter =new IntegralMallAdapter(this,null);
        integral_mall_listview.setAdapter(adapter);
    }

    /**
     * 刷新事件
     */
    private void refresh() {
        // Runs 500 ms later on the main thread, so the refresh header stays visible at least that
        // long before AddItemToContainer ends it.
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
                // pageNo grows before the call and is never stepped back here, so each load-more
                // gesture moves one page further.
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
        // mType 1 ends a pull-down refresh with the text 加载成功 and mType 2 ends a load-more; any
        // other value leaves params untouched and the list still waiting.
        if (mType == 1) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            integral_mall_listview.setRefreshSuccess("加载成功"); // 通知加载成功
        } else if (mType == 2) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            integral_mall_listview.setLoadMoreSuccess();
        }
    }


}

/*
 * Shows a paged, searchable inventory list in a pull-to-refresh ZrcListView. The search text, page
 * number and page size are all kept in one shared RequestParams, which refresh and loadMore send
 * through AddItemToContainer after a 200 ms delay. Refresh replies go to mHandler, which replaces
 * the adapter's rows and shows the total count. Load-more replies go to moreHandler, which appends
 * rows and steps pageNo back when a page fails. Both handlers stop load-more once pageNo reaches
 * the reported total page count. Clearing the search box or pressing search reloads from page 1
 * with the new query.
 */
package com.obdator.nz.boss.bossapp.stock;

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
import com.obdator.nz.boss.bossapp.adapter.StockAdapter;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspStockList;
import com.obdator.nz.boss.bossapp.been.StockData;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.XRequest;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class StockListActivity extends BaseActivity {
    /**
     * Edit-mode flag passed to the adapter; updateHandler turns it off when a reply has status
     * 2000.
     */
    private boolean isEdit = false;
    /**
     * Last page requested. loadMore raises it before sending and moreHandler lowers it on failure,
     * so it ends on the last page that loaded.
     */
    private int pageNo = 1 ;
    private int pageSize = 10;
    /**
     * One parameter set is shared by every request, so a queryStr set by a search carries into
     * later load-more pages.
     */
    private RequestParams params = new RequestParams();
    private ZrcListView stock_product_listview ;
    private TextView stock_size;
    private StockAdapter adapter;
    private ClearEditText mClearEditText;
    private Button stock_product_search_button;
    private Handler handler;
    private List<StockData> stockDatas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_products);
        // onClick is also passed to initHead, but its switch acts only on the search button's id.
        initHead(onClick);
        tv_head.setText("库存查询");
        stock_product_listview = (ZrcListView)findViewById(R.id.stock_product_listview);
        stock_size = (TextView)findViewById(R.id.stock_size) ;
        mClearEditText = (ClearEditText) findViewById(R.id.stock_product_search);
        stock_product_search_button = (Button) findViewById(R.id.stock_product_search_button);
        stock_product_search_button.setOnClickListener(onClick);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only when the box becomes empty: it drops the filter and reloads page 1.
                // Typing non-empty text waits for the search button.
                if(TextUtils.isEmpty(s.toString())){
                    params.putParams("queryStr","");
                    refresh();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if(params==null){
            params = new RequestParams();
        }
        // Starts with an empty filter, so the first automatic refresh lists all stock.
        params.putParams("queryStr","");
        initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests tagged with this activity, the same object that is passed as the
        // first argument of requst.
        XRequest.getInstance().cancelAllRequestInQueueByTag(this);
    }

    private void initListView(){
        // refresh and loadMore both post to this handler, so it must be set before either one
        // runs.
        handler = new Handler();

        // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        stock_product_listview.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        stock_product_listview.setFootable(footer);

        // 下拉刷新事件回调（可选）
        stock_product_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        // 加载更多事件回调（可选）
        stock_product_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        //设置适配器
        adapter= new StockAdapter(this,null);

        // The adapter starts with null data, so mHandler takes its non-null branch and fills rows
        // with refreshData instead of creating a new adapter.
        stock_product_listview.setAdapter(adapter);


        // 自动加载（可选）
        stock_product_listview.refresh();

        // 点击ListView某一项的事件响应
        stock_product_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 刷新
     */
    private void refresh(){
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // A refresh always restarts from page 1, whatever page loadMore reached.
                pageNo =1 ;
                // mType 1 sends the reply to mHandler, which replaces the list.
                AddItemToContainer(pageNo,1 ,pageSize);
            }
        }, 200);

    }

    /**
     * 上滑加载
     */
    private void loadMore(){
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Increments before the request, so it asks for the next page. Example: after page
                // 2 the request is for page 3, and moreHandler sets pageNo back to 2 if that
                // fails.
                AddItemToContainer(++pageNo,2,pageSize);
            }
        }, 200);
    }
    private  Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 4 carries the response body in msg.obj. Codes 1, 2 and 3 only mark the refresh
            // as failed, and 3 also shows a toast.
            switch (msg.what){
                case 4:
                    // The header is marked successful before the body is checked, so a null parse
                    // or another status also ends the refresh indicator here.
                    stock_product_listview.setRefreshSuccess("加载成功");
                    RspStockList rspresult = (RspStockList)JsonParseTools.fromJsonObject((String) msg.obj, RspStockList.class);
                    if(rspresult==null){return;}
                    if(rspresult.getStatus().getStatus()==2000&&rspresult.getData()!=null){
//                        现在需要展示的逻辑
                        stock_size.setText("共"+rspresult.getPagger().getTotalRec()+"条数据");
                        // stockDatas holds only the latest first page; pages added by load-more
                        // are not put into it.
                        stockDatas = rspresult.getData();

                        if(adapter==null){
                            adapter= new StockAdapter(StockListActivity.this,rspresult.getData());
                            adapter.setEdit(isEdit);
                            stock_product_listview.setAdapter(adapter);
                        }else {
                            adapter.refreshData(rspresult.getData());
                        }

                        // Example: if the server reports 3 total pages, load-more stays on after
                        // page 1 and stops once pageNo is 3 or more.
                        if(rspresult.getPagger().getTotalPage()<=pageNo){
                            stock_product_listview.stopLoadMore();
                        }else{
                            stock_product_listview.startLoadMore();
                        }
                    }
                    BreezeLog.i("stocklist",rspresult.toString());
                    break;
                case 1:
                    stock_product_listview.setRefreshFail("加载失败");
                    break;
                case 2:
                    stock_product_listview.setRefreshFail("加载失败");
                    break;
                case 3:
                    stock_product_listview.setRefreshFail("加载失败");
                    Toast.makeText(StockListActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();;
                    break;
            }
        }
    };
    /**
     * 加载更多之后
     */
    private Handler moreHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 4:
                    // A failed parse or a status other than 2000 counts as a failed page and
                    // undoes loadMore's increment.
                    RspStockList rspresult = (RspStockList)JsonParseTools.fromJsonObject((String) msg.obj, RspStockList.class);
                    if(rspresult!=null&&rspresult.getStatus().getStatus()==2000){

                        List<StockData> resules = rspresult.getData();
                        if(resules!=null){
                            if(adapter!=null){
                                adapter.addItemLast(resules);
                            }

                            // Unlike mHandler, this branch only stops load-more and never starts
                            // it again.
                            if(rspresult.getPagger().getTotalPage()<=pageNo){
                                stock_product_listview.stopLoadMore();
                            }
                        }
                    }else{
                        pageNo--;
                    }

                    if(rspresult!=null){
                        BreezeLog.i("stocklist",rspresult.toString());
                    }
                    break;
                case 1:
                    pageNo--;
                    Toast.makeText(StockListActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo--;
                    Toast.makeText(StockListActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    pageNo--;
                    Toast.makeText(StockListActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();;
                    break;
                // Any code other than 4 also steps the page number back, leaving pageNo on the
                // last page that loaded.
                default:
                    pageNo--;
                    break;
            }
        }
    };
    /**
     * The pageNo and pageSize parameters shadow the fields, and callers pass the fields' current
     * values. Only mType picks the handler, and an mType other than 1 or 2 sends nothing.
     */
    private void AddItemToContainer(int pageNo , int mType ,int pageSize){
        if(mType==1){
            // Only the page fields are overwritten in the shared params, so the queryStr from the
            // last search goes out unchanged.
            params.putParams("pageNo",""+pageNo);
            params.putParams("pageSize",""+pageSize);
            String url = "http://stock.example/api/rest/inventory/getInventoryListForSaleByStr";
            requst(StockListActivity.this, url,mHandler,1,params,null);
        }else{
            if(mType==2){
                params.putParams("pageNo",""+pageNo);
                params.putParams("pageSize",""+pageSize);
                String url = "http://stock.example/api/rest/inventory/getInventoryListForSaleByStr";
                requst(StockListActivity.this, url,moreHandler,4,params,null);
                // The load-more footer is marked done right after requst returns, before
                // moreHandler handles the reply.
                stock_product_listview.setLoadMoreSuccess();
            }
        }
    }
    /**
     * Handles an update reply. Status 2000 leaves edit mode, redraws the rows, resets the header
     * button text and hides the right icon. Any other status shows the server's message.
     */
    private Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 4:
                    String str = (String) msg.obj;
                    BreezeLog.i(tag,str);
                    RspResult rspResult  = (RspResult) JsonParseTools.fromJsonObject(str, RspResult.class);
                    if(rspResult!=null){
                        if(rspResult.getStatus().getStatus()==2000){
                            isEdit = false;
                            adapter.setEdit(isEdit);
                            adapter.notifyDataSetChanged();
                            top_save.setText("编辑");
                            top_right_img.setVisibility(View.GONE);
                        }else{
                            Toast.makeText(StockListActivity.this, rspResult.getStatus().getMessage(),Toast.LENGTH_LONG).show();;
                        }
                    }
                    if(rspResult!=null){
                        BreezeLog.i(tag,rspResult.toString());
                    }
                    break;
                case 1:
                    Toast.makeText(StockListActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(StockListActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(StockListActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();;
                    break;
            }
        }
    };
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.stock_product_search_button:
                    // Blank or whitespace-only input does nothing. Otherwise the trimmed text is
                    // wrapped in a JSON object under "data" and stored as queryStr.
                    if(!TextUtils.isEmpty(mClearEditText.getText().toString().trim())){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data",mClearEditText.getText().toString().trim());
                            params.putParams("queryStr",jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even if building the JSON failed, in which case the previous
                        // queryStr is reused.
                        refresh();
                    }
                break;
            }
        }
    };

}

/*
 * Shows one purchase request: it fetches the request's details from a server by the "inquiryId"
 * extra and fills a banner, text fields and three lists from the reply. onCreate sizes the banner
 * frame, binds views, reads the current user id, then sends the request. The reply comes back
 * through mHandler, which holds all the view-filling logic. The supply button opens
 * ReplyToBuyActivity with the loaded detail. A successful return from that activity sends the same
 * request again, so the screen refreshes through the same handler path.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.BusinessOfferAdapter;
import com.obdator.nz.boss.bossapp.adapter.ImagePagerAdapter2;
import com.obdator.nz.boss.bossapp.adapter.ImagePagerAdapter3;
import com.obdator.nz.boss.bossapp.adapter.ProductParametersAdapter;
import com.obdator.nz.boss.bossapp.been.Attachment;
import com.obdator.nz.boss.bossapp.been.Inquiry;
import com.obdator.nz.boss.bossapp.been.InquiryDetail;
import com.obdator.nz.boss.bossapp.been.InquiryReplyDetail;
import com.obdator.nz.boss.bossapp.been.Product;
import com.obdator.nz.boss.bossapp.been.ProductLabelData;
import com.obdator.nz.boss.bossapp.been.Publisher;
import com.obdator.nz.boss.bossapp.been.RspBuyDetailtResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.fxnz.myview.view.CircleFlowIndicator;
import com.fxnz.myview.view.MyListView;
import com.fxnz.myview.view.ViewFlow;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;
import java.util.Map;

import nongzi.hyzd.com.fxnz.base.DateTools;

import org.xclcharts.common.DensityUtil;

/**
 * Activity for the detail page; inquiryDetail holds the last parsed reply and is what the supply
 * button passes on.
 */
public class BuyingDetailsActivity extends BaseActivity {
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mFlowIndicator;
    private FrameLayout framelayout;
    /**
     * Screen width and height in pixels, read once in onCreate; adjusted_h is the derived banner
     * height.
     */
    int w=0;
    int h=0;
    int adjusted_h=0;
    private String inquiryId;
    /**
     * Null until a reply with status 2000 arrives, so tapping supply before then passes null to
     * ReplyToBuyActivity.
     */
    private InquiryDetail inquiryDetail;
    private MySharePreferences mySpf;
    private TextView buying_details_good_name,buying_details_price_cap,buying_details_delivery_time,
            buying_details_buy_quantity,buying_details_expire_date,buying_details_user_name,buying_details_regist_time,buying_details_deal_count,
            buying_details_content;
    private ImageView buying_details_user_img;
    private MyListView buying_details_business_offer,buying_details_product_parameters,buying_details_buy_detail;
    private Button buying_details_supply_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_details);
        // The only input this screen reads from its Intent; it is sent with the detail request and
        // passed on to the attachment adapter.
        inquiryId=getIntent().getStringExtra("inquiryId");
        initHead(null);
        tv_head.setText("求购详情");
        framelayout= (FrameLayout) findViewById(R.id.framelayout);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        w=size.x;
        h=size.y;
        // The banner takes a third of the screen height, rounded up, minus 50dp. For example, on a
        // 1920px-high screen where 50dp is 150px, this gives 640 - 150 = 490.
        adjusted_h= (int) Math.ceil(h/3.0f)-DensityUtil.dip2px(this,50.0f);
        framelayout.setLayoutParams(new LinearLayout.LayoutParams(w, adjusted_h ));
         mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
         mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
         initView();
        mySpf=new MySharePreferences(this);
        // userID must be set before the reply arrives, because the handler compares it against the
        // publisher and replier ids.
        userID=mySpf.getUserId();
        RequestParams params=new RequestParams();
        params.putParams("inquiryId",inquiryId);
        // Sends the detail request with mHandler as the callback target, so all results land in
        // handleMessage on this activity's thread.
        requst(this,"http://mp.api.example/redbean/rest/inquiry/getInquiryDetail",mHandler,1,params,"");
        buying_details_supply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent=new Intent(BuyingDetailsActivity.this,ReplyToBuyActivity.class);
                intent.putExtra("inquiryDetail",inquiryDetail);
                // Request code 101 is what onActivityResult checks to decide whether to reload.
                startActivityForResult(intent,101);

            }
        });
    }
    /**
     * Binds every detail view by id; it must run before the request is sent, because the handler
     * writes into these fields.
     */
    private void initView(){
        buying_details_good_name= (TextView) findViewById(R.id.buying_details_good_name);
        buying_details_price_cap= (TextView) findViewById(R.id.buying_details_price_cap);
        buying_details_delivery_time= (TextView) findViewById(R.id.buying_details_delivery_time);
        buying_details_buy_quantity= (TextView) findViewById(R.id.buying_details_buy_quantity);
        buying_details_expire_date= (TextView) findViewById(R.id.buying_details_expire_date);
        buying_details_user_img= (ImageView) findViewById(R.id.buying_details_user_img);
        buying_details_user_name= (TextView) findViewById(R.id.buying_details_user_name);
        buying_details_regist_time= (TextView) findViewById(R.id.buying_details_regist_time);
        buying_details_deal_count= (TextView) findViewById(R.id.buying_details_deal_count);
        buying_details_business_offer= (MyListView) findViewById(R.id.buying_details_business_offer);
        buying_details_product_parameters= (MyListView) findViewById(R.id.buying_details_product_parameters);
        buying_details_buy_detail= (MyListView) findViewById(R.id.buying_details_buy_detail);
        buying_details_content= (TextView) findViewById(R.id.buying_details_content);
        buying_details_supply_btn= (Button) findViewById(R.id.buying_details_supply_btn);

    }
    /**
     * Builds the image carousel from the product's label list. It is only called when that list is
     * non-null.
     */
    private void initBanner(List<ProductLabelData> imgList) {

        ImagePagerAdapter2 iadapter = new ImagePagerAdapter2(this, imgList,null,null)
                .setInfiniteLoop(true);
        mViewFlow.setAdapter(iadapter);
        // The side buffer equals the image count, so with five images, five are buffered on each
        // side of the current one.
        mViewFlow.setmSideBuffer(imgList.size());
        mViewFlow.setFlowIndicator(mFlowIndicator);

    }
    /**
     * pulishId is filled from the publisher when a reply is parsed; userID comes from preferences
     * in onCreate.
     */
    private String pulishId,userID;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 3 show the net_err message and code 2 shows no_avilable_net; only code 4
            // carries a JSON body in msg.obj.
            switch (msg.what){
                case 1:
                    Toast.makeText(BuyingDetailsActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();

                    break;
                case 2:
                    Toast.makeText(BuyingDetailsActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(BuyingDetailsActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // Parses the JSON into a result object. A null result skips all view updates
                    // and the log line.
                    RspBuyDetailtResult rspBuyDetailtResult= (RspBuyDetailtResult) JsonParseTools.fromJsonObject((String) msg.obj,RspBuyDetailtResult.class);
                    if(rspBuyDetailtResult!=null){
                        // Fields are filled only when the nested status equals 2000; any other
                        // status leaves the views as they were.
                        if(rspBuyDetailtResult.getStatus().getStatus()==2000){
                            inquiryDetail=rspBuyDetailtResult.getData();
                            if(inquiryDetail!=null){
                                Inquiry inquiry=inquiryDetail.getInquiry();
                                if(inquiry!=null){
                                    buying_details_good_name.setText("【求购】"+inquiry.getProductName());
                                    buying_details_price_cap.setText(inquiry.getMaxPrice()+"/"+inquiry.getProductUnit());
                                    // The latest shipping date and the days remaining are both
                                    // computed from the publish time plus the limit in days.
                                    buying_details_delivery_time.setText("最晚 "+DateTools.getLastDate(inquiry.getPublishTime(),inquiry.getLimitDays())+" 发货");
                                    buying_details_buy_quantity.setText(inquiry.getBuyCount()+inquiry.getProductUnit());
                                    // For example, if DateTools.getGapCount returns 3, this reads
                                    // as three days left before expiry.
                                    buying_details_expire_date.setText("剩余"+DateTools.getGapCount(inquiry.getPublishTime(),inquiry.getLimitDays())+"天到期");
                                    buying_details_content.setText(inquiry.getContent());
                                }
                                Publisher publisher=inquiryDetail.getPublisher();
                                if(publisher!=null){
                                    String image=publisher.getHeadimgurl();
                                    // Stored before the offer adapter is built below, which
                                    // receives it as the publisher id.
                                    pulishId=publisher.getUserId();
                                    if(!TextUtils.isEmpty(image)){
                                        imageLoader.displayImage(image, buying_details_user_img, options);
                                    }
                                    buying_details_user_name.setText(publisher.getNickname());
                                    buying_details_regist_time.setText(DateTools.getStrTime_ymd_hms(publisher.getCreateTime())+" 注册");
                                }
                                // Product properties feed the parameter list; the product's label
                                // images feed the banner.
                                Product product= inquiryDetail.getProduct();

                                if(product!=null){
                                    Map<String,String> map=product.getProperties();
                                    ProductParametersAdapter adapter=new ProductParametersAdapter(BuyingDetailsActivity.this,map);
                                    buying_details_product_parameters.setAdapter(adapter);
                                    List<ProductLabelData> list = product.getProductLabelList();
                                    if(list!=null){
                                        initBanner(list);
                                    }
                                }
                                // Local copies of the two ids are handed to the offer adapter; the
                                // list may be null here.
                                List<InquiryReplyDetail> list=inquiryDetail.getInquiryReplyDetail();
                                String userId=userID;
                                String pulishUserId=pulishId;
                                BusinessOfferAdapter adapter=new BusinessOfferAdapter(BuyingDetailsActivity.this,list,userId,pulishUserId);
                                buying_details_business_offer.setAdapter(adapter);
                                //判断当前是否有我的报价  没有 我要供货显示    有 隐藏  发布人自己 隐藏

                                if(publisher!=null){
                                    // The publisher never sees the supply button. Other users see
                                    // it only if none of the replies is theirs.
                                    if(publisher.getUserId().equals(userID)){
                                        buying_details_supply_btn.setVisibility(View.GONE);
                                    }else{
                                        // When the reply list is null, the button keeps whatever
                                        // visibility it had before.
                                        if(list!=null){
                                            boolean b=false;
                                            // b ends true only if some reply's replier id matches
                                            // the current user. The break stops the loop at the
                                            // first match, so the later reset to false cannot undo
                                            // it. Replies with a null replier are skipped.
                                            for(int i=0;i<list.size();i++){
                                                if(list.get(i).getReplier()!=null){
                                                    if(list.get(i).getReplier().getUserId().equals(userID)){
                                                        b=true;
                                                        break;
                                                    }else{
                                                        b=false;
                                                    }
                                                }
                                            }

                                            if(b){
                                                buying_details_supply_btn.setVisibility(View.GONE);
                                            }else {
                                                buying_details_supply_btn.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            // Attachments are read even when the inquiry or publisher is null, as
                            // long as inquiryDetail itself is present.
                            List<Attachment> attachments = inquiryDetail.getInquiryAttachments();
                            if(attachments!=null){
                                String inquiryId1=inquiryId;
                                // The attachment adapter receives the inquiry id from the Intent,
                                // not from the parsed reply.
                                ImagePagerAdapter3 adapter3 = new ImagePagerAdapter3(BuyingDetailsActivity.this,attachments,inquiryId1);
                                buying_details_buy_detail.setAdapter(adapter3);
                            }

                            }

                        }
                        // Logs the whole parsed result whatever its status, as long as parsing
                        // succeeded.
                        BreezeLog.i("ddddd",rspBuyDetailtResult.toString());
                    }
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the supply screen (request 101) triggers a reload.
        if(resultCode==RESULT_OK){
            if(requestCode==101){
                RequestParams params=new RequestParams();
                params.putParams("inquiryId",inquiryId);
                // Repeats the onCreate request, so the new offer appears and the supply button is
                // re-evaluated through the same handler code.
                requst(this,"http://mp.api.example/redbean/rest/inquiry/getInquiryDetail",mHandler,1,params,"");
            }
        }
    }
}

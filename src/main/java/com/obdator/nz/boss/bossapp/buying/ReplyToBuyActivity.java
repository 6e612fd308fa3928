/*
 * Lets the user answer a buy request by quoting a price and a description. The request arrives as
 * an InquiryDetail intent extra holding optional inquiry, publisher and product parts, and
 * initData shows whichever parts are present. Pressing submit posts the quote to the reply
 * endpoint. It sends the user id, the inquiry and product ids when known, and the typed price and
 * text. mHandler reads the server reply and, on success, returns RESULT_OK and closes the screen.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.Inquiry;
import com.obdator.nz.boss.bossapp.been.InquiryDetail;
import com.obdator.nz.boss.bossapp.been.Product;
import com.obdator.nz.boss.bossapp.been.Publisher;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.veldedor.request.ex.RequestParams;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class ReplyToBuyActivity extends BaseActivity {

    private MySharePreferences mySpf;
    /**
     * Request being answered, from the "inquiryDetail" extra. It may be null, which leaves the
     * views at their layout content and sends a reply without an inquiry or product id.
     */
    private InquiryDetail inquiryDetail;

    //回复求购
    private ImageView reply_good_img;   //商品图片
    private TextView reply_good_name;   //商品名称
    private TextView reply_good_manufacturer;   //生产厂家
    private TextView reply_good_smallest_packaging; //最小包装
    private TextView reply_good_packing_specifications; //包装规格

    private ImageView reply_user_img;   //求购人图片
    private TextView reply_user_name;   //求购人姓名
    private TextView reply_regist_time; //注册时间
    private TextView reply_deal_count;  //交易次

    private TextView reply_price_cap;   //心理价格
    private TextView reply_delivery_time;   //到货时间
    private TextView reply_buy_quantity;    //求购数量
    private TextView reply_expire_date; //过期时间

    private EditText reply_good_price;  //商品价格
    private TextView reply_good_unit;   //单位
    private EditText reply_to_buy_description;  //详情描述
    private Button reply_to_buy_button; //提交答案

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_to_buy);
        initHead(null);
        tv_head.setText("回复求购");
        inquiryDetail = (InquiryDetail) getIntent().getSerializableExtra("inquiryDetail");
        reply_good_img = (ImageView) findViewById(R.id.reply_good_img);
        reply_good_name = (TextView) findViewById(R.id.reply_good_name);
        reply_good_manufacturer = (TextView) findViewById(R.id.reply_good_manufacturer);
        reply_good_smallest_packaging = (TextView) findViewById(R.id.reply_good_smallest_packaging);
        reply_good_packing_specifications = (TextView) findViewById(R.id.reply_good_packing_specifications);

        reply_user_img = (ImageView) findViewById(R.id.reply_user_img);
        reply_user_name = (TextView) findViewById(R.id.reply_user_name);
        reply_regist_time = (TextView) findViewById(R.id.reply_regist_time);
        reply_deal_count = (TextView) findViewById(R.id.reply_deal_count);

        reply_price_cap = (TextView) findViewById(R.id.reply_price_cap);
        reply_delivery_time = (TextView) findViewById(R.id.reply_delivery_time);
        reply_buy_quantity = (TextView) findViewById(R.id.reply_buy_quantity);
        reply_expire_date = (TextView) findViewById(R.id.reply_expire_date);

        reply_good_price = (EditText) findViewById(R.id.reply_good_price);
        reply_good_unit = (TextView) findViewById(R.id.reply_good_unit);
        reply_to_buy_description = (EditText) findViewById(R.id.reply_to_buy_description);
        reply_to_buy_button = (Button) findViewById(R.id.reply_to_buy_button);

        initData();

        // mySpf is assigned after the listener is attached. That is enough, because clicks are
        // only delivered after onCreate has returned.
        reply_to_buy_button.setOnClickListener(onSingleClickListener);
        mySpf = new MySharePreferences(this);
    }

    OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // Only the submit button triggers a request through this listener.
            if (v.getId() == R.id.reply_to_buy_button) {
                RequestParams rp = new RequestParams();
                rp.putParams("replyUserId", mySpf.getUserId());
                if (inquiryDetail != null) {
                    Inquiry inquiry = inquiryDetail.getInquiry();
                    if (inquiry != null) {
                        // Ids are added only for the parts that are present, so a missing inquiry
                        // or product drops that parameter instead of sending null.
                        rp.putParams("inquiryId", inquiry.getId());
                    }
                    Product product = inquiryDetail.getProduct();
                    if (product != null) {
                        rp.putParams("productId", product.getId());
                    }
                }

                // Price and description are sent as raw text; nothing here checks that they are
                // filled in or numeric.
                rp.putParams("price", reply_good_price.getText().toString());
                rp.putParams("content", reply_to_buy_description.getText().toString());
                // The reply is handled by mHandler.
                requst(ReplyToBuyActivity.this, "http://api.example/redbean/rest/inquiry/reply/add", mHandler, 0, rp, "");
            }
        }
    };

    private void initData() {
        if (inquiryDetail != null) {

            // Each of the three parts is shown on its own, so one missing part does not stop the
            // others from filling.
            Inquiry inquiry = inquiryDetail.getInquiry();
            if (inquiry != null) {
                reply_good_name.setText("【求购】" + inquiry.getProductName());

                // Shows the buyer's maximum price per product unit.
                reply_price_cap.setText(inquiry.getMaxPrice() + "/" + inquiry.getProductUnit());

                // DateTools derives both the latest ship date and the days remaining from the same
                // publish time and limit-day count, so the two texts stay consistent with each
                // other.
                reply_delivery_time.setText("最晚 " + DateTools.getLastDate(inquiry.getPublishTime(), inquiry.getLimitDays()) + " 发货");

                reply_buy_quantity.setText(inquiry.getBuyCount() + inquiry.getProductUnit());

                reply_expire_date.setText("剩余" + DateTools.getGapCount(inquiry.getPublishTime(), inquiry.getLimitDays()) + "天到期");

                // The price field's unit label reuses the inquiry's unit, so the quote is priced
                // per the unit the buyer asked in.
                reply_good_unit.setText("元/" + inquiry.getProductUnit());
            }

            Publisher publisher = inquiryDetail.getPublisher();
            if (publisher != null) {
                String imgurl = publisher.getHeadimgurl();
                // The avatar is requested only when a URL is present; otherwise the image view
                // keeps its layout content.
                if (!TextUtils.isEmpty(imgurl)) {
                    imageLoader.displayImage(imgurl, reply_user_img, options);
                }
                reply_user_name.setText(publisher.getNickname());

                // The publisher's creation time is formatted by DateTools.getStrTime_ymd_hms and
                // shown as the registration date.
                reply_regist_time.setText(DateTools.getStrTime_ymd_hms(publisher.getCreateTime()) + " 注册");

            }

            Product product = inquiryDetail.getProduct();
            if (product != null) {
                reply_good_manufacturer.setText(product.getProEnterpriseName());
                reply_good_smallest_packaging.setText("最小包装：" + product.getMiniPackage());
                reply_good_packing_specifications.setText("包装规格：" + product.getPackSpec());

                // The product image URL is built from the product id and category as query
                // parameters, in the same form the order ship screen uses.
                String url = "http://www.products.example/product/rest/weixin/getProductShowPic?id=" + product.getId() + "&category=" + product.getCategory();
                imageLoader.displayImage(url, reply_good_img, options);
            }
        }
    }

    /**
     * A what value of 1 or 3 shows the network error string, 2 shows the no-network string, and 4
     * carries the response body as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(ReplyToBuyActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(ReplyToBuyActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(ReplyToBuyActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String result1 = (String) msg.obj;
                    RspResult rspResult = JsonParseTools.fromJsonObject(result1, RspResult.class);
                    if (rspResult != null) {
                        int code = rspResult.getStatus().getStatus();
                        // Status 2000 is the only success: it returns RESULT_OK and finishes.
                        // Other statuses show the server's message, and a body that fails to parse
                        // shows nothing.
                        if (code == 2000) {
                            Toast.makeText(ReplyToBuyActivity.this, "回复成功", Toast.LENGTH_LONG).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(ReplyToBuyActivity.this, rspResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };

}

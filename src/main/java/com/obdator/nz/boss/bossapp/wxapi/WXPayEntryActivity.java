/*
 * Receives the WeChat payment result. onCreate, and onNewIntent when the activity is reused, hand
 * the incoming intent to the SDK, which calls back onReq or onResp. For a pay response, onResp
 * rebroadcasts the SDK error code under PendingPaymentActivity's action in the extra "code". The
 * activity then finishes, so the payment page gets the result through its receiver.
 */
package com.obdator.nz.boss.bossapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdator.nz.boss.bossapp.activity.PendingPaymentActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把结果码（0 成功，-1 错误，-2 取消）以广播发给发起支付的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one after the activity
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(PendingPaymentActivity.MESSAGE_RECEIVED_ACTION);
            intent.putExtra("code", resp.errCode);
            sendBroadcast(intent);
        }
        // Runs for every response type, not only payments, so the activity closes after any
        // callback.
        finish();
    }
}

/*
 * Shows the account-cancellation notice: it inflates a fixed layout and sets the header title,
 * with no data loading or input handling of its own.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.os.Bundle;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

/**
 * 注销账号的风险提示（注销确认框里“风险提示”链接打开）
 */
public class CancleAccountTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_account_tip);
        initHead(null);
        tv_head.setText("注销须知");
    }
}

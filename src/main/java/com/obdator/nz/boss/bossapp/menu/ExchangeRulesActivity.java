/*
 * Shows the exchange-rules screen: it inflates its layout, sets up the shared header with no click
 * handler and sets the title.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.os.Bundle;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

/**
 * 兑换规则
 */

public class ExchangeRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange_rules);

        initHead(null);

        tv_head.setText("兑换规则");
    }
}

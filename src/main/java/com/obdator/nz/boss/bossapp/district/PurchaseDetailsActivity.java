/*
 * Shows the purchase details layout. It calls the base class's initHead with null, hides top_right
 * and sets the title in tv_head. There is no other logic.
 */
package com.obdator.nz.boss.bossapp.district;

import android.os.Bundle;
import android.view.View;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

/**
 * 采购详情
 */
public class PurchaseDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_details);
        initHead(null);
        top_right.setVisibility(View.GONE);
        tv_head.setText("采购详情");
    }
}

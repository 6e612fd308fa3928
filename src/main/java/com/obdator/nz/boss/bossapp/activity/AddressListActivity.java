/*
 * Opens the contacts screen with the shared header, sets its title and hides the header's
 * right-hand control; no list content is loaded here.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.os.Bundle;
import android.view.View;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

/**
 * 通讯录
 */
public class AddressListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        initHead(null);
        top_right.setVisibility(View.GONE);
        tv_head.setText("通讯录");
    }
}

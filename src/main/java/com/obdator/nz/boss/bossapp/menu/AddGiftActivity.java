/*
 * Shows the add-gift screen by inflating its layout, setting up the shared header through initHead
 * and setting the header title.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.os.Bundle;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

public class AddGiftActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gift);
        initHead(null);
        tv_head.setText("新增礼品");
    }
}

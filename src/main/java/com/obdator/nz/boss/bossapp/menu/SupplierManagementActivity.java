/*
 * Hosts one SupplierManagementFragment in the shared container and passes every activity result on
 * to it.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.content.Intent;
import android.os.Bundle;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

/**
 * 供应商管理：承载 SupplierManagementFragment
 */
public class SupplierManagementActivity extends BaseActivity {
    private SupplierManagementFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_management);
        initHead(null);
        tv_head.setText("供应商管理");
        // Looking the fragment up first reuses the copy restored after recreation, instead of
        // adding a second one.
        fragment = (SupplierManagementFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new SupplierManagementFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * 新增供应商由本页面启动，结果交给列表刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started by this page are handed to the fragment here. The fragment
        // field is set in onCreate, which runs before any result is delivered.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}

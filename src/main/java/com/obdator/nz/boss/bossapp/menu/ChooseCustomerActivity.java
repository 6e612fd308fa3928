/*
 * Hosts the customer-choosing fragment in the fragment_container of the supplier-management
 * layout, which it reuses, and sets the header title.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.os.Bundle;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.customer.ChooseCustomerFragment;

/**
 * 选择客户：承载 ChooseCustomerFragment，点选的客户以 clientData 返回
 */
public class ChooseCustomerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_management);
        initHead(null);
        tv_head.setText("选择客户");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new ChooseCustomerFragment()).commit();
        }
    }
}

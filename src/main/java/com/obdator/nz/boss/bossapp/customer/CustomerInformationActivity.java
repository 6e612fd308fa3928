/*
 * Screen that only inflates the customer information layout, with no logic beyond what its base
 * activity supplies.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.os.Bundle;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

public class CustomerInformationActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_information);
    }
}

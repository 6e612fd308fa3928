/*
 * Sets up a titled screen with the top-right button hidden, and puts a DistrictFragment into
 * agriculture_products_container.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.os.Bundle;
import android.view.View;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.district.DistrictFragment;

/**
 * 农产品发布：承载商圈页（供应商、采购商列表，发布，消息，我的商圈）
 */
public class AgricultureProductsReleaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agriculture_products_release);
        initHead(null);
        top_right.setVisibility(View.GONE);
        tv_head.setText("农产品发布");
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.agriculture_products_container, new DistrictFragment())
                    .commit();
        }
    }
}

/*
 * Sets up a header titled "供货列表" with its right button hidden, then fills the list with a
 * ProductListAdapter built with null data. Focus is moved to the title.
 */
package com.obdator.nz.boss.bossapp.district;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ProductListAdapter;

public class SupplyListActivity extends BaseActivity {
    private ListView supply_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_list);

        initHead(null);
        top_right.setVisibility(View.GONE);
        tv_head.setText("供货列表");

        supply_listview = (ListView) findViewById(R.id.supply_listview);
        ProductListAdapter adapter = new ProductListAdapter(this, null);
        supply_listview.setAdapter(adapter);

        // The title takes focus so that it, rather than another focusable view, is focused when
        // the activity opens.
        tv_head.setFocusable(true);
        tv_head.setFocusableInTouchMode(true);
        tv_head.requestFocus();
    }
}

/*
 * Sets up a header titled "供货列表" with its right button hidden and no click handler. Below it, a
 * list is backed by PurchaseDistrictListAdapter with null data, and focus is moved to the title.
 */
package com.obdator.nz.boss.bossapp.district;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.PurchaseDistrictListAdapter;

public class PurchaseListActivity extends BaseActivity {
    private ListView purchase_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_list);

        initHead(null);
        top_right.setVisibility(View.GONE);
        tv_head.setText("供货列表");

        purchase_listview = (ListView) findViewById(R.id.purchase_listview);
        PurchaseDistrictListAdapter adapter = new PurchaseDistrictListAdapter(this, null);
        purchase_listview.setAdapter(adapter);

        // The title is made focusable and then asked for focus, so it rather than any other
        // focusable view holds focus when the screen opens.
        tv_head.setFocusable(true);
        tv_head.setFocusableInTouchMode(true);
        tv_head.requestFocus();
    }
}

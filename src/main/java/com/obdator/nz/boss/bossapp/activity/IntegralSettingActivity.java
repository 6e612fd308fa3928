/*
 * Shows a points-settings menu with two buttons. One opens GoodIntegralSetting and the other opens
 * CustomerIntegralSetting; both share the onClick listener, which picks the screen by view id.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

public class IntegralSettingActivity extends BaseActivity {
    private Button goods_integral_setting_btn;
    private Button customer_integral_setting_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_setting);
        initHead(null);
        tv_head.setText("积分设置");
        goods_integral_setting_btn = (Button)findViewById(R.id.goods_integral_setting_btn);
        goods_integral_setting_btn.setOnClickListener(onClick);
        customer_integral_setting_btn = (Button)findViewById(R.id.customer_integral_setting_btn);
        customer_integral_setting_btn.setOnClickListener(onClick);
    }

    /**
     * The listener extends BaseActivity's OnSingleClickListener and only overrides onSingleClick,
     * which is where it switches on the view id.
     */
    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()){
                case R.id.goods_integral_setting_btn:
                    // Each screen is started with an empty intent and no result is requested, so
                    // this menu stays underneath it on the back stack.
                    Intent intent = new Intent(IntegralSettingActivity.this, GoodIntegralSetting.class);
                    startActivity(intent);
                    break;
                case R.id.customer_integral_setting_btn:
                    Intent intent1 = new Intent(IntegralSettingActivity.this, CustomerIntegralSetting.class);
                    startActivity(intent1);
                    break;
            }
        }
    };
}

/*
 * Shows the About screen: sets the header title and fills the version label with the installed
 * package's versionName, prefixed with a version caption.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;

/**
 * 关于我们：应用名称、版本号和简介
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initHead(null);
        tv_head.setText("关于我们");
        TextView about_us_version = (TextView) findViewById(R.id.about_us_version);
        try {
            about_us_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this package, the version label is left empty
            // instead of the screen failing.
            about_us_version.setText("");
        }
    }
}

/*
 * An activity base that, after the superclass onCreate, runs initView, initHead with null,
 * initData and initEvent in that order. Subclasses therefore have their layout and views ready
 * before they load data and wire events.
 */
package com.obdator.nz.boss.bossapp;

import android.os.Bundle;
import android.widget.Toast;

/**
 * 模板式基类：依次执行 initView（设置布局、查找控件）、initData（取数据）、initEvent（设置事件），
 * 布局中需包含公共头部 common_head
 */
public abstract class AbstractBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initHead runs after initView, once the layout containing the head has been set.
        initHead(null);
        initData();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    protected void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

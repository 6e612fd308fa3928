/*
 * A fragment base that forwards requests, login checks, the login prompt and keyboard hiding to
 * its hosting activity cast to BaseActivity, so fragments share the activity's handling.
 */
package com.obdator.nz.boss.bossapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veldedor.request.ex.RequestParams;

/**
 * 碎片基类：请求、登录判断和提示交给所在的 BaseActivity 处理
 */
public class BaseFragment extends Fragment {
    /**
     * Holds the simple name of the runtime subclass, not of BaseFragment.
     */
    protected String tag = getClass().getSimpleName();

    /**
     * 数据请求，同 BaseActivity.requst
     *
     * @param mRequestTag 当前执行对象（所在的 Activity）
     */
    protected void requst(Activity mRequestTag, String reqUrl, Handler handler, int rqType, RequestParams rqParams, String cookie) {
        ((BaseActivity) mRequestTag).requst(mRequestTag, reqUrl, handler, rqType, rqParams, cookie);
    }

    /**
     * The activity passed in must be a BaseActivity, or the cast throws ClassCastException.
     */
    public boolean isLogin(Activity ctx) {
        return ((BaseActivity) ctx).isLogin();
    }

    public void tipLogin(Activity ctx) {
        ((BaseActivity) ctx).tipLogin(ctx);
    }

    /**
     * This uses getActivity rather than the given context, so the fragment must be attached.
     */
    public void hideInput(Context context, View view) {
        ((BaseActivity) getActivity()).hideInput(context, view);
    }

    /**
     * 刷新页面数据，由子类重写
     */
    public void refreshUi() {
    }
}

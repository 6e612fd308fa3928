/*
 * An application class that keeps a static reference to itself, tracks opened activities in two
 * lists, and initialises the image loader. The loader is set up at startup only when the
 * preferences' getFirstRun returns false; otherwise initSDK is left for a later call.
 */
package com.obdator.nz.boss.bossapp;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存实例、打开的页面，初始化图片加载
 */
public class FxnzApplication extends Application {
    private static FxnzApplication instance;
    /** 记账软件的下载地址，启动时从服务器获取 */
    public static String DOWNLOAD_URL;
    private final List<Activity> activities = new ArrayList<>();
    /** 许可证申请向导的页面，完成时一起关闭 */
    private final List<Activity> activities2 = new ArrayList<>();

    public static FxnzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned during creation, so getInstance returns this object for any code that runs
        // afterwards.
        instance = this;
        if (!new MySharePreferences(this).getFirstRun()) {
            initSDK();
        }
    }

    /** 同意隐私政策后初始化第三方库 */
    public void initSDK() {
        // This guard means a repeated initSDK call does not initialise the loader a second time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void addActivity2(Activity activity) {
        activities2.add(activity);
    }

    public void exitActivity2() {
        // Only wizard pages that are not already finishing are closed, and the list is emptied
        // afterwards so a later wizard starts from an empty list.
        for (Activity activity : activities2) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities2.clear();
    }
}

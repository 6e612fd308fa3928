/*
 * Builds and opens a share dialog through the OnekeyShare component in one of two ways. The first
 * overload fills title, text, image and links from a ShareData object, while the second overload
 * uses fixed example content and can preset a platform. Both configure the OnekeyShare instance
 * fully, attach a listener that only writes log lines, and call show last. The outcome of a share
 * is therefore visible only in the log, never returned to the caller.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.obdator.nz.boss.bossapp.R;
import com.veldedor.request.utils.BreezeLog;

import java.util.HashMap;

public class ShareUtil {
    /**
     * The returned value is always -1, whatever the user does; completion, error and cancel are
     * reported only through the listener's log calls.
     */
    public static int showShare(Context context, ShareData shareData) {

        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareData.getTitle());
        // titleUrl标题链接
        oks.setTitleUrl(shareData.getUrl());
        // text是分享文本
        oks.setText(shareData.getContent());
        // 分享网络图片
        oks.setImageUrl(shareData.getPhoto());
        // The same ShareData URL is used both as the title link and as the shared link.
        oks.setUrl(shareData.getUrl());
        oks.setComment("我是测试评论文本");
        // The site name comes from the app_name string resource, so it follows the app's
        // localisation.
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        oks.setSilent(false);
        //调用分享功能的dialog
        oks.setDialogMode();
        //禁用快捷分享功能
        oks.disableSSOWhenAuthorize();
        // All three callbacks ignore their platform, action code and result arguments and only
        // log.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                BreezeLog.i("分享", "分享失败");
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                BreezeLog.i("分享", "分享成功");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                BreezeLog.i("分享", "分享取消");
            }
        });
        // 启动分享GUI
        oks.show(context);
        return -1;
    }

    public static void showShare(Context context, String platform, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        // Silent is the inverse of showContentEdit, so passing true keeps the content edit page.
        oks.setSilent(!showContentEdit);
        // A null platform leaves no platform preset on the share.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // The CLASSIC theme is set here only; the ShareData overload keeps the component's default
        // theme.
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        //调用分享功能的dialog
        oks.setDialogMode();

        //禁用快捷分享功能
        oks.disableSSOWhenAuthorize();

        //依次是分享标题，标题链接，分享内容，网络图片，分享链接
        oks.setTitle("示例应用分享");
        oks.setTitleUrl("http://www.shareapp.example");
        oks.setText("我正在使用示例应用手机客户端，免费使用，简单操作。+下载链接");
        oks.setImageUrl("");
        oks.setUrl("http://www.shareapp.example");

        oks.setComment("分享");//我对此分享内容的评论
        oks.setSite("示例应用");//外部引用的名字
        oks.setSiteUrl("http://mob.com");//外部引用站点的链接

        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                BreezeLog.i("分享", "分享错误");
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                BreezeLog.i("分享", "分享成功");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                BreezeLog.i("分享", "分享取消");
            }
        });

        //启动分享
        oks.show(context);
    }
}

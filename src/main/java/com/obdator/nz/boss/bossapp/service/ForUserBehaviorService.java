/*
 * Posts a low-importance foreground notification under id 1 on UserBehaviorService's channel, then
 * at once removes it and stops. The static startForeground works for any service passed in, so
 * another service can call it to post the same notification.
 */
package com.obdator.nz.boss.bossapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.obdator.nz.boss.bossapp.R;

/**
 * 与 UserBehaviorService 共用同一个前台通知（同一 id），启动后随即退出前台并结束自己
 */
public class ForUserBehaviorService extends Service {
    private static final int NOTIFICATION_ID = 1;

    /** 让服务以统计通知进入前台 */
    public static void startForeground(Service service) {
        Notification.Builder builder;
        // From Android O on, a notification needs a channel. Creating a channel again with an
        // existing id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(UserBehaviorService.CHANNEL_ID_STRING,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, UserBehaviorService.CHANNEL_ID_STRING);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(R.drawable.empty_img).setContentTitle(service.getString(R.string.app_name));
        service.startForeground(NOTIFICATION_ID, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Entering the foreground before leaving it meets the rule that a service started with
        // startForegroundService must call startForeground soon. stopForeground(true) then removes
        // the notification, and stopSelf ends the service.
        startForeground(this);
        stopForeground(true);
        stopSelf();
        // NOT_STICKY means the system does not restart this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

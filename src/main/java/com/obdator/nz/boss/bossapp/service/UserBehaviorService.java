/*
 * Runs a sticky service that uploads the current account's stored behavior records each time it is
 * started, then schedules its own next start. onStartCommand reads the account name from
 * preferences and also starts ForUserBehaviorService. On a worker thread it queries
 * StatisticsHelper for that account's records, posts them as JSON, and deletes the account's
 * stored data when the reply status is 2000. It then sets a wakeup alarm two hours ahead that
 * reaches AlarmReceiver, which starts the service again. On Android O and later, onCreate posts a
 * foreground notification on its own channel.
 */
package com.obdator.nz.boss.bossapp.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.data.StatisticsHelper;
import com.obdator.nz.boss.bossapp.model.BehaviorData;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.veldedor.request.utils.BreezeLog;
import com.veldedor.request.utils.HttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBehaviorService  extends Service{
    /**
     * Notification channel id, created in onCreate and used for the foreground notification.
     */
    public static final String CHANNEL_ID_STRING = "service_behavior";
    private StatisticsHelper statisticsHelper ;
    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels and the foreground requirement exist only from Android O, where a
        // service started with startForegroundService must call startForeground soon after
        // starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID_STRING,
                    name, NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING)
                    .build();
            startForeground(1, notification);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        statisticsHelper = new StatisticsHelper(UserBehaviorService.this);
        // The account name is read before the thread starts, so the query and upload use this
        // account.
        String tag = new MySharePreferences(UserBehaviorService.this).getAccountName();
        ForUserBehaviorService.startForeground(this);
        UserBehaviorService.this.startService(new Intent(this, ForUserBehaviorService.class));
        statisticsHelper = new StatisticsHelper(UserBehaviorService.this);
        new Thread(new Runnable() {
            @Override
            public void run() {

                BreezeLog.i("ydjlog", "LongRunningService  executed at " +new Date().toString());
                try {
                    Map<String, String> params1 = new HashMap<>();
                    List<BehaviorData> behaviordatalist = statisticsHelper.queryAllData(tag);
                    // A null or empty result skips the request, so nothing is sent or deleted.
                    if (behaviordatalist!=null&&behaviordatalist.size()>0) {
                        params1.put("terminalDataJson", JsonParseTools.object2Json(behaviordatalist));
                        String url = "http://behavior.example:6668/barnacle/rest/getTerminalData";
                        String postResult1 = HttpUtils.submitPostData(url, params1, "utf-8");
                        // A reply of "-1" is not parsed, and the records stay stored for the next
                        // run.
                        if (!postResult1.equals("-1")) {
                            RspResult rspResult = (RspResult) JsonParseTools.fromJsonObject(postResult1, RspResult.class);
                            if(rspResult!=null){
                                if(rspResult.getStatus().getStatus()==2000){
                                    if(statisticsHelper!=null){
                                        // The account name is read again at delete time, so the
                                        // delete uses the account stored now, even if it changed
                                        // after the query.
                                        String usertag = new MySharePreferences(UserBehaviorService.this).getAccountName();
                                        statisticsHelper.deleteData(usertag);
                                    }
                                }else{
                                    BreezeLog.i("00000",rspResult.getStatus().getMessage());
                                }
                                BreezeLog.i("loginResult",rspResult.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int hourInterval = 2*60*60*1000; // 2 hours in milliseconds
        // Example: with elapsedRealtime at 1,000,000 ms the alarm fires at 8,200,000 ms, since the
        // interval is 7,200,000 ms. Elapsed time keeps counting while the device sleeps.
        long triggerTime = SystemClock.elapsedRealtime() + hourInterval;
        Intent i = new Intent(this, AlarmReceiver.class);
        i.putExtra("isOperation", true);
        // Request code 0 and an intent that matches each time give the same PendingIntent, so each
        // new alarm replaces the pending one rather than adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pi);
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read, so a restart with a null intent runs the same upload.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}

/*
 * Receives the alarm that UserBehaviorService schedules and starts that service again, which keeps
 * its upload cycle going.
 */
package com.obdator.nz.boss.bossapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent start = new Intent(context,UserBehaviorService.class);
        start.setAction("android.intent.action.RESPOND_OPERATION_MESSAGE");
        // From Android O on, this start needs startForegroundService, and the service's onCreate
        // calls startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(start);
        } else {
            context.startService(start);
        }
    }
}

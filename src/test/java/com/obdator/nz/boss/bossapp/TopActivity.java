package com.obdator.nz.boss.bossapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.obdator.nz.boss.bossapp.tools.DlgFactory;

import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Stack;

import static org.robolectric.Shadows.shadowOf;

/**
 * Makes the activity the top of the running task, as Android reports it for the app's own task: the app's dialogs
 * (DlgFactory, PopeDialog) show only for the top activity, and Robolectric reports no running task by default. It
 * also forgets a DlgFactory dialog that an earlier test left open (its static state outlives a test), so that a new
 * dialog is shown rather than queued behind it.
 */
public final class TopActivity {
    private TopActivity() {
    }

    public static <T extends Activity> T onTop(T activity) {
        onTop(activity, activity.getClass());
        return activity;
    }

    /** The same before the activity is created, for a screen whose first answers may arrive while it starts. */
    public static void onTop(Context ctx, Class<? extends Activity> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(ctx, screen);
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        ReflectionHelpers.setStaticField(DlgFactory.class, "dlg", null);
        ReflectionHelpers.<Stack<?>>getStaticField(DlgFactory.class, "dlgStack").clear();
    }
}

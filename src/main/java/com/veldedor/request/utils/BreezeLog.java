/*
 * Static helpers that send a tag and message to Android's Log under the fixed tag "BreezeLog",
 * each write gated by the notLog flag, plus a level check against LEVEL.
 */
package com.veldedor.request.utils;

import android.util.Log;

public class BreezeLog {

    /**
     * Levels climb by one from 2, so DEBUG is 3, INFO 4, WARNING 5 and ERROR 6.
     */
    public static final int VERBOSE = 2;

    public static final int DEBUG = VERBOSE + 1;

    public static final int INFO = DEBUG + 1;

    public static final int WARNING = INFO + 1;

    public static final int ERROR = WARNING + 1;

    public static int LEVEL = INFO;

    public static boolean willLog(int logLevel) {
        // True when logLevel is at or above LEVEL: with LEVEL at INFO (4), DEBUG (3) gives false
        // and WARNING (5) gives true.
        return LEVEL <= logLevel;
    }

    public static void e(String tag, String msg) {
        if (!notLog) {
            return;
        }
        // The caller's tag is folded into the message text, and a null message prints as "(null)".
        Log.e("BreezeLog", tag + ':' + (msg == null ? "(null)" : msg));
    }

    public static void w(String tag, String msg) {
        if (!notLog) {
            return;
        }
        Log.w("BreezeLog", tag + ':' + (msg == null ? "(null)" : msg));
    }

    public static void i(String tag, String msg) {
        if (!notLog) {
            return;
        }
        Log.i("BreezeLog", tag + ':' + (msg == null ? "(null)" : msg));
    }

    public static void d(String tag, String msg) {
        if (!notLog) {
            return;
        }
        Log.d("BreezeLog", tag + ':' + (msg == null ? "(null)" : msg));
    }

    public static void v(String tag, String msg) {
        if (!notLog) {
            return;
        }
        Log.v("BreezeLog", tag + ':' + (msg == null ? "(null)" : msg));
    }

    // Messages are only written when this flag is set; it is never set here.
    private static boolean notLog;
}

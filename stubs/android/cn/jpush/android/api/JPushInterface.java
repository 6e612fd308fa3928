package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush push service SDK: nothing registers here, so there is no registration id. */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}

package com.veldedor.request.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * printf-style logging under the tag "CLog"; a message without format specifiers gets its
 * arguments appended.
 */
public class CLog {

    private static final String TAG = "CLog";

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        if (format != null && format.indexOf('%') >= 0) {
            try {
                return String.format(format, args);
            } catch (IllegalFormatException ignored) {
                // fall through: append the arguments as they are
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(format));
        for (Object a : args) {
            sb.append(' ').append(a);
        }
        return sb.toString();
    }
}

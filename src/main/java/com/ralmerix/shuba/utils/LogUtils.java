/*
 * Info and error logging; every message goes out under the one tag "shuba", so logcat can filter
 * by it.
 */
package com.ralmerix.shuba.utils;

import android.util.Log;

/**
 * 日志工具, under one tag.
 */
public class LogUtils {
    private static final String TAG = "shuba";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

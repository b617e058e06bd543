/*
 * Writes debug-level messages to the platform log under one fixed tag.
 */
package com.evlatro.fun.funmall.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "FunMall";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

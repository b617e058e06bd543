/*
 * Reads device details from the platform: the ANDROID_ID secure setting and the model name in
 * Build.MODEL.
 */
package com.evlatro.fun.funmall.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 手机信息
 */
public class PhoneUtils {

    /**
     * 设备id：ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}

/*
 * Runs once when the process starts, initialising the xUtils library and the shared-preferences
 * store before any screen uses them.
 */
package com.evlatro.fun.funmall;

import android.app.Application;

import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;

import org.xutils.x;

public class FunMallApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        SharedPreferencesUtils.init(this);
    }
}

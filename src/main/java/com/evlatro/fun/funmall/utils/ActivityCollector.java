/*
 * Static registry of open activities, fed by MainActivity's onCreate and onDestroy, so
 * removeAllActivity can finish them all at once.
 */
package com.evlatro.fun.funmall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理，退出登录时关闭所有界面
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void removeAllActivity() {
        // Iterates over a copy, so removeActivity calls made while finishing cannot change the
        // list mid-loop; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once rather than waiting for each onDestroy to remove its own entry.
        activities.clear();
    }
}

// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served here: the two calls the app makes, doing nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }
}

// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served here: it only remembers the signed-in id.
package com.umeng.analytics;

public class MobclickAgent {
    private static String sProfileId;

    public static void onProfileSignIn(String id) {
        sProfileId = id;
    }

    public static void onProfileSignOff() {
        sProfileId = null;
    }
}

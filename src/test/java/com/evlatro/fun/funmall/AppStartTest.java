/*
 * Checks that the launcher entry resolves to LoginActivity and that the screen comes up with its
 * login button shown and the title bar hidden, then prints where the stub backend listens.
 */
package com.evlatro.fun.funmall;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.evlatro.fun.funmall.view.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher opens the sign-in screen. Also the README's start command: the app under
 * Robolectric with the stub backend running.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensSignIn() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved activity is checked, so the launcher filter must resolve to
        // LoginActivity first.
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.title_bar).getVisibility());
        // Prints the stub server's address so a run shows which backend the app was started
        // against.
        System.out.println("App started: " + activity.getClass().getSimpleName() + ", backend at " + server.url());
    }
}

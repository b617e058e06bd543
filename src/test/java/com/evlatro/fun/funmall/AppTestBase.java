package com.evlatro.fun.funmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub backend for each test and points RequestSever at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("funmall.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("funmall.server");
        server.stop();
    }

    /** Idles the main looper until the condition holds (xUtils answers on it), 10 s at most. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a new toast and returns its text. */
    protected String waitForToast() {
        final int before = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form straight to the stub server, to set it up or see what it now holds. */
    protected JSONObject ask(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Repays a borrow by card on the server, as the repay screen would. */
    protected void repay(String borrowNo) throws IOException {
        ask("Customer/SendSMS", "phone=13800000000&type=6");
        ask("Borrow/Repay", "CustomerId=10001&payType=4&cardNo=1234&borrowNo=" + borrowNo
                + "&smsCode=" + server.lastCode("13800000000"));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Class name of the next activity the given one started, or null. */
    protected static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Stores what a password sign-in of the seeded customer stores. */
    protected void signIn() {
        SharedPreferencesUtils.commitString("Access_Token", "token");
        SharedPreferencesUtils.commitString("CustomerId", "10001");
        SharedPreferencesUtils.commitString("phone", "13800000000");
    }
}

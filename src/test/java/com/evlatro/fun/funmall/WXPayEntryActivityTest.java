/*
 * Checks how WXPayEntryActivity turns WeChat pay responses into the com.broadcast.afterWechatPay
 * broadcast. A receiver is registered first and collects each payResult extra. Then wechatAnswers
 * plays WeChat twice, with errCode 0 and then -2. It sends a PayResp through MMessageActV2, takes
 * the intent Robolectric recorded, and builds the entry activity from it. The test waits until
 * both broadcasts arrive and checks their order: true, then false.
 */
package com.evlatro.fun.funmall;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evlatro.fun.funmall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's pay response becomes the com.broadcast.afterWechatPay broadcast, payResult true only for errCode 0.
 */
public class WXPayEntryActivityTest extends AppTestBase {

    @Test
    public void payResultTrueOnlyForSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Boolean> results = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default false means a broadcast without the extra counts as a failure.
                results.add(intent.getBooleanExtra("payResult", false));
            }
        }, new IntentFilter("com.broadcast.afterWechatPay"), Context.RECEIVER_NOT_EXPORTED);

        // The entry activity finishes after handling the response.
        assertTrue(wechatAnswers(0).isFinishing());
        // -2 is the WeChat SDK's user-cancel code.
        wechatAnswers(-2);
        // The broadcasts are read only after both arrived, so results.get(0) and get(1) match the
        // two answers in order.
        waitFor(() -> results.size() == 2);
        assertEquals(true, results.get(0));
        assertEquals(false, results.get(1));
    }

    /** Plays WeChat: sends a pay response to the entry activity through the SDK's own message channel. */
    private WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is put into a Bundle in the same form the SDK reads it back when the entry
        // activity handles the intent.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // This content marks the message as a response sent back to the app, not a request.
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the started activity instead of launching it, so its intent is taken
        // here and used to build the activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }
}

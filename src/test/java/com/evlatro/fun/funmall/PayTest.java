/*
 * Tests the repay screen (PayBackActivity) and the pay-interest, or defer, screen
 * (PayBackInterestActivity). openPayBack and openPayInterest sign in and start each screen for
 * borrow B1005 with its amounts. Paying by card opens message_layout, and the SMS code typed there
 * completes the payment. WeChat is completed by an afterWechatPay broadcast, Alipay ends in a
 * failure toast, and with the WeChat switch off a QR layer is shown instead. afterPaySent checks
 * every broadcast the application recorded for the afterPay action, whichever activity sent it.
 */
package com.evlatro.fun.funmall;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.view.activities.ConfirmBorrowActivity;
import com.evlatro.fun.funmall.view.activities.PayBackActivity;
import com.evlatro.fun.funmall.view.activities.PayBackInterestActivity;
import com.evlatro.fun.funmall.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repay and pay interest (defer).
 */
public class PayTest extends AppTestBase {

    private PayBackActivity openPayBack() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayBackActivity.class)
                .putExtra("borrowNo", "B1005").putExtra("borrow_amount", "2100");
        final PayBackActivity activity = Robolectric.buildActivity(PayBackActivity.class, intent).setup().get();
        // The bank card label is filled from a load, and the tests need it before pressing pay.
        waitFor(() -> ((TextView) activity.findViewById(R.id.txt_bank_card)).getText().length() > 0);
        return activity;
    }

    private boolean afterPaySent() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("com.broadcast.afterPay".equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void repayByCardWithSmsCode() throws Exception {
        final PayBackActivity activity = openPayBack();
        assertEquals("中国工商银行(6222020000001234)", ((TextView) activity.findViewById(R.id.txt_bank_card)).getText().toString());
        activity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> activity.findViewById(R.id.message_layout).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.password)).setText("000000".equals(server.lastCode("13800000000")) ? "111111" : "000000");
        assertEquals("验证码错误", waitForToast());
        // A wrong code does not show the success layer.
        assertEquals(View.GONE, activity.findViewById(R.id.pay_success_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.password)).setText(server.lastCode("13800000000"));
        waitFor(() -> activity.findViewById(R.id.pay_success_layout).getVisibility() == View.VISIBLE);
        assertTrue(afterPaySent());
        // The repay is checked against the server's borrow detail, not only on screen.
        assertEquals(10, ask("Borrow/BorrowDetail", "CustomerId=10001&borrowNo=B1005")
                .getJSONObject("data").getJSONObject("BorrowInfo").getIntValue("Status"));
    }

    @Test
    public void wechatPayAnswerShowsSuccess() {
        PayBackActivity activity = openPayBack();
        activity.findViewById(R.id.layout_wechat_pay).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // The WeChat start shows a toast. After it, the broadcast delivers the pay answer;
        // setPackage limits delivery to the app's own package.
        waitForToast();
        activity.sendBroadcast(new Intent("com.broadcast.afterWechatPay").setPackage(activity.getPackageName())
                .putExtra("payResult", true));
        waitFor(() -> activity.findViewById(R.id.pay_success_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void alipayUnpaidIsReportedAsFailure() {
        PayBackActivity activity = openPayBack();
        activity.findViewById(R.id.layout_ali_pay).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // The Alipay answer for an unpaid order is shown as a failure toast, and the success layer
        // stays hidden.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.pay_success_layout).getVisibility());
    }

    @Test
    public void qrLayerWhenSwitchIsOffSavesCodeAndBackClosesItFirst() {
        final PayBackActivity activity = openPayBack();
        // These are stored after the screen opened and still take effect, so they are read when
        // pay is pressed.
        SharedPreferencesUtils.commitString("IsShowWeiXin", "0");
        SharedPreferencesUtils.commitString("wechat_pay_name", "示例商户");
        SharedPreferencesUtils.commitString("wechat_pay_url", server.url() + "/img/wxpay_qr.png");
        activity.findViewById(R.id.layout_wechat_pay).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.other_pay_layout).getVisibility());
        assertEquals("示例商户", ((TextView) activity.findViewById(R.id.txt_code_master)).getText().toString());
        // The QR picture is loaded from wechat_pay_url, so the test waits for a drawable.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.img_code)).getDrawable() != null);
        // Both permissions are granted before the save press.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_save_code).performClick();
        assertEquals("已保存到相册", waitForToast());
        // Back first closes the QR layer and leaves the screen open.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.other_pay_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void borrowAgainOpensConfirmBorrow() {
        PayBackActivity activity = openPayBack();
        activity.findViewById(R.id.btn_borrow_again).performClick();
        // Borrow-again finishes the pay screen and opens ConfirmBorrowActivity with the 5000 limit
        // as maxMoney and a Period of 14.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmBorrowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5000", next.getStringExtra("maxMoney"));
        assertEquals("14", next.getStringExtra("Period"));
    }

    private PayBackInterestActivity openPayInterest() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayBackInterestActivity.class)
                .putExtra("borrowNo", "B1005").putExtra("service_fee", "30").putExtra("rate_fee", "100.5");
        return Robolectric.buildActivity(PayBackInterestActivity.class, intent).setup().get();
    }

    @Test
    public void deferByAlipayOrdersTheDefer() throws Exception {
        PayBackInterestActivity activity = openPayInterest();
        activity.findViewById(R.id.layout_ali_pay).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Stays empty if no log line matches. Otherwise it holds the last Alipay order logged
        // under FunMall, URL-decoded so its text can be searched.
        String order = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FunMall")) {
            if (item.msg.contains("alipay.trade")) order = URLDecoder.decode(item.msg, "UTF-8");
        }
        assertTrue(order.contains("展期 B1005"));
    }

    @Test
    public void deferByCardMovesExpiryAndShowsGoods() throws Exception {
        String before = ask("Borrow/BorrowDetail", "CustomerId=10001&borrowNo=B1005")
                .getJSONObject("data").getJSONObject("RepayInfo").getString("ExpireTime");
        final PayBackInterestActivity activity = openPayInterest();
        assertEquals("130.5", ((TextView) activity.findViewById(R.id.txt_wait_pay)).getText().toString());
        // The goods title and the bank card load separately, so both are waited for before
        // pressing.
        waitFor(() -> ((TextView) activity.findViewById(R.id.txt_bank_card)).getText().length() > 0
                && ((TextView) activity.findViewById(R.id.txt_goods_title)).getText().length() > 0);
        activity.findViewById(R.id.goods_layout).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The goods row opens WebActivity at the product page.
        assertTrue(web.getStringExtra("url").endsWith("/product/1"));
        activity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> activity.findViewById(R.id.message_layout).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.password)).setText(server.lastCode("13800000000"));
        // Unlike repay, a card defer finishes the screen.
        waitFor(() -> activity.isFinishing());
        assertTrue(afterPaySent());
        String after = ask("Borrow/BorrowDetail", "CustomerId=10001&borrowNo=B1005")
                .getJSONObject("data").getJSONObject("RepayInfo").getString("ExpireTime");
        // ExpireTime strings are compared as text, which orders them correctly while they share
        // one fixed-width date format.
        assertTrue(after.compareTo(before) > 0);
    }
}

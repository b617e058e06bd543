/*
 * Tests the home screen and the personal-centre (Mine) tab of HomeActivity under Robolectric,
 * against the server the base class provides. Each test builds the activity with startHome or an
 * ActivityController, then presses views through tap. It checks shown text, stored preferences,
 * started intents, toasts and which tab fragment is hidden. resetFastClick runs before every test
 * so UIHelper's click throttle starts fresh. tap moves the shadow clock forward and drains the
 * main looper, so each press is accepted and its posted work is done before the assertions run.
 */
package com.evlatro.fun.funmall;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.UIHelper;
import com.evlatro.fun.funmall.view.activities.BorrowRecordActivity;
import com.evlatro.fun.funmall.view.activities.ConfirmBorrowActivity;
import com.evlatro.fun.funmall.view.activities.GoodsRecordActivity;
import com.evlatro.fun.funmall.view.activities.HomeActivity;
import com.evlatro.fun.funmall.view.activities.MineMessageActivity;
import com.evlatro.fun.funmall.view.activities.MineSetActivity;
import com.evlatro.fun.funmall.view.activities.MyBankCardActivity;
import com.evlatro.fun.funmall.view.activities.SuggestActivity;
import com.evlatro.fun.funmall.view.fragments.HomeFragment;
import com.evlatro.fun.funmall.view.fragments.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home (HomeActivity, HomeFragment) and personal centre (MineFragment in HomeActivity).
 */
public class HomeTest extends AppTestBase {
    /**
     * The activity under test. tap reads views from it, so startHome or a controller must set it
     * before any tap.
     */
    private HomeActivity a;

    @Before
    public void resetFastClick() throws Exception {
        // UIHelper keeps its last tap in a static field, which outlives a test in the same sandbox
        Field f = UIHelper.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // A static field takes null as its instance. -1000 replaces whatever an earlier test left,
        // so the first press of this test is not counted as a repeat.
        f.setLong(null, -1000);
    }

    /** Taps a view a second after the previous tap (so isFastClick lets it through). */
    private void tap(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        // Runs the work the click posted, such as a tab's fragment transaction or a started
        // activity, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startHome() {
        a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits on both the limit text and the stored ChatType, because callers read either one as
        // soon as this returns.
        waitFor(() -> text(a, R.id.txt_limit).length() > 0 && !SharedPreferencesUtils.getString("ChatType", "").isEmpty());
    }

    @Test
    public void homeStoresSwitchesShowsLimitAndMallAndOpensConfirmBorrow() {
        signIn();
        // Set before startHome so the switches the home screen loads carry this number, which is
        // checked below as service_wechat_num.
        server.setSwitch("WeiXinAccount", "kefu_2");
        startHome();
        ViewGroup goods = a.findViewById(R.id.layout_goods);
        // startHome does not wait for the goods list, so its rows are waited for separately.
        waitFor(() -> goods.getChildCount() > 0);

        assertEquals("5000", text(a, R.id.txt_limit));
        assertEquals(4, goods.getChildCount());
        assertEquals("星光手机 X1", ((TextView) goods.getChildAt(0).findViewById(R.id.txt_goods_title)).getText().toString());
        assertEquals("¥1999", ((TextView) goods.getChildAt(0).findViewById(R.id.txt_goods_price)).getText().toString());
        assertEquals("2", SharedPreferencesUtils.getString("ChatType", ""));
        assertEquals("kefu_2", SharedPreferencesUtils.getString("service_wechat_num", ""));
        assertEquals("800000000", SharedPreferencesUtils.getString("service_qq", ""));
        assertEquals("1", SharedPreferencesUtils.getString("IsShowWeiXin", ""));
        assertEquals("示例商户（微信）", SharedPreferencesUtils.getString("wechat_pay_name", ""));
        assertTrue(SharedPreferencesUtils.getString("ali_pay_url", "").startsWith("http"));
        // All four verify flags must be stored as true for the signed-in customer. The flag name
        // is the assertion message, so a failure says which one.
        for (String flag : new String[]{"IsContactVerify", "IsIdentityVerify", "IsMobSupplierVerify", "IsZhimaVerify"}) {
            assertTrue(flag, SharedPreferencesUtils.getBoolean(flag, false));
        }

        // A verified customer goes to ConfirmBorrowActivity, with the 5000 limit passed as both
        // Money and maxMoney and a Period of 14.
        tap(R.id.btn_borrow);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmBorrowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5000", next.getStringExtra("Money"));
        assertEquals("14", next.getStringExtra("Period"));
        assertEquals("5000", next.getStringExtra("maxMoney"));
    }

    @Test
    public void unverifiedCustomerGetsNoticeAndMineSendsBackToHome() throws Exception {
        // a newly registered customer is not verified
        ask("Customer/SendSMS", "phone=13900000000&type=1");
        // Registers a fresh customer with the code the server last sent to that phone. A customer
        // created this way is not verified.
        ask("Customer/RegisterCustomer",
                "phoneNo=13900000000&loginPwd=1&validateCode=" + server.lastCode("13900000000"));
        // IsZhimaVerify is stored true first. The false read after startHome then shows the home
        // screen replaced the stored flag with the server's answer.
        SharedPreferencesUtils.commitString("CustomerId", "10002");
        SharedPreferencesUtils.commitBoolean("IsZhimaVerify", true);
        startHome();
        // The default is true, so a missing key would fail this check too.
        assertFalse(SharedPreferencesUtils.getBoolean("IsZhimaVerify", true));
        String notice = a.getString(R.string.take_cash_notice_inspect);

        tap(R.id.btn_borrow);
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        // An unverified customer gets the inspect notice and no screen is started.
        assertNull(nextStarted(a));

        tap(R.id.txt_mine);
        Fragment home = a.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        Fragment mine = a.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        assertTrue(home.isHidden());
        // In Mine, the record row also refuses an unverified customer. It switches back to the
        // home tab, as the hidden states and the selected txt_home show.
        tap(R.id.layout_record);
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());
        assertTrue(a.findViewById(R.id.txt_home).isSelected());
    }

    @Test
    public void mineShowsCustomerAndReloadsAfterPay() {
        signIn();
        startHome();
        tap(R.id.txt_mine);
        waitFor(() -> text(a, R.id.txt_name).equals("张三"));
        assertEquals("13800000000", text(a, R.id.txt_phone));
        assertEquals("5000", text(a, R.id.txt_account_money));
        // Only checks that the refund figure is filled with something other than "0".
        assertNotEquals("0", text(a, R.id.txt_refund_today));
        assertEquals("张三", SharedPreferencesUtils.getString("name", ""));

        ((TextView) a.findViewById(R.id.txt_name)).setText("");
        a.sendBroadcast(new Intent("com.broadcast.afterPay"));
        waitFor(() -> text(a, R.id.txt_name).equals("张三"));
    }

    @Test
    public void recreatedHomeKeepsOneFragmentPerTab() {
        signIn();
        // The controller is kept so the same activity can be recreated below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        a = controller.get();
        tap(R.id.txt_mine);
        // Recreating after switching to Mine must reuse the two tab fragments found by tag, not
        // add new ones, so the frame holds exactly two children.
        a = controller.recreate().get();
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.frame_layout)).getChildCount());
        Fragment home = a.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        Fragment mine = a.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Mine was showing before the recreate but is hidden afterwards.
        assertTrue(mine.isHidden());
        tap(R.id.txt_mine);
        assertTrue(home.isHidden());
        assertFalse(mine.isHidden());
    }

    @Test
    public void mineNavigationWeChatServiceAndFastClick() {
        signIn();
        startHome();
        tap(R.id.txt_mine);
        // Pairs of view id and expected screen. layout_record and myOrder both lead to
        // BorrowRecordActivity.
        Object[][] targets = {{R.id.img_message, MineMessageActivity.class}, {R.id.mine_set, MineSetActivity.class},
                {R.id.layout_record, BorrowRecordActivity.class}, {R.id.myOrder, BorrowRecordActivity.class},
                {R.id.layout_record_goods, GoodsRecordActivity.class}, {R.id.layout_suggest, SuggestActivity.class}};
        for (Object[] t : targets) {
            tap((Integer) t[0]);
            assertEquals(((Class<?>) t[1]).getName(), nextStarted(a));
        }
        tap(R.id.layout_my_bank_card);
        Intent bank = shadowOf(a).getNextStartedActivity();
        assertEquals(MyBankCardActivity.class.getName(), bank.getComponent().getClassName());
        // Opened from Mine, the bank-card screen gets from = "mine".
        assertEquals("mine", bank.getStringExtra("from"));
        tap(R.id.layout_wait_pay);
        // Awaiting payment only shows a toast and starts nothing.
        assertEquals(a.getString(R.string.pls_wait_us), ShadowToast.getTextOfLatestToast());

        // ChatType "2" from the server: the dialog's copy button puts the WeChat number on the clipboard
        tap(R.id.layout_my_service);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("funmall_kefu", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // a second tap within 500 ms is dropped
        tap(R.id.layout_suggest);
        // performClick without tap leaves the clock where it is, so this press falls inside the
        // window.
        a.findViewById(R.id.layout_suggest).performClick();
        assertEquals(SuggestActivity.class.getName(), nextStarted(a));
        // Only the first of the two presses started an activity.
        assertNull(nextStarted(a));
    }
}

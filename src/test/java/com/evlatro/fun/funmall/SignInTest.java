/*
 * Drives the password, SMS, register, change-password and logout screens under Robolectric. Each
 * test builds an activity with setup(), fills its EditTexts, clicks a button, and waits for a
 * toast. Only after that toast does it check the SharedPreferences keys (CustomerId, Access_Token,
 * phone, latitude) and which activity was started next. The @Before grant of both location
 * permissions lets password sign-in go straight to the request; one test denies them again to
 * cover the permission prompt. Tests that need an SMS code read the one the backend issued through
 * server.lastCode.
 */
package com.evlatro.fun.funmall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evlatro.fun.funmall.custom.XEditText;
import com.evlatro.fun.funmall.utils.PermissionUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.view.activities.ChangePwdActivity;
import com.evlatro.fun.funmall.view.activities.HomeActivity;
import com.evlatro.fun.funmall.view.activities.LoginActivity;
import com.evlatro.fun.funmall.view.activities.LoginMessageActivity;
import com.evlatro.fun.funmall.view.activities.MineSetActivity;
import com.evlatro.fun.funmall.view.activities.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password and SMS sign-in, show/hide password, register, change password, logout.
 */
public class SignInTest extends AppTestBase {
    /**
     * The existing account these tests sign in with: password "123456" and customer id "10001".
     * The change-password test replaces the password within that test only.
     */
    private static final String PHONE = "13800000000";

    /**
     * Runs before every test. Without these grants, password sign-in stops at the location
     * permission prompt instead of signing in, as
     * locationAskedFirstThenGrantSignsInAndKeepsLocation shows.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Taps the login button of LoginActivity with the given phone and password. */
    private LoginActivity passwordLogin(String phone, String password) {
        // setup() runs the create, start and resume steps, so the views exist before findViewById
        // is called.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneNum)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Callers read the outcome only after a toast appears, because the stored values are
        // checked after it rather than right after this click.
        activity.findViewById(R.id.btn_login).performClick();
        // The activity is returned so callers can check isFinishing and the intent it started
        // next.
        return activity;
    }

    @Test
    public void passwordSignInStoresTokenAndOpensHome() {
        Activity activity = passwordLogin(PHONE, "123456");
        // Waiting for the toast is the sequencing point used throughout these tests before the
        // preferences are read.
        waitForToast();
        assertEquals("10001", SharedPreferencesUtils.getString("CustomerId", ""));
        // Only the token's presence is checked, not its value.
        assertFalse(SharedPreferencesUtils.getString("Access_Token", "").isEmpty());
        assertEquals(PHONE, SharedPreferencesUtils.getString("phone", ""));
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        // A successful sign-in both starts HomeActivity and finishes LoginActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationAskedFirstThenGrantSignsInAndKeepsLocation() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Undoes the grant made in @Before for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        // A last known fix is placed before the sign-in, so the latitude saved after granting can
        // be compared with 24.5.
        placePhone();
        LoginActivity activity = passwordLogin(PHONE, "123456");
        // The location request comes before any sign-in: the toast reads "location permission
        // needed", and the request code is READ_ADDRESS_CODE.
        assertEquals("需要地理位置权限", ShadowToast.getTextOfLatestToast());
        assertEquals(PermissionUtils.READ_ADDRESS_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Robolectric does not deliver a permission result on its own, so the callback is called
        // directly. Each 0 equals PackageManager.PERMISSION_GRANTED, and the permissions were
        // granted first so any check inside the callback sees them.
        activity.onRequestPermissionsResult(PermissionUtils.READ_ADDRESS_CODE, perms, new int[]{0, 0});
        waitForToast();
        // The latitude is stored as a string, so 24.5 comes back as "24.5".
        assertEquals("24.5", SharedPreferencesUtils.getString("latitude", ""));
        assertEquals("10001", SharedPreferencesUtils.getString("CustomerId", ""));
    }

    /** Gives the phone a last known GPS fix at 24.5, 118.1. */
    private static void placePhone() {
        // Both tests that check the stored latitude call this before the sign-in that reads the
        // location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.5);
        here.setLongitude(118.1);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        Activity activity = passwordLogin(PHONE, "000000");
        // The toast shows the server's own message ("wrong password"), not a local one.
        assertEquals("密码错误", waitForToast());
        assertEquals("", SharedPreferencesUtils.getString("Access_Token", ""));
        // null means no activity was started, so the user stays on LoginActivity.
        assertNull(nextStarted(activity));
    }

    @Test
    public void emptyPhoneSendsNothing() {
        passwordLogin("", "123456");
        // An empty phone is rejected on the client with the pls_input_phone_notice string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pls_input_phone_notice),
                ShadowToast.getTextOfLatestToast());
        // No dialog appeared, which this test takes to mean no sign-in request was begun.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rightDrawableTogglesPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        XEditText ps = activity.findViewById(R.id.password);
        // Fails the test if the two synthesized touches were handled as a long press instead of a
        // tap.
        ps.setOnLongClickListener(v -> {
            throw new AssertionError("long press");
        });
        tapRightEdge(ps);
        // Advancing the main looper by a second runs delayed tasks such as the long-press timeout
        // and the pressed-state reset before isPressed is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ps.isPressed());
        // The first tap shows the password in plain text. Compound drawable index 2 is the
        // right-hand one, and it switches to login_show_ps.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ps.getInputType());
        assertEquals(R.mipmap.login_show_ps, shadowOf(ps.getCompoundDrawables()[2]).getCreatedFromResId());
        tapRightEdge(ps);
        // The second tap restores the hidden-password input type and the login_no_show_ps icon.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ps.getInputType());
        assertEquals(R.mipmap.login_no_show_ps, shadowOf(ps.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    /**
     * Sends a DOWN then an UP with the same timestamps at x = width - 1, y = 1, so the touch lands
     * in the right-hand drawable's column. onTouchEvent is called directly rather than going
     * through dispatch, and each event is recycled back to the MotionEvent pool.
     */
    private static void tapRightEdge(XEditText view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() - 1, 1, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void smsSignInRefusesWrongCodeThenSignsIn() {
        LoginMessageActivity activity = Robolectric.buildActivity(LoginMessageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(PHONE);
        TextView send = activity.findViewById(R.id.txt_get_verify_code);
        send.performClick();
        waitForToast();
        // The send button turns selected once the code has been requested.
        assertTrue(send.isSelected());
        EditText code = activity.findViewById(R.id.edit_verify_code);
        // "0" stands for a wrong code. The server answers "wrong verification code", and no token
        // is stored.
        code.setText("0");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码错误", waitForToast());
        assertEquals("", SharedPreferencesUtils.getString("Access_Token", ""));
        // Uses the code the backend actually issued to PHONE by the earlier click.
        code.setText(server.lastCode(PHONE));
        // Placed before the second click so the sign-in that succeeds stores latitude "24.5".
        placePhone();
        activity.findViewById(R.id.btn_login).performClick();
        waitForToast();
        assertEquals("10001", SharedPreferencesUtils.getString("CustomerId", ""));
        assertEquals("24.5", SharedPreferencesUtils.getString("latitude", ""));
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void registerThenSignInWithNewAccount() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A different number from PHONE, so it is not yet registered when the code is requested.
        String phone = "13900000001";
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(phone);
        activity.findViewById(R.id.txt_get_verify_code).performClick();
        waitForToast();
        ((EditText) activity.findViewById(R.id.edit_verify_code)).setText(server.lastCode(phone));
        ((EditText) activity.findViewById(R.id.edit_password)).setText("abc123");
        activity.findViewById(R.id.btn_register).performClick();
        waitForToast();
        // Registration moves to the password sign-in screen and finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        // The new phone and password sign in straight away, without restarting anything.
        Activity login = passwordLogin(phone, "abc123");
        waitForToast();
        assertEquals(HomeActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void changePasswordNeedsRightCode() {
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(PHONE);
        TextView send = activity.findViewById(R.id.txt_get_verify_code);
        send.performClick();
        waitForToast();
        assertTrue(send.isSelected());
        EditText code = activity.findViewById(R.id.edit_verify_code);
        ((EditText) activity.findViewById(R.id.edit_password)).setText("654321");
        code.setText("0");
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("验证码错误", waitForToast());
        // A wrong code leaves the screen open for another try.
        assertFalse(activity.isFinishing());
        code.setText(server.lastCode(PHONE));
        activity.findViewById(R.id.btn_commit).performClick();
        waitForToast();
        assertTrue(activity.isFinishing());

        passwordLogin(PHONE, "123456");
        waitForToast();
        // The token stays empty, showing the old password "123456" is refused after the change.
        assertEquals("", SharedPreferencesUtils.getString("Access_Token", ""));
        passwordLogin(PHONE, "654321");
        waitForToast();
        assertEquals("10001", SharedPreferencesUtils.getString("CustomerId", ""));
    }

    @Test
    public void logoutKeepsPhoneAndOpensSmsSignIn() {
        // signIn comes from the base class and leaves the user signed in before logout.
        signIn();
        // A second open activity, used to check that logout finishes it as well as the settings
        // screen.
        ChangePwdActivity other = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        activity.findViewById(R.id.set_exit).performClick();
        // Logout clears the customer id and token but keeps the phone number.
        assertEquals(PHONE, SharedPreferencesUtils.getString("phone", ""));
        assertEquals("", SharedPreferencesUtils.getString("CustomerId", ""));
        assertEquals("", SharedPreferencesUtils.getString("Access_Token", ""));
        // After logout the app opens SMS sign-in, not password sign-in.
        assertEquals(LoginMessageActivity.class.getName(), nextStarted(activity));
        assertTrue(other.isFinishing());
        assertTrue(activity.isFinishing());
    }
}

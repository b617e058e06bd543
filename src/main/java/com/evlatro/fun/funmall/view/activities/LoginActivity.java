/*
 * Shows a phone-and-password sign-in screen, prefilled with the last phone number saved in
 * SharedPreferences. The login button first requests the two location permissions; once they are
 * held, a location fetch is started and login() checks both fields, builds the request map in
 * getMap() and posts it through getInfo(). When the reply's code is 200, the token, customer id
 * and phone are stored, HomeActivity opens and this screen finishes. Other taps go to
 * registration, SMS login or password change, or close the screen.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.custom.XEditText;
import com.evlatro.fun.funmall.utils.PermissionUtils;
import com.evlatro.fun.funmall.utils.PhoneUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.ToolUtils;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登录界面
 */

public class LoginActivity extends MainActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Read when the request is built and again when a successful reply arrives, so the phone that
     * gets saved is whatever the field holds at reply time.
     */
    private EditText mEditPhone;

    /**
     * Password field whose right-hand drawable, when tapped, toggles the text between hidden and
     * visible.
     */
    private XEditText mEditPs;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added before initView because every findViewById there needs the inflated
        // body.
        addBodyView(R.layout.activity_login);
        hideTitle(true);
        fullScreen(this,true);
        initView();
    }

    private void initView() {
        TextView textRegister = findViewById(R.id.register);
        textRegister.setOnClickListener(this);
        TextView txtMessageLogin = findViewById(R.id.txt_messageLogin);
        txtMessageLogin.setOnClickListener(this);
        TextView txtForgetPs = findViewById(R.id.txt_forget_pwd);
        txtForgetPs.setOnClickListener(this);
        mEditPhone = findViewById(R.id.phoneNum);
        // Prefilled from the "phone" key written after a successful login; MineSetActivity keeps
        // that key on logout, so the number survives signing out.
        mEditPhone.setText(SharedPreferencesUtils.getString("phone",getString(R.string.empty)));
        mEditPs = findViewById(R.id.password);
        mEditPs.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                //切换密码的显示与隐藏
                if (mEditPs.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                    // Only the exact VISIBLE_PASSWORD value counts as visible, which the else
                    // branch sets; any other type, including the layout's starting one, is treated
                    // as hidden, so the first tap reveals the text.
                    mEditPs.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.login_no_show_ps, 0);
                } else {
                    mEditPs.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.login_show_ps, 0);
                }
            }
        });
        Button login = findViewById(R.id.btn_login);
        login.setOnClickListener(this);
        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register: //注册
                startActivity(new Intent(mContext, RegisterActivity.class));
                // Register and SMS login replace this screen, while forgot-password leaves it on
                // the back stack so Back returns here.
                finish();
                break;
            case R.id.txt_messageLogin: //短信登录
                startActivity(new Intent(mContext, LoginMessageActivity.class));
                finish();
                break;
            case R.id.txt_forget_pwd: //修改密码
                startActivity(new Intent(mContext, ChangePwdActivity.class));
                break;
            case R.id.btn_login: //登录
                // Login runs only with location permission; READ_ADDRESS_CODE is also matched in
                // onPermissionsGranted, so a grant made through the system dialog reaches login()
                // as well.
                PermissionUtils.requestPermission(this, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"}, new PermissionUtils.PermissionListener() {
                    @Override
                    public void handleWithPermission() {
                        ToolUtils.getInstance().getLocation(mContext);
                        login();
                    }
                }, new PermissionUtils.NoPermissionListener() {
                    @Override
                    public void handleWithNoPermission() {
                        // Without permission no request is sent; this toast is the only feedback.
                        makeToast("需要地理位置权限",Toast.LENGTH_SHORT);
                    }
                },"需要地理位置权限",PermissionUtils.READ_ADDRESS_CODE);
                break;
            case R.id.img_close: //关闭
                finish();
                break;
            default:
                break;
        }
    }

    private void login() {
        // Only emptiness is checked, phone first; the first empty field shows its notice and
        // returns before any dialog or request.
        if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
            makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(mEditPs.getText().toString())) {
            makeToast(resToString(R.string.pls_input_ps_notice),Toast.LENGTH_SHORT);
            return;
        }

        getInfo("https://api.example/Customer/LoginCustomer",getMap());
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", mEditPhone.getText().toString());
        map.put("loginPwd", mEditPs.getText().toString());
        map.put("deviceId", PhoneUtils.getDeviceId(mContext));
        map.put("modelName", PhoneUtils.getSystemModel());
        map.put("osType", "android");
        // Sent as an integer, while every other value here is a string.
        map.put("versionNo", 117);
        // Location is read from SharedPreferences at the moment the map is built; if nothing is
        // stored, the fixed default strings are sent, and detailAddress falls back to an empty
        // string.
        map.put("latitude", SharedPreferencesUtils.getString("latitude","23.739"));
        map.put("longitude", SharedPreferencesUtils.getString("longitude","117.531"));
        map.put("detailAddress", SharedPreferencesUtils.getString("detailAddress",""));
        return map;
    }

    private void getInfo(String url,Map<String, Object> map){
        // The loading dialog opens before the post and is closed in both onSuccess and onError.
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getInteger("code");
                // The server's message is toasted for every parsed reply, so a non-200 code leaves
                // the user on this screen with that text and nothing stored.
                makeToast(jsonObject.getString("message"), Toast.LENGTH_SHORT);
                if (code == 200){
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The token and customer id are kept under these exact keys; other screens
                    // that read them must use the same spelling.
                    SharedPreferencesUtils.commitString("Access_Token",data.getString("Access_Token"));
                    SharedPreferencesUtils.commitString("CustomerId",data.getString("customerId"));
                    String phone = mEditPhone.getText().toString();
                    SharedPreferencesUtils.commitString("phone",phone);
                    Intent intent = new Intent(mContext,HomeActivity.class);
                    startActivity(intent);
                    // Reports the sign-in to Umeng analytics with the phone as account id;
                    // MineSetActivity pairs it with onProfileSignOff on logout.
                    MobclickAgent.onProfileSignIn(phone);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingDialog.closeLoadDialog();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Repeats the handleWithPermission steps, but only for the location request code; other
        // request codes are ignored.
        if (requestCode == PermissionUtils.READ_ADDRESS_CODE){
            ToolUtils.getInstance().getLocation(mContext);
            login();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}

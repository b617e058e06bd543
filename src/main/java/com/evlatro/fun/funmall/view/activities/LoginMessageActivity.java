/*
 * Signs the user in with a phone number and an SMS code. Requesting a code posts the phone to the
 * SMS endpoint and calls the code view's start on success. Signing in first requires location
 * permission, refreshes the stored position through ToolUtils, then posts phone, code, device
 * details and the stored coordinates and address. A successful login stores the access token,
 * customer id and phone, opens the home screen and closes this one.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.custom.MessageButton;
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
 * 短信验证码登录
 */
public class LoginMessageActivity extends MainActivity implements EasyPermissions.PermissionCallbacks {
    private EditText mEditPhone;
    private EditText mEditCode;
    private MessageButton mTxtMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_login_message);
        setTitle(resToString(R.string.login_message_title));
        initView();
    }

    private void initView() {
        mEditPhone = findViewById(R.id.edit_phone_num);
        // Prefilled with the phone saved by the last successful login, or empty.
        mEditPhone.setText(SharedPreferencesUtils.getString("phone", getString(R.string.empty)));
        mEditCode = findViewById(R.id.edit_verify_code);
        mTxtMessage = findViewById(R.id.txt_get_verify_code);
        mTxtMessage.setOnClickListener(this);
        Button login = findViewById(R.id.btn_login);
        login.setOnClickListener(this);
        TextView txtPwdLogin = findViewById(R.id.txt_pwd_login);
        txtPwdLogin.setOnClickListener(this);
        TextView txtRegister = findViewById(R.id.register);
        txtRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_get_verify_code: //获取验证码
                // Taps are ignored while the code view is selected, and an empty phone stops the
                // request with a toast.
                if (mTxtMessage.isSelected()) return;
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                sendMessage();
                break;
            case R.id.btn_login: //登录
                // Both fields must be non-empty before permission is requested; the code is not
                // checked for length or format here.
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    return;
                }
                // As on the password screen: sign in only with location permission, after a fresh fetch.
                PermissionUtils.requestPermission(this, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"}, new PermissionUtils.PermissionListener() {
                    @Override
                    public void handleWithPermission() {
                        // getLocation writes latitude, longitude and address synchronously before
                        // login reads them in getMap, so this order decides whether the fresh fix
                        // is sent.
                        ToolUtils.getInstance().getLocation(mContext);
                        login();
                    }
                }, new PermissionUtils.NoPermissionListener() {
                    @Override
                    public void handleWithNoPermission() {
                        // Without permission, no login request is made.
                        makeToast("需要地理位置权限", Toast.LENGTH_SHORT);
                    }
                }, "需要地理位置权限", PermissionUtils.READ_ADDRESS_CODE);
                break;
            case R.id.txt_pwd_login: //密码登录
                // Switching to password login or registration finishes this screen, so Back does
                // not return here.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.register: //注册
                startActivity(new Intent(mContext, RegisterActivity.class));
                finish();
                break;
        }
    }

    private void sendMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mEditPhone.getText().toString());
        map.put("type", "3");
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        // The callback closes the dialog itself on both success and error, since MyStringCallback
        // does not.
        RequestSever.post("https://api.example/Customer/SendSMS", map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject object = JSON.parseObject(result);
                // start is called only on code 200, but the server message is toasted for every
                // code.
                if (object.getInteger("code") == 200) {
                    mTxtMessage.start();
                }
                makeToast(object.getString("message"), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingDialog.closeLoadDialog();
            }
        });
    }

    private void login() {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post("https://api.example/Customer/LoginBySMS", getMap(), new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject jsonObject = JSON.parseObject(result);
                // The message is toasted before the code check so failures also show the server's
                // reason.
                makeToast(jsonObject.getString("message"), Toast.LENGTH_SHORT);
                if (jsonObject.getInteger("code") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The CustomerId saved here is what other screens send, falling back to 10000
                    // when absent.
                    SharedPreferencesUtils.commitString("Access_Token", data.getString("Access_Token"));
                    SharedPreferencesUtils.commitString("CustomerId", data.getString("customerId"));
                    String phone = mEditPhone.getText().toString();
                    SharedPreferencesUtils.commitString("phone", phone);
                    startActivity(new Intent(mContext, HomeActivity.class));
                    // Reports the sign-in to the analytics SDK with the phone as the account id.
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

    /**
     * Builds the login form. Latitude and longitude fall back to fixed defaults, and the address
     * to empty, when no location has been stored. Every value is sent as form text by
     * RequestSever.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", mEditPhone.getText().toString());
        map.put("validateCode", mEditCode.getText().toString());
        map.put("deviceId", PhoneUtils.getDeviceId(mContext));
        map.put("modelName", PhoneUtils.getSystemModel());
        map.put("osType", "android");
        map.put("versionNo", 117);
        map.put("latitude", SharedPreferencesUtils.getString("latitude", "23.739"));
        map.put("longitude", SharedPreferencesUtils.getString("longitude", "117.531"));
        map.put("detailAddress", SharedPreferencesUtils.getString("detailAddress", ""));
        return map;
    }

    /**
     * Handles the permission result delivered through EasyPermissions for the location request
     * code, using the same fetch-then-login path as an immediate grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PermissionUtils.READ_ADDRESS_CODE) {
            ToolUtils.getInstance().getLocation(mContext);
            login();
        }
    }

    /**
     * Denials reaching this callback are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}

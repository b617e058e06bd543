/*
 * Registers a new customer from a phone number, an SMS code and a password. Tapping the code
 * button checks the phone field and posts to the SendSMS endpoint, calling start() on the button
 * only when the reply has code 200. Tapping register checks all three fields in turn and posts
 * them to RegisterCustomer. Both requests show the shared loading dialog first and close it in
 * both the success and error callbacks. A successful registration opens LoginActivity and finishes
 * this screen.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.custom.MessageButton;
import com.evlatro.fun.funmall.custom.XEditText;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends MainActivity {
    private EditText mEditPhone;
    private EditText mEditCode;
    private XEditText mEditPs;
    private MessageButton mTxtMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_register);
        setTitle(resToString(R.string.register_title));
        initView();
    }

    private void initView() {
        mEditPhone = findViewById(R.id.edit_phone_num);
        mEditCode = findViewById(R.id.edit_verify_code);
        // The code button's clicks go to onClick below, like the register button, told apart by
        // view id.
        mTxtMessage = findViewById(R.id.txt_get_verify_code);
        mTxtMessage.setOnClickListener(this);
        mEditPs = findViewById(R.id.edit_password);
        mEditPs.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                //切换密码的显示与隐藏
                if (mEditPs.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // Back to masked input: the text class flag is combined with the password
                    // variation, and the icon switches to the not-shown image.
                    mEditPs.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_no_show_ps, 0);
                } else {
                    // The visible-password variation on its own, which is also the exact value the
                    // check above compares against.
                    mEditPs.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_show_ps, 0);
                }
            }
        });
        Button btn = findViewById(R.id.btn_register);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_get_verify_code: //获取验证码
                // While the code button reports selected, taps are ignored, so no second request
                // goes out.
                if (mTxtMessage.isSelected()) return;
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                sendMessage();
                break;
            case R.id.btn_register: //注册
                // Checks run phone, code, password; the first empty field shows its notice and
                // nothing is sent.
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditPs.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_ps_notice), Toast.LENGTH_SHORT);
                    return;
                }
                register();
                break;
        }
    }

    private void sendMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mEditPhone.getText().toString());
        // Only the phone and a fixed type value are sent; the code and password fields are not
        // read here.
        map.put("type", "1");
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post("https://api.example/Customer/SendSMS", map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject object = JSON.parseObject(result);
                // Only code 200 calls start() on the code button, but the server's message is
                // shown whatever the code.
                if (object.getInteger("code") == 200) {
                    mTxtMessage.start();
                }
                makeToast(object.getString("message"), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors only close the dialog and show no notice.
                LoadingDialog.closeLoadDialog();
            }
        });
    }

    private void register() {
        Map<String, Object> map = new HashMap<>();
        // Field names differ from the SMS request: phoneNo, validateCode and loginPwd.
        map.put("phoneNo", mEditPhone.getText().toString());
        map.put("validateCode", mEditCode.getText().toString());
        map.put("loginPwd", mEditPs.getText().toString());
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post("https://api.example/Customer/RegisterCustomer", map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject object = JSON.parseObject(result);
                // The message is shown before the code check, so a rejected registration also
                // shows the server's text.
                makeToast(object.getString("message"), Toast.LENGTH_SHORT);
                if (object.getInteger("code") == 200) {
                    // On success the user lands on the login screen and this activity is removed
                    // from the back stack.
                    startActivity(new Intent(mContext, LoginActivity.class));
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
}

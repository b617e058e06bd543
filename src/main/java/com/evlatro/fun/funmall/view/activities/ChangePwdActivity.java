/*
 * Resets the login password after SMS verification. The user enters a phone number and requests a
 * code sent to it, then submits that code with a new password. Each step is a POST shown behind a
 * loading dialog, and the server's JSON message is toasted. A code of 200 starts the MessageButton
 * after a send, or closes the screen after a reset.
 */
package com.evlatro.fun.funmall.view.activities;

import android.os.Bundle;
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

public class ChangePwdActivity extends MainActivity{
    /**
     * While selected, taps on it send no new SMS request.
     */
    private MessageButton mTxtMessage;
    private EditText mEditPhone;
    private EditText mEditMessage;
    /**
     * Password field whose right-hand icon toggles between plain and hidden text.
     */
    private XEditText mEditPs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_change_pwd);
        setTitle(resToString(R.string.change_pwd_title));
        initView();
    }

    private void initView(){
        mTxtMessage= findViewById(R.id.txt_get_verify_code);
        mTxtMessage.setOnClickListener(this);
        mEditPhone= findViewById(R.id.edit_phone_num);
        mEditMessage= findViewById(R.id.edit_verify_code);
        mEditPs= findViewById(R.id.edit_password);
        // Compares the whole input type with the bare visible-password variation, the exact value
        // the else branch sets, so taps alternate. A field starting with any other type shows its
        // text on the first tap, and the icon is swapped to match each state.
        mEditPs.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                if (mEditPs.getInputType()==InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mEditPs.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_no_show_ps, 0);
                } else {
                    mEditPs.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_show_ps, 0);
                 }
            }
        });
        Button btn = findViewById(R.id.btn_commit);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            // Phone, code and password are checked in that order; the first empty one is toasted
            // and nothing is sent.
            case R.id.btn_commit:
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditMessage.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditPs.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_ps_notice), Toast.LENGTH_SHORT);
                    return;
                }
                LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
                // On success the message is toasted whatever the code, and only code 200 closes
                // the screen; on error only the dialog is closed, leaving the inputs for a retry.
                RequestSever.post("https://api.example/Customer/ModifyCustomerPwd", getMap(), new MyStringCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        LoadingDialog.closeLoadDialog();
                       JSONObject object = JSON.parseObject(result);
                        int code = object.getInteger("code");
                        makeToast(object.getString("message"), Toast.LENGTH_SHORT);
                        if (code==200){
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        LoadingDialog.closeLoadDialog();
                    }
                });
                break;
            case R.id.txt_get_verify_code:
                // Only the phone is needed to send; the reset later reads the same field, so
                // editing it after sending changes the number sent with the code.
                if (mTxtMessage.isSelected()) return;
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
                RequestSever.post("https://api.example/Customer/SendSMS", getMessageMap(), new MyStringCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        LoadingDialog.closeLoadDialog();
                        JSONObject object = JSON.parseObject(result);
                        int code = object.getInteger("code");
                        // The button starts only after a confirmed send (code 200); the message is
                        // toasted in both cases.
                        if (code == 200) {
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

                break;
        }
    }

    /**
     * Sends the typed phone with the fixed type value "2".
     */
    private Map<String, Object> getMessageMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mEditPhone.getText().toString());
        map.put("type", "2");
        return map;
    }

    /**
     * Key names differ from the SMS request: the phone goes as phoneNo, the code as validateCode
     * and the password as newPwd, all as typed.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", mEditPhone.getText().toString());
        map.put("validateCode", mEditMessage.getText().toString());
        map.put("newPwd", mEditPs.getText().toString());
        return map;
    }
}

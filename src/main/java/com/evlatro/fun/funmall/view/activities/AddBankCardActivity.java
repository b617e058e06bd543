/*
 * Collects a bank card, phone number and SMS code, then binds the card through two payment-server
 * requests. The user picks a bank from a bottom popup list, which stores that bank's code.
 * Requesting the SMS code posts the card number and phone; a successful reply starts the
 * MessageButton and stores the serial number that the later commit must send back. The commit
 * posts everything gathered, and on success the activity returns result code 3 and closes. Both
 * requests go through getInfo, which tells them apart by URL.
 */
package com.evlatro.fun.funmall.view.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.adapters.BankCardNameAdapter;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.custom.MessageButton;
import com.evlatro.fun.funmall.utils.BankUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends MainActivity {
    private EditText mEditBankNo;
    private EditText mEditPhone;
    private EditText mEditCode;
    private EditText mEditName;

    /**
     * Send-code button; while it is selected, taps on it send no request.
     */
    private MessageButton mTxtMessage;
    //弹出菜单
    private PopupWindow mPopupWindow;

    /**
     * Seventeen bank names offered in the popup; when one is picked, BankUtils maps it to a bank
     * code.
     */
    private String[] names = {"中国农业银行", "中国银行", "交通银行", "中国建设银行", "中国光大银行", "兴业银行",
            "招商银行", "民生银行", "中信银行", "中国工商银行", "中国邮政储蓄银行", "浦发银行",
            "广东发展银行", "华夏银行", "平安银行", "上海银行", "北京银行"};
    /**
     * Filled from names by initData; the adapter and the row click both index into it, so its
     * order must match the rows shown.
     */
    private List<String> nameList = new ArrayList<>();

    private TextView mTxtChooseBankCard;
    /**
     * Code of the bank last picked in the popup; null until a pick is made, and sent as bankCode
     * on commit.
     */
    private String mBankCode;
    /**
     * Set from RETURNDATA of a successful reply, in practice the SMS reply, and sent back as
     * mchntssn on commit, so the code must be requested before committing.
     */
    private String mSerialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added to the base body before initView looks up its views, or
        // findViewById finds nothing.
        addBodyView(R.layout.activity_add_bank_card);
        setTitle(resToString(R.string.my_bank_add_title));
        initView();
        initData();
    }

    public void initView() {
        mTxtChooseBankCard = findViewById(R.id.txt_choose_bank_card);
        mTxtChooseBankCard.setOnClickListener(this);
        Button btn = findViewById(R.id.btn_confirm_borrow);
        btn.setOnClickListener(this);
        mTxtMessage = findViewById(R.id.btn_code);
        mTxtMessage.setOnClickListener(this);
        mEditBankNo = findViewById(R.id.edit_bank_card_no);
        mEditPhone = findViewById(R.id.edit_bank_phone);
        mEditCode = findViewById(R.id.edit_code);
        mEditName = findViewById(R.id.edit_name);
        // Name comes from saved preferences and is made non-focusable below, so it cannot be typed
        // into; an empty saved name stops the confirm step at its first check.
        mEditName.setText(SharedPreferencesUtils.getString("name", ""));
        mEditName.setFocusable(false);
        mEditName.setFocusableInTouchMode(false);
        // Phone is prefilled from the same preferences but stays editable; the typed value is sent
        // as bankPhone while the saved one is sent as userPhone.
        mEditPhone.setText(SharedPreferencesUtils.getString("phone", ""));
    }

    private void initData() {
        // subList(0, names.length) spans the whole array, so all 17 names are added; calling this
        // twice would add each name twice.
        nameList.addAll(Arrays.asList(names).subList(0, names.length));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup's close icon is routed here by setButtonListeners.
            case R.id.popup_close:
                dismissPopup();
                break;
            case R.id.txt_choose_bank_card:
                bottomWindow(v);
                break;
            case R.id.btn_confirm_borrow:
                // Checks run in field order (name, card number, phone, SMS code) and stop at the
                // first empty one, showing its toast.
                if (TextUtils.isEmpty(mEditName.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_name), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditBankNo.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_bank_code), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    return;
                }
                //立即绑卡
                getInfo("https://pay.example:8099/xqfq-web/api/protocol/bindCommit.do", getMap());
                break;
            case R.id.btn_code:
                // Only the phone is required before sending; the card number is posted as typed.
                if (mTxtMessage.isSelected()) return;
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                //发送短信验证码
                getInfo("https://pay.example:8099/xqfq-web/api/protocol/bindMsg.do", getMessageMap());
                break;
        }
    }

    /**
     * Posts map to url behind a loading dialog and handles both bind replies. RESPONSEMSG is
     * toasted whatever the code, and only code "0000" acts: any RETURNDATA is kept in
     * mSerialNumber, then the commit URL ends the activity with result 3 while the message URL
     * starts the MessageButton. On error only the dialog is closed, so the screen stays for a
     * retry.
     */
    private void getInfo(final String url, Map<String,Object>map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.postPay(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject obj = JSON.parseObject(result);
                final String code = obj.getString("RESPONSECODE");
                makeToast(obj.getString("RESPONSEMSG"), Toast.LENGTH_SHORT);
                switch (code) {
                    case "0000":
                        if (obj.containsKey("RETURNDATA")){
                            mSerialNumber = obj.getString("RETURNDATA");
                        }
                        // url is final so the callback can read it; matching by path lets one
                        // callback serve both requests.
                        if (url.contains("api/protocol/bindCommit.do")) {
                            setResult(3);
                            finish();
                        } else if (url.contains("api/protocol/bindMsg.do")) {
                            mTxtMessage.start();
                        }
                        break;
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
     * Fields for the SMS request. userPhone is the saved login phone, or "10000" when none is
     * saved, while bankPhone is the phone typed on screen.
     */
    private Map<String, Object> getMessageMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", SharedPreferencesUtils.getString("phone", "10000"));
        map.put("cardNo", mEditBankNo.getText().toString());
        map.put("bankPhone", mEditPhone.getText().toString());
        return map;
    }

    /**
     * Fields for the commit request: the three from getMessageMap plus the picked bank code, the
     * typed SMS code and the serial number from the SMS reply; bankCode and mchntssn are null if
     * no bank was picked or no code was sent.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", SharedPreferencesUtils.getString("phone", "10000"));
        map.put("cardNo", mEditBankNo.getText().toString());
        map.put("bankCode", mBankCode);
        map.put("bankPhone", mEditPhone.getText().toString());
        map.put("msgCode", mEditCode.getText().toString());
        map.put("mchntssn", mSerialNumber);
        return map;
    }

    /**
     * 底部窗
     */
    void bottomWindow(View v) {
        // Only one popup is shown at a time; a new PopupWindow is built on each open, so the list
        // is inflated and bound again every time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        } else {
            LayoutInflater inflater = getLayoutInflater();
            //引入窗口配置文件
            View view = inflater.inflate(R.layout.bank_card_popup, null);
            LinearLayout listLayout = (LinearLayout) view;
            //配置listView
            initListView(listLayout);

            //创建PopupWindow对象
            mPopupWindow = new PopupWindow(listLayout, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            //设置淡入淡出效果
            mPopupWindow.setFocusable(true);
            // The enter and exit animation comes from the PopupWindow style; the focusable flag
            // above lets the popup take key input.
            mPopupWindow.setAnimationStyle(R.style.PopupWindow);
            // 设置好对齐方式
            int[] location = new int[2];
            // 获取目标控件坐标
            v.getLocationOnScreen(location);

            // Full width, placed at the bottom-start of the window, with the y offset set to the
            // negated screen y of the tapped view from getLocationOnScreen.
            mPopupWindow.showAtLocation(v, Gravity.START | Gravity.BOTTOM, 0, -location[1]);
            // The close icon exists only in the inflated popup layout, so its listener is attached
            // after the popup is built.
            setButtonListeners(listLayout);
        }
    }

    /**
     * Binds nameList to the popup list. A row tap shows that bank name on the chooser text, looks
     * up its code and closes the popup; position indexes nameList directly, so rows must be shown
     * in list order.
     */
    private void initListView(View v) {
        ListView listView = v.findViewById(R.id.list_bank);
        listView.setAdapter(new BankCardNameAdapter(mContext, nameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String bankName = nameList.get(position);
                mTxtChooseBankCard.setText(bankName);
                mBankCode = BankUtils.getBankCode(bankName);
                dismissPopup();
            }
        });
    }

    /**
     * 隐藏PopupWindow
     */
    private void dismissPopup() {
        // The null and showing checks make this do nothing when no popup was opened or it is
        // already closed, so both the close icon and a row tap can call it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Sends close-icon taps to onClick, whose popup_close case calls dismissPopup.
     */
    private void setButtonListeners(LinearLayout layout) {
        ImageView img = layout.findViewById(R.id.popup_close);

        img.setOnClickListener(this);
    }
}

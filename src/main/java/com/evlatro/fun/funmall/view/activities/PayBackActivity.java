/*
 * Runs the repayment screen for one loan, whose borrow number and outstanding amount arrive as
 * Intent extras. The user picks bank card, WeChat or Alipay; the bank path first posts an SMS-code
 * request, and the repay request is sent only once the code input is full. The WeChat and Alipay
 * paths post the repay request at once and pass the returned Payid to that SDK, unless a stored
 * preference of "0" makes the screen show a saved QR code instead. Every successful path ends in
 * paySuccess, and WeChat results come back through a receiver registered in onCreate and
 * unregistered in onDestroy. The shared field mPayType is read when each request is built and
 * again when its response arrives.
 */
package com.evlatro.fun.funmall.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.model.data.BankCardBean;
import com.evlatro.fun.funmall.model.data.TakeCashBean;
import com.evlatro.fun.funmall.presenters.BankCardPresenterImpl;
import com.evlatro.fun.funmall.presenters.TakeCashPresenterImpl;
import com.evlatro.fun.funmall.presenters.interfaces.IBankCardPresenter;
import com.evlatro.fun.funmall.presenters.interfaces.ITakeCashPresenter;
import com.evlatro.fun.funmall.utils.BankUtils;
import com.evlatro.fun.funmall.utils.LogUtils;
import com.evlatro.fun.funmall.utils.PermissionUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.UIHelper;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;
import com.evlatro.fun.funmall.utils.aliPayUtils.PayResult;
import com.evlatro.fun.funmall.view.interfaces.IBankCardView;
import com.evlatro.fun.funmall.view.interfaces.ITakeCashView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lsp.com.lib.PasswordInputEdt;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 还款界面
 */
public class PayBackActivity extends MainActivity implements IBankCardView, ITakeCashView, EasyPermissions.PermissionCallbacks {

    /**
     * Tag that marks Alipay result messages posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Request code for the card picker; onActivityResult accepts a result only when this matches
     * and the result code is 2.
     */
    private static final int REQUESTCODE = 0x8;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The three pay-type values are sent to the server as payType and compared in onClick and in
     * the repay callback; initView selects the bank type as the default.
     */
    private static final int PAY_WECHAT = 1;
    private static final int PAY_ALI = 2;
    private static final int PAY_BANK = 4;
    /**
     * Created and registered in onCreate, before payWeChat can be reached.
     */
    private IWXAPI api;
    private String mBorrowNo;
    /**
     * Holds the SMS code entry; it is made visible only when the SMS request returns code 200.
     */
    private RelativeLayout mMessageLayout;
    private int mPayType;
    private ImageView mImgBankPay;
    private ImageView mImgWechatPay;
    private ImageView mImgAliPay;
    private IBankCardPresenter mBankCardPresenter;
    private ITakeCashPresenter mTakeCashPresenter;
    private TextView mTxtBankCard;
    /**
     * Set either from the first card in the bank card list or from the card picker, and always
     * before setBankText, which prints it in the label.
     */
    private String mBankCardNo;
    private BroadcastReceiver afterPayReceiver;
    /**
     * SMS code from the password input; getMap sends it only for bank payments.
     */
    private String mCode;
    /**
     * Overlay that shows a stored QR code when the SDK path for WeChat or Alipay is turned off by
     * preference.
     */
    private RelativeLayout mCodePayLayout;
    private ImageView mImgCode;
    private TextView mCodePayTitle;
    private TextView mTxtCodeName;
    //待还金额
    private String mBorrowAmount;
    /**
     * Overlay shown by paySuccess; closing it with its own button also ends the activity.
     */
    private RelativeLayout mPaySuccessLayout;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            UIHelper.saveImageToGallery(mContext, bitmap);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.d("AliPay:" + payResult.getResult());
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        makeToast("支付成功", Toast.LENGTH_SHORT);
                        paySuccess();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultInfo, "8000")) {
                            makeToast("支付结果确认中", Toast.LENGTH_SHORT);
                        } else {
                            // 其他值就判断为支付失败
                            makeToast("支付失败", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_pay_back);
        setTitle(resToString(R.string.pay_back_title));
        mBankCardPresenter = new BankCardPresenterImpl(this);
        mTakeCashPresenter = new TakeCashPresenterImpl(this);
        // The WeChat API must exist before payWeChat can send a request.
        api = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);
        // initIntent runs before initView because initView prints mBorrowAmount; initData runs
        // after it because the bank card result writes to mTxtBankCard.
        initIntent();
        initView();
        initData();
        initWechatBroadcast();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Missing extras leave these null, which leaves the amount label empty and sends a null
        // borrowNo.
        mBorrowNo = intent.getStringExtra("borrowNo");
        mBorrowAmount = intent.getStringExtra("borrow_amount");
    }

    @Override
    public void initView() {
        Button btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        TextView txtWaitPay = findViewById(R.id.txt_wait_pay);
        txtWaitPay.setText(mBorrowAmount);
        RelativeLayout layoutOtherCard = findViewById(R.id.layout_other_card);
        layoutOtherCard.setOnClickListener(this);
        RelativeLayout layoutBankPay = findViewById(R.id.layout_bank_pay);
        layoutBankPay.setOnClickListener(this);
        mImgBankPay = findViewById(R.id.img_bank_pay);
        // Bank card is preselected, so pressing pay without a choice takes the SMS path.
        mImgBankPay.setSelected(true);
        mPayType = PAY_BANK;

        RelativeLayout layoutAliPay = findViewById(R.id.layout_ali_pay);
        layoutAliPay.setOnClickListener(this);
        mImgAliPay = findViewById(R.id.img_ali_pay);
        RelativeLayout layoutWechatPay = findViewById(R.id.layout_wechat_pay);
        layoutWechatPay.setOnClickListener(this);
        mImgWechatPay = findViewById(R.id.img_wechat_pay);
        mTxtBankCard = findViewById(R.id.txt_bank_card);
        mMessageLayout = findViewById(R.id.message_layout);
        mMessageLayout.setOnClickListener(this);
        PasswordInputEdt passwordInputEdt = findViewById(R.id.password);
        // Fires when the full code has been typed; this is the only place a bank repayment is
        // posted, so mCode is always set before that request.
        passwordInputEdt.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String code) {
                mCode = code;
                getInfo("https://repay-api.example/Borrow/Repay", getMap());
            }
        });
        mCodePayLayout = findViewById(R.id.other_pay_layout);
        mCodePayLayout.setOnClickListener(this);
        mCodePayTitle = findViewById(R.id.txt_pay_way_title);
        mImgCode = findViewById(R.id.img_code);
        mTxtCodeName = findViewById(R.id.txt_code_master);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_save_code).setOnClickListener(this);
        mPaySuccessLayout = findViewById(R.id.pay_success_layout);
        mPaySuccessLayout.setOnClickListener(this);
        findViewById(R.id.pay_success_close).setOnClickListener(this);
        findViewById(R.id.btn_borrow_again).setOnClickListener(this);
    }

    private void initData() {
        mBankCardPresenter.getInfo(getBankMap());
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                //点击立即还款
                if (mPayType == PAY_WECHAT && SharedPreferencesUtils.getString("IsShowWeiXin", "1").equals("0")) {
                    initCodeLayout(PAY_WECHAT);
                } else if (mPayType == PAY_ALI && SharedPreferencesUtils.getString("IsShowZhiFuBao", "1").equals("0")) {
                    initCodeLayout(PAY_ALI);
                } else if (mPayType != PAY_BANK) {
                    getInfo("https://repay-api.example/Borrow/Repay", getMap());
                } else {
                    // A bank payment needs both a visible card label and a card number; it only
                    // requests the SMS code here, and the repayment waits for the code input.
                    if (TextUtils.isEmpty(mTxtBankCard.getText()) || TextUtils.isEmpty(mBankCardNo)) {
                        makeToast(getString(R.string.confirm_borrowed_info_card), Toast.LENGTH_SHORT);
                        return;
                    }
                    getCode("https://repay-api.example/Customer/SendSMS", getMessageMap());
                }
                break;
            case R.id.btn_borrow_again:
                // The presenter's result comes back through handleData(TakeCashBean), which opens
                // the borrow confirmation screen.
                mTakeCashPresenter.getInfo(mContext, getTakeMap());
                break;
            case R.id.layout_other_card:
                Intent intent = new Intent(mContext, MyBankCardActivity.class);
                // Marks the picker as opened from outside the user's own card list.
                intent.putExtra("from", "no_mine");
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.layout_bank_pay:
                //点击银行卡支付
                mPayType = PAY_BANK;
                mImgWechatPay.setSelected(false);
                mImgAliPay.setSelected(false);
                mImgBankPay.setSelected(true);
                break;
            case R.id.layout_wechat_pay:
                //微信支付
                mPayType = PAY_WECHAT;
                mImgWechatPay.setSelected(true);
                mImgAliPay.setSelected(false);
                mImgBankPay.setSelected(false);
                break;
            case R.id.layout_ali_pay:
                mPayType = PAY_ALI;
                mImgAliPay.setSelected(true);
                mImgWechatPay.setSelected(false);
                mImgBankPay.setSelected(false);
                break;
            case R.id.close:
                mCodePayLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_save_code:
                // createCodeBitmap is reached from this listener or from onPermissionsGranted
                // under the same request code.
                String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionUtils.requestPermission(this, permissions,
                        new PermissionUtils.PermissionListener() {
                            @Override
                            public void handleWithPermission() {
                                //执行操作
                                createCodeBitmap();
                            }
                        }, resToString(R.string.need_read_phone_permission),
                        PermissionUtils.READ_PHONE_CODE);
                break;
            case R.id.pay_success_close:
                // Closing the success overlay also ends the screen, unlike a back press, which
                // only hides it.
                mPaySuccessLayout.setVisibility(View.GONE);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the customer id is sent; "10000" is used when none is stored.
     */
    private Map<String, Object> getTakeMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        return map;
    }

    /**
     * Fills the QR overlay from four stored preference strings, which default to empty, and then
     * always shows it, even when the type matches neither branch.
     */
    private void initCodeLayout(int payType) {
        String weChatUrl = SharedPreferencesUtils.getString("wechat_pay_url", "");
        String aliUrl = SharedPreferencesUtils.getString("ali_pay_url", "");
        String weChatName = SharedPreferencesUtils.getString("wechat_pay_name", "");
        String aliName = SharedPreferencesUtils.getString("ali_pay_name", "");
        if (payType == PAY_WECHAT) {
            mCodePayTitle.setText(R.string.pay_back_wechat);
            Drawable payTitleDrawable = getResources().getDrawable(R.mipmap.we_chat_pay_way);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so bounds
            // are set from its intrinsic minimum size.
            payTitleDrawable.setBounds(0, 0, payTitleDrawable.getMinimumWidth(), payTitleDrawable.getMinimumHeight());
            mCodePayTitle.setCompoundDrawables(payTitleDrawable, null, null, null);
            mTxtCodeName.setText(weChatName);
            // Loading as a bitmap fits the BitmapDrawable cast that createCodeBitmap applies when
            // the code is saved.
            Glide.with(mContext).load(weChatUrl).asBitmap().into(mImgCode);
        }
        if (payType == PAY_ALI) {
            mCodePayTitle.setText(R.string.pay_back_ali);
            Drawable payTitleDrawable = getResources().getDrawable(R.mipmap.ali_pay_way);
            payTitleDrawable.setBounds(0, 0, payTitleDrawable.getMinimumWidth(), payTitleDrawable.getMinimumHeight());
            mCodePayTitle.setCompoundDrawables(payTitleDrawable, null, null, null);
            Glide.with(mContext).load(aliUrl).asBitmap().into(mImgCode);
            mTxtCodeName.setText(aliName);
        }
        mCodePayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PermissionUtils.READ_PHONE_CODE) {
            createCodeBitmap();
        }
    }

    /**
     * Gets the QR image shown in the overlay; if it has not loaded yet there is no drawable, and
     * the user gets a toast instead of a save.
     */
    private void createCodeBitmap() {
        Drawable drawable = mImgCode.getDrawable();
        if (drawable == null) {
            makeToast("加载二维码失败", Toast.LENGTH_SHORT);
            return;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        Message message = new Message();
        message.obj = bitmap;
        // Saving happens in the handler's handleMessage instead of directly here.
        handler.sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mBankCardNo is assigned before setBankText because the label prints that number.
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            mBankCardNo = data.getStringExtra("BankCardNo");
            String bankCode = data.getStringExtra("BankCode");
            setBankText(bankCode);
        }
    }

    private Map<String, Object> getBankMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        return map;
    }

    /**
     * Body of the SMS-code request: the stored phone and a fixed type value.
     */
    private Map<String, Object> getMessageMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", SharedPreferencesUtils.getString("phone", "10000"));
        map.put("type", "6");
        return map;
    }

    /**
     * Repay request body; for example, a bank payment sends CustomerId, borrowNo, payType 4,
     * cardNo and smsCode, while WeChat sends only the first three, with payType 1.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("borrowNo", mBorrowNo);
        map.put("payType", mPayType);
        if (mPayType == PAY_BANK) {
            map.put("cardNo", mBankCardNo);
            map.put("smsCode", mCode);
        }
        return map;
    }

    /**
     * Posts the SMS request with a loading dialog that either callback closes; the server message
     * is always shown, and the code entry opens only on code 200.
     */
    private void getCode(String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject jsonObject = JSON.parseObject(result);
                makeToast(jsonObject.getString("message"), Toast.LENGTH_SHORT);
                // getIntValue gives 0 when the code is missing, so such a reply does not open the
                // code entry.
                if (jsonObject.getIntValue("code") == 200) mMessageLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingDialog.closeLoadDialog();
            }
        });
    }

    /**
     * Posts the repay request; on code 200 it reads the data object and branches on mPayType as it
     * stands when the response arrives.
     */
    private void getInfo(String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject jsonObject = JSON.parseObject(result);
                makeToast(jsonObject.getString("message"), Toast.LENGTH_SHORT);
                // getInteger returns a boxed value, which is unboxed here for the comparison with
                // 200.
                if (jsonObject.getInteger("code") == 200) {
                    JSONObject payParams = jsonObject.getJSONObject("data");
                    if (mPayType == PAY_WECHAT) {
                        //微信支付
                        payWeChat(payParams.getJSONObject("Payid"));
                    } else if (mPayType == PAY_ALI) {
                        //阿里支付
                        aliPay(payParams.getString("Payid"));
                    } else {
                        //银行卡支付
                        paySuccess();
                    }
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
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result goes to
     * mHandler under SDK_PAY_FLAG.
     */
    private void aliPay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBackActivity.this);
                // The second argument asks the SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The WeChat result arrives as a broadcast with this action; a missing payResult extra
     * defaults to false and counts as a failure.
     */
    private void initWechatBroadcast() {
        afterPayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean payResult = intent.getBooleanExtra("payResult", false);
                if (payResult) {
                    paySuccess();
                } else {
                    makeToast("支付失败", Toast.LENGTH_SHORT);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.broadcast.afterWechatPay");
        // From API 33 a receiver must declare whether it is exported; not exported means only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(afterPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(afterPayReceiver, filter);
        }
    }

    /**
     * Copies the seven signed fields from the server's Payid object into a PayReq and hands it to
     * the WeChat app; the outcome returns later through afterPayReceiver, not from this call.
     */
    public void payWeChat(JSONObject object) {
        PayReq request = new PayReq();
        request.appId = object.getString("appid");
        request.nonceStr = object.getString("noncestr");
        request.partnerId = object.getString("partnerid");
        request.prepayId = object.getString("prepayid");
        request.packageValue = object.getString("package");
        request.timeStamp = object.getString("timestamp");
        request.sign = object.getString("sign");
        LogUtils.d(request.appId);
        LogUtils.d(request.nonceStr);
        LogUtils.d(request.partnerId);
        LogUtils.d(request.prepayId);
        LogUtils.d(request.packageValue);
        LogUtils.d(request.timeStamp);
        LogUtils.d(request.sign);
        api.sendReq(request);
    }

    /**
     * Shared end point of the bank, Alipay and WeChat paths; it broadcasts a repayment notice to
     * other receivers in the app, then shows the success overlay.
     */
    private void paySuccess() {
        Intent intent = new Intent("com.broadcast.afterPay");
        sendBroadcast(intent);
        mPaySuccessLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back hides the first visible overlay in a fixed order: SMS entry, QR code, then success;
        // the screen closes only when none is visible.
        if (mMessageLayout.getVisibility() == View.VISIBLE) {
            mMessageLayout.setVisibility(View.GONE);
        } else if (mCodePayLayout.getVisibility() == View.VISIBLE) {
            mCodePayLayout.setVisibility(View.GONE);
        } else if (mPaySuccessLayout.getVisibility() == View.VISIBLE) {
            mPaySuccessLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Takes the first card on file as the default; with an empty list the label stays empty, and
     * onClick then blocks bank payment until a card is picked.
     */
    @Override
    public void handleData(BankCardBean bean) {
        List<BankCardBean.DataBean> data = bean.getData();
        if (data.size() > 0) {
            BankCardBean.DataBean dataBean = data.get(0);
            mBankCardNo = dataBean.getCardNo();
            String bankCode = dataBean.getBankCode();
            setBankText(bankCode);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setBankText(String bankCode) {
        Drawable img = getResources().getDrawable(BankUtils.getBankIc(bankCode));
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mTxtBankCard.setCompoundDrawables(img, null, null, null);
        mTxtBankCard.setText(BankUtils.getBankName(bankCode) + "(" + mBankCardNo + ")");
    }

    @Override
    public void handleData(TakeCashBean bean) {
        TakeCashBean.DataBean data = bean.getData();
        TakeCashBean.DataBean.UserInfoBean userInfo = data.getUserInfo();
        String limit = userInfo.getBorrowLimit();
        TakeCashBean.DataBean.UserInfoBean.ConfigBean config = userInfo.getConfig().get(0);
        String loanPeriod = config.getLoanPeriod();
        Intent intent = new Intent();
        intent.setClass(mContext, ConfirmBorrowActivity.class);
        intent.putExtra("Money", limit);
        intent.putExtra("Period", loanPeriod);
        intent.putExtra("maxMoney", limit);
        startActivity(intent);
        finish();
    }

    @Override
    public void failNet() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initWechatBroadcast, so the receiver lives exactly as
        // long as the activity.
        unregisterReceiver(afterPayReceiver);
    }
}

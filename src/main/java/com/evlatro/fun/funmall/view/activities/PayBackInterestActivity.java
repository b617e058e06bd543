/*
 * Lets the user pay the interest and service fee on one borrow, identified by the intent's
 * borrowNo, by bank card, Alipay or WeChat. On start it asks the presenter for the user's first
 * bank card, which arrives in handleData, and fetches a recommended product. The pay button
 * branches on mPayType. Bank card sends an SMS code, then posts the code with the card. Alipay and
 * WeChat post a defer request and launch the returned order in the SDK, unless a stored flag
 * switches them to a static QR-code overlay. Every confirmed payment ends in paySuccess, which
 * broadcasts and closes the screen.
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
import com.evlatro.fun.funmall.model.data.DeferGoodsBean;
import com.evlatro.fun.funmall.presenters.BankCardPresenterImpl;
import com.evlatro.fun.funmall.presenters.interfaces.IBankCardPresenter;
import com.evlatro.fun.funmall.utils.BankUtils;
import com.evlatro.fun.funmall.utils.LogUtils;
import com.evlatro.fun.funmall.utils.PermissionUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.UIHelper;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.NetCallBack;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;
import com.evlatro.fun.funmall.utils.aliPayUtils.PayResult;
import com.evlatro.fun.funmall.view.interfaces.IBankCardView;
import com.evlatro.fun.funmall.web.WebActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lsp.com.lib.PasswordInputEdt;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 还息（展期）支付页面，支持银行卡、支付宝和微信支付
 */

public class PayBackInterestActivity extends MainActivity
        implements IBankCardView, EasyPermissions.PermissionCallbacks {

    //微信回调
    private BroadcastReceiver afterPayReceiver;
    /**
     * Request code for the card picker; onActivityResult only accepts a result carrying this code
     * together with result code 2.
     */
    private static final int REQUESTCODE = 8;
    private TextView mTxtBankCard, mTxtCodeName;
    /**
     * Chosen payment method: 1 WeChat, 2 Alipay, 4 bank card. initView sets it to 4 and only the
     * three method rows change it; getMap and the getInfo response both branch on it.
     */
    private int mPayType;
    private RelativeLayout mMessageLayout, mCodePayLayout;

    private ImageView mImgGoods, mImgCode, mImgBankPay, mImgWechatPay, mImgAliPay;
    private TextView mTxtGoodsDetail, mPriceTxt, mTxtGoodsPrice, mTxtGoodsTitle, mCodePayTitle;
    /**
     * mCode is filled only when the SMS input is complete. mGoodsId stays null until the goods
     * list returns an item. mBankCardNo comes from handleData or the card picker.
     */
    private String mCode, mGoodsId, mBankCardNo;

    //笔数Id;
    private String mBorrowNo;
    /**
     * Presenter that loads the bank card list and calls back into handleData and the loading
     * methods.
     */
    private IBankCardPresenter mPresenter;
    /**
     * Raw fee strings from the intent, summed for the amount-due label; either may be null if the
     * caller omitted it.
     */
    private String mRateFee, mServiceFee;
    //微信支付建立链接
    private IWXAPI api;
    /**
     * Tags messages posted from the Alipay worker thread so mHandler ignores any other message.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * Saves the QR bitmap passed from createCodeBitmap to the gallery. It does not check msg.what,
     * so every message it receives is treated as a bitmap.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap img = (Bitmap) msg.obj;
            // 保存图片
            UIHelper.saveImageToGallery(mContext, img);
        }
    };
    /**
     * Delivers the Alipay result back on the main thread, so toasts and finish() run on the UI
     * thread after payV2 returns on the worker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                LogUtils.d("Pay:" + payResult.getResult());
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" counts as success and closes the screen. "8000" shows a
                // pending toast and leaves the screen open. Any other status is reported as a
                // failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    makeToast("支付成功", Toast.LENGTH_SHORT);
                    paySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    makeToast("支付结果确认中", Toast.LENGTH_SHORT);
                } else {
                    makeToast("支付失败", Toast.LENGTH_SHORT);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent must run before initView, which reads the fees, and before initData, whose
        // goods request sends mBorrowNo.
        addBodyView(R.layout.activity_pay_back_interest);
        setTitle(resToString(R.string.pay_back_interest_title));
        mPresenter = new BankCardPresenterImpl(this);
        //微信支付
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        initIntent();
        initView();
        initData();
        // The receiver registered here is paired with unregisterReceiver in onDestroy.
        initWechatBroadcast();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra; a null borrowNo is still sent in the
        // request maps.
        mBorrowNo = intent.getStringExtra("borrowNo");
        mServiceFee = intent.getStringExtra("service_fee");
        mRateFee = intent.getStringExtra("rate_fee");
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_pay).setOnClickListener(this);
        mPriceTxt = findViewById(R.id.txt_price);
        TextView waitPay = findViewById(R.id.txt_wait_pay);
        // The total is shown only when both fees are present. For example, service_fee "10.5" and
        // rate_fee "2" display "12.5".
        if (mServiceFee != null && mRateFee != null) {
            double waitPayNum = Double.valueOf(mServiceFee) + Double.valueOf(mRateFee);
            waitPay.setText(String.valueOf(waitPayNum));
        }
        //银行卡支付
        findViewById(R.id.layout_other_card).setOnClickListener(this);
        findViewById(R.id.layout_bank_pay).setOnClickListener(this);
        mImgBankPay = findViewById(R.id.img_bank_pay);
        // Bank card starts selected, matching the default mPayType of 4.
        mImgBankPay.setSelected(true);
        mPayType = 4;
        //阿里支付
        findViewById(R.id.layout_ali_pay).setOnClickListener(this);
        mImgAliPay = findViewById(R.id.img_ali_pay);
        //微信支付
        findViewById(R.id.layout_wechat_pay).setOnClickListener(this);
        mImgWechatPay = findViewById(R.id.img_wechat_pay);


        mTxtBankCard = findViewById(R.id.txt_bank_card);
        //短信验证码
        mMessageLayout = findViewById(R.id.message_layout);
        mMessageLayout.setOnClickListener(this);
        PasswordInputEdt pwd = findViewById(R.id.password);
        // Once the code field is complete, the code is stored and the Defer endpoint is posted
        // with getMap, which adds cardNo and smsCode only while mPayType is 4.
        pwd.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String str) {
                mCode = str;
                getInfo("https://api.example/Borrow/Defer", getMap());
            }
        });
        //微信，支付宝二维码支付
        mCodePayLayout = findViewById(R.id.other_pay_layout);
        mCodePayLayout.setOnClickListener(this);
        mCodePayTitle = findViewById(R.id.txt_pay_way_title);
        mImgCode = findViewById(R.id.img_code);
        mTxtCodeName = findViewById(R.id.txt_code_master);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_save_code).setOnClickListener(this);
        //推荐商品
        findViewById(R.id.goods_layout).setOnClickListener(this);
        mImgGoods = findViewById(R.id.img_goods);
        mTxtGoodsTitle = findViewById(R.id.txt_goods_title);
        mTxtGoodsDetail = findViewById(R.id.txt_goods_detail);
        mTxtGoodsPrice = findViewById(R.id.goods_price);
    }

    private void initData() {
        mPresenter.getInfo(getBankMap());
        getGoodsInfo(getGoodsMap());
    }

    private void getGoodsInfo(Map<String, Object> map) {
        showLoading();
        // Only the first item of the list is shown. The loading dialog is closed from onFailed or
        // onComplete, not from onSuccess.
        RequestSever.post("https://api.example/home/GetDeferCommodityList", map, new NetCallBack(mContext, new NetCallBack.IParseJsonDataCallBack() {
            @Override
            public void onSuccess(String json) {
                DeferGoodsBean deferGoodsBean = DeferGoodsBean.JSONStrToJavaBeanObj(json);
                List<DeferGoodsBean.DataBean> dataBeanList = deferGoodsBean.getData();
                // With an empty list the goods card keeps its layout defaults and mGoodsId stays
                // null, so tapping it does nothing.
                if (dataBeanList.size() <= 0) {
                    return;
                }
                DeferGoodsBean.DataBean dataBean = dataBeanList.get(0);
                mGoodsId = dataBean.getId();
                String url = dataBean.getIcon();
                // An empty icon URL falls back to the no-network image instead of handing Glide an
                // empty source.
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(mContext).load(url).into(mImgGoods);
                } else {
                    mImgGoods.setImageResource(R.mipmap.no_net);
                }
                mTxtGoodsTitle.setText(dataBean.getTitle());
                mTxtGoodsDetail.setText(dataBean.getProductName());
                mTxtGoodsPrice.setText(dataBean.getNowPrice());
                // The product's current price is also written into the page's main price label.
                mPriceTxt.setText(dataBean.getNowPrice());
            }

            @Override
            public void onFailed() {
                closeLoading();
            }

            @Override
            public void onComplete() {
                closeLoading();
            }
        }));
    }

    private Map<String, Object> getBankMap() {
        Map<String, Object> map = new HashMap<>();
        // The bank request sends the key "CustomerId", while the goods map below sends
        // "customerId"; each endpoint receives its own spelling.
        String customerId = SharedPreferencesUtils.getString("CustomerId", "10000");
        map.put("CustomerId", customerId);
        return map;
    }

    private Map<String, Object> getGoodsMap() {
        Map<String, Object> map = new HashMap<>();
        String customerId = SharedPreferencesUtils.getString("CustomerId", "10000");
        map.put("customerId", customerId);
        map.put("borrowNo", mBorrowNo);
        return map;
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
                // A stored flag of "0" replaces the SDK payment with the QR overlay. The default
                // "1" means a missing flag keeps the SDK path.
                if (mPayType == 1 && SharedPreferencesUtils.getString("IsShowWeiXin", "1").equals("0")) {
                    initCodeLayout(1);
                    return;
                }
                if (mPayType == 2 && SharedPreferencesUtils.getString("IsShowZhiFuBao", "1").equals("0")) {
                    initCodeLayout(2);
                    return;
                }
                if (mPayType == 4) {
                    // Both the displayed card text and the card number must be set; setBankText
                    // fills the text only after the number is assigned.
                    if (TextUtils.isEmpty(mTxtBankCard.getText()) || TextUtils.isEmpty(mBankCardNo)) {
                        makeToast(getString(R.string.confirm_borrowed_info_card), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The bank-card path stops here; the actual Defer request is sent later, when
                    // the SMS code is entered.
                    getCode("https://api.example/Customer/SendSMS", getMessageMap());
                    return;
                }
                // Reached only for WeChat or Alipay when the QR overlay is not forced.
                getInfo("https://api.example/Borrow/Defer", getMap());
                break;
            case R.id.layout_other_card:
                Intent intent = new Intent(mContext, MyBankCardActivity.class);
                intent.putExtra("from", "no_mine");
                // The picker's choice returns through onActivityResult with REQUESTCODE.
                startActivityForResult(intent, REQUESTCODE);
                break;
            //微信支付
            case R.id.layout_wechat_pay:
                mPayType = 1;
                mImgWechatPay.setSelected(true);
                mImgAliPay.setSelected(false);
                mImgBankPay.setSelected(false);
                break;
            case R.id.layout_ali_pay:
                mPayType = 2;
                mImgAliPay.setSelected(true);
                mImgWechatPay.setSelected(false);
                mImgBankPay.setSelected(false);
                break;
            //银行卡认证支付
            case R.id.layout_bank_pay:
                mPayType = 4;
                mImgWechatPay.setSelected(false);
                mImgAliPay.setSelected(false);
                mImgBankPay.setSelected(true);
                break;
            case R.id.btn_save_code:
                // Saving is started either through handleWithPermission or, after a grant dialog,
                // through onPermissionsGranted with READ_PHONE_CODE; both lead to
                // createCodeBitmap.
                PermissionUtils.requestPermission(this,
                        new String[]{ Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        new PermissionUtils.PermissionListener() {
                            @Override
                            public void handleWithPermission() {
                                createCodeBitmap();
                            }
                        }, resToString(R.string.need_read_phone_permission), PermissionUtils.READ_PHONE_CODE);
                break;
            case R.id.close:
                mCodePayLayout.setVisibility(View.GONE);
                break;
            case R.id.goods_layout:
                if (!TextUtils.isEmpty(mGoodsId)) {
                    Intent goodsIntent = new Intent(mContext, WebActivity.class);
                    // The product page URL is the fixed prefix plus the goods id, opened in the
                    // in-app web screen.
                    goodsIntent.putExtra("url", "http://h5.example/#/product/" + mGoodsId);
                    startActivity(goodsIntent);
                }
                break;
        }
    }

    /**
     * Fills the QR overlay from stored URLs and payee names, which default to empty strings. Type
     * 1 uses the WeChat values and type 2 the Alipay values; any other type only makes the overlay
     * visible.
     */
    private void initCodeLayout(int type) {
        String weChatPayUrl = SharedPreferencesUtils.getString("wechat_pay_url", "");
        String aliPayUrl = SharedPreferencesUtils.getString("ali_pay_url", "");
        String weChatPayName = SharedPreferencesUtils.getString("wechat_pay_name", "");
        String aliPayName = SharedPreferencesUtils.getString("ali_pay_name", "");
        if (type == 1) {
            mCodePayTitle.setText(R.string.pay_back_wechat);
            Drawable drawable = getResources().getDrawable(R.mipmap.we_chat_pay_way);
            // setCompoundDrawables draws with the drawable's current bounds, so without setBounds
            // the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCodePayTitle.setCompoundDrawables(drawable, null, null, null);
            mTxtCodeName.setText(weChatPayName);
            Glide.with(mContext).load(weChatPayUrl).asBitmap().into(mImgCode);
        }
        if (type == 2) {
            mCodePayTitle.setText(R.string.pay_back_ali);
            Drawable drawable = getResources().getDrawable(R.mipmap.ali_pay_way);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCodePayTitle.setCompoundDrawables(drawable, null, null, null);
            Glide.with(mContext).load(aliPayUrl).asBitmap().into(mImgCode);
            mTxtCodeName.setText(aliPayName);
        }
        mCodePayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PermissionUtils.READ_PHONE_CODE) {
            createCodeBitmap();
        }
    }

    /**
     * Saves whatever image Glide put into the QR view. A null drawable means nothing loaded, so
     * the user gets a toast instead. A non-null drawable is cast to BitmapDrawable.
     */
    private void createCodeBitmap() {
        Drawable drawable = mImgCode.getDrawable();
        if (drawable == null) {
            makeToast("加载二维码失败", Toast.LENGTH_SHORT);
            return;
        }
        // The message keeps the default what of 0, which handler does not check.
        Message message = new Message();
        message.obj = ((BitmapDrawable) drawable).getBitmap();
        handler.sendMessage(message);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 获取短信验证码
     */
    private void getCode(String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(result);
                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                if (json.getIntValue("code") == 200) mMessageLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingDialog.closeLoadDialog();
            }
        });
    }

    private Map<String, Object> getMessageMap() {
        Map<String, Object> map = new HashMap<>();
        // The phone number comes from preferences with a fallback of "10000"; type is sent as the
        // fixed string "6".
        String phoneNum = SharedPreferencesUtils.getString("phone", "10000");
        map.put("phone", phoneNum);
        map.put("type", "6");
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 2 from the picker changes the card. Any other result, including a
        // cancel, keeps the current card.
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            mBankCardNo = data.getStringExtra("BankCardNo");
            setBankText(data.getStringExtra("BankCode"));
        }
    }

    /**
     * Builds the body for the Defer endpoint. mCode is null until the SMS input
     * completes.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        String customerId = SharedPreferencesUtils.getString("CustomerId", "10000");
        map.put("CustomerId", customerId);
        map.put("borrowNo", mBorrowNo);
        //设置支付方式
        // 1代表微信，2代表支付宝，4代表银行卡支付
        map.put("payType", mPayType);
        //银行支付传入卡号和验证码
        if (mPayType == 4) {
            map.put("cardNo", mBankCardNo);
            map.put("smsCode", mCode);
        }
        return map;
    }

    /**
     * 下一步操作
     */
    private void getInfo(String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(result);
                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                if (json.getInteger("code") == 200) {
                    JSONObject data = json.getJSONObject("data");
                    if (mPayType == 1) {
                        JSONObject jsonObject = data.getJSONObject("Payid");
                        payWeChat(jsonObject);
                        return;
                    }
                    if (mPayType == 2) {
                        String aliInfo = data.getString("Payid");
                        aliPay(aliInfo);
                        return;
                    }
                    paySuccess();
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
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler tagged with SDK_PAY_FLAG.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBackInterestActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * WeChat's outcome arrives as a local broadcast, not as a return value. A missing payResult
     * extra defaults to false and is reported as a failure.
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
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(afterPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(afterPayReceiver, filter);
        }
    }

    //调起微信支付
    public void payWeChat(JSONObject jsonObject) {
        PayReq req = new PayReq();
        req.appId = jsonObject.getString("appid");
        req.nonceStr = jsonObject.getString("noncestr");
        req.partnerId = jsonObject.getString("partnerid");
        req.prepayId = jsonObject.getString("prepayid");
        req.packageValue = jsonObject.getString("package");
        req.timeStamp = jsonObject.getString("timestamp");
        req.sign = jsonObject.getString("sign");
        api.sendReq(req);
    }

    /**
     * Shared end of all three payment paths: it notifies other screens listening for
     * "com.broadcast.afterPay" and closes this one.
     */
    private void paySuccess() {
        sendBroadcast(new Intent("com.broadcast.afterPay"));
        finish();
    }

    /**
     * Back closes the SMS layer first, then the QR overlay, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mMessageLayout.getVisibility() == View.VISIBLE) {
            mMessageLayout.setVisibility(View.GONE);
        } else if (mCodePayLayout.getVisibility() == View.VISIBLE) {
            mCodePayLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Presenter callback with the user's cards. The first card becomes the default. An empty list
     * leaves the card unset, so bank payment is refused with a toast.
     */
    @Override
    public void handleData(BankCardBean bankCardBean) {
        List<BankCardBean.DataBean> dataBean = bankCardBean.getData();
        if (dataBean.size() <= 0) {
            return;
        }
        BankCardBean.DataBean bean = dataBean.get(0);
        mBankCardNo = bean.getCardNo();
        setBankText(bean.getBankCode());
    }

    /**
     * Shows the bank icon and "name(cardNo)" for the given code, reading mBankCardNo, so callers
     * must assign the number first, as both callers do.
     */
    @SuppressLint("SetTextI18n")
    private void setBankText(String bankCode) {
        Drawable drawable = getResources().getDrawable(BankUtils.getBankIc(bankCode));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTxtBankCard.setCompoundDrawables(drawable, null, null, null);
        mTxtBankCard.setText(BankUtils.getBankName(bankCode) + "(" + mBankCardNo + ")");
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call made in onCreate.
        super.onDestroy();
        unregisterReceiver(afterPayReceiver);
    }

}

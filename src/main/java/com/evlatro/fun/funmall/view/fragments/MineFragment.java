/*
 * Personal-centre screen that loads the customer profile and routes taps to other screens.
 * onCreateView wires the views, each with this fragment as its click handler, then fetches the
 * profile and registers a receiver that refetches it when a payment broadcast arrives. A
 * successful response fills in the phone number, name, today's repayment and loan limit, and also
 * caches the name in SharedPreferences. onClick switches on the view id. The two record screens
 * are gated by isNeedCertify, which reads four verification flags from preferences.
 * Swipe-to-refresh refetches the profile, and so does showing the fragment again while it is still
 * uncertified.
 */
package com.evlatro.fun.funmall.view.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.BaseFragment;
import com.evlatro.fun.funmall.custom.IOSDialog;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.listeners.AfterPayListener;
import com.evlatro.fun.funmall.model.data.UserBean;
import com.evlatro.fun.funmall.receivers.AfterPayReceiver;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.UIHelper;
import com.evlatro.fun.funmall.utils.Xutils.NetCallBack;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;
import com.evlatro.fun.funmall.view.activities.BorrowRecordActivity;
import com.evlatro.fun.funmall.view.activities.GoodsRecordActivity;
import com.evlatro.fun.funmall.view.activities.MineMessageActivity;
import com.evlatro.fun.funmall.view.activities.MineSetActivity;
import com.evlatro.fun.funmall.view.activities.MyBankCardActivity;
import com.evlatro.fun.funmall.view.activities.SuggestActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment {

    private TextView mAccountMoney;
    private TextView mRefundToday;
    private TextView mTxtPhone;
    /**
     * Kept so that onDestroy unregisters the same instance that initBroadcast registered.
     */
    private AfterPayReceiver afterPayReceiver;
    private TextView mTxtName;
    private View mView;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * The views must exist before initData, because the response callbacks and closeLoading use
     * them. The broadcast receiver is registered last.
     */
    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, null);
        initView();
        initData();
        initBroadcast();
        return mView;
    }

    public void initView() {
        //头部布局
        ViewGroup.LayoutParams lp = mView.findViewById(R.id.view_state_bar).getLayoutParams();
        // Gives the top spacer view the height returned by getStatusBarHeight().
        lp.height = getStatusBarHeight();

        ImageView img = mView.findViewById(R.id.img_head);
        // Every clickable view set up here goes to onClick(View) below.
        img.setOnClickListener(this);

        View myOrder = mView.findViewById(R.id.myOrder);
        myOrder.setOnClickListener(this);

        View mineSet = mView.findViewById(R.id.mine_set);
        mineSet.setOnClickListener(this);

        //商品记录
        View layoutRecordGoods = mView.findViewById(R.id.layout_record_goods);
        layoutRecordGoods.setOnClickListener(this);

        //借款记录
        View layoutRecord = mView.findViewById(R.id.layout_record);
        layoutRecord.setOnClickListener(this);

        //意见反馈
        View layoutSuggest = mView.findViewById(R.id.layout_suggest);
        layoutSuggest.setOnClickListener(this);

        //客服
        View layoutMyService = mView.findViewById(R.id.layout_my_service);
        layoutMyService.setOnClickListener(this);

        //我的银行卡
        View layoutMyBankCard = mView.findViewById(R.id.layout_my_bank_card);
        layoutMyBankCard.setOnClickListener(this);

        //近期待还
        View layoutWaitPayRecent = mView.findViewById(R.id.layout_wait_pay_recent);
        layoutWaitPayRecent.setOnClickListener(this);

        //全部状态
        LinearLayout layoutWaitPay = mView.findViewById(R.id.layout_wait_pay);
        LinearLayout layoutWaitSend = mView.findViewById(R.id.layout_wait_send);
        LinearLayout layoutWaitReceipt = mView.findViewById(R.id.layout_wait_get);
        LinearLayout layoutRefuse = mView.findViewById(R.id.layout_refuse);

        layoutWaitPay.setOnClickListener(this);
        layoutWaitSend.setOnClickListener(this);
        layoutWaitReceipt.setOnClickListener(this);
        layoutRefuse.setOnClickListener(this);

        //消息
        ImageView imgMsg = mView.findViewById(R.id.img_message);
        imgMsg.setOnClickListener(this);

        //今日应还
        mRefundToday = mView.findViewById(R.id.txt_refund_today);
        //借款额度
        mAccountMoney = mView.findViewById(R.id.txt_account_money);
        mTxtName = mView.findViewById(R.id.txt_name);
        mTxtPhone = mView.findViewById(R.id.txt_phone);
        // Shows the cached phone number at once; the profile response replaces it.
        mTxtPhone.setText(SharedPreferencesUtils.getString("phone", getString(R.string.empty)));

        mRefreshLayout = mView.findViewById(R.id.refresh_layout);
        // A swipe refetches the profile. The spinner is stopped in closeLoading.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                initData();
            }
        });
    }

    private void initData() {
        getInfo("https://api.lendmall.example/Customer/GetCustomer", getMap());
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Sends only the customer id, which falls back to "10000" when none is stored.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        return map;
    }

    private void getInfo(String url, Map<String, Object> params) {

        // The dialog is shown on every fetch, swipe refreshes included.
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, params, new NetCallBack(mContext, new NetCallBack.IParseJsonDataCallBack() {
            @Override
            public void onSuccess(String result) {
                closeLoading();
                UserBean bean = UserBean.JSONStrToJavaBeanObj(result);
                int code = bean.getCode();
                UserBean.DataBean data = bean.getData();
                // Fields are read only when code is 200. Any other code leaves every view
                // unchanged.
                if (code == 200) {

                    UserBean.DataBean.CustomerBean customer = data.getCustomer();
                    mTxtPhone.setText(customer.getPhoneNo());

                    String name = customer.getTrueName();
                    mTxtName.setText(name);
                    // The name is stored under "name" every time a profile loads.
                    SharedPreferencesUtils.commitString("name", name);

                    mRefundToday.setText(data.getRecentRepay());
                    String money = customer.getLoanLimit();
                    // An empty loan limit keeps the previous text. Today's repayment, by contrast,
                    // is always overwritten.
                    if (!TextUtils.isEmpty(money)) {
                        mAccountMoney.setText(money);
                    }
                }
            }

            @Override
            public void onFailed() {
                closeLoading();
            }

            @Override
            public void onComplete() {
                // Runs after onSuccess or onFailed have already called closeLoading.
                closeLoading();
            }
        }));
    }

    /**
     * 点击事件
     */
    @Override public void onClick(View v) {
        // Repeated fast taps are dropped before any intent is built. One Intent is made here and
        // each case only sets its target class.
        if (UIHelper.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_message:
                intent.setClass(mContext, MineMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_set://设置
                intent.setClass(mContext, MineSetActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_record://借款记录
            case R.id.myOrder:

                // If any verification flag is missing, the fragment shows a toast and hands off to
                // mListener.doEvent() instead of opening the records screen.
                if (isNeedCertify()) {
                    makeToast(resToString(R.string.take_cash_notice_inspect));
                    mListener.doEvent();
                } else {
                    intent.setClass(mContext, BorrowRecordActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_record_goods://商品记录
                if (isNeedCertify()) {
                    makeToast(resToString(R.string.take_cash_notice_inspect));
                    mListener.doEvent();
                } else {
                    intent.setClass(mContext, GoodsRecordActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_suggest://意见反馈
                intent.setClass(mContext, SuggestActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_service://我的客服

                // "1" opens QQ service through UIHelper, and "2" shows the WeChat id with a copy
                // button. Any other value, including the default "0", does nothing.
                String chatType = SharedPreferencesUtils.getString("ChatType", "0");
                switch (chatType) {
                    case "1":
                        UIHelper.serviceQQ(mContext);
                        break;
                    case "2":

                        IOSDialog.show(mContext, "微信号：" + SharedPreferencesUtils.getString("service_wechat_num", ""), "复制", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only when the dialog's "复制" button is pressed.
                                UIHelper.serviceWeChat(mContext);

                            }
                        });

                        break;
                }

                break;

            case R.id.layout_my_bank_card://我的银行卡
                intent.setClass(mContext, MyBankCardActivity.class);
                // Tells MyBankCardActivity it was opened from this screen, with the value "mine".
                intent.putExtra("from", "mine");
                startActivity(intent);
                break;
            // All six ids fall through to the same "please wait" toast.
            case R.id.img_head: //暂时不做用户信息
            case R.id.layout_wait_pay_recent://近期待还
            case R.id.layout_wait_pay://待还款
            case R.id.layout_wait_send://申请中
            case R.id.layout_wait_get://审核中
            case R.id.layout_refuse://已拒绝
                makeToast(getString(R.string.pls_wait_us));
                break;

        }
    }

    /**
     * Unlike the list fragments, this always waits 1000 ms before stopping the swipe spinner,
     * whatever started the refresh.
     */
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
        if (mRefreshLayout.isRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }
    }

    /**
     * True when any of the four flags is false or not stored. For example, three flags true and
     * IsZhimaVerify unset gives true. Static, so it depends only on preferences.
     */
    static boolean isNeedCertify() {
        return (!SharedPreferencesUtils.getBoolean("IsContactVerify", false)) ||
                (!SharedPreferencesUtils.getBoolean("IsIdentityVerify", false)) ||
                (!SharedPreferencesUtils.getBoolean("IsMobSupplierVerify", false)) ||
                (!SharedPreferencesUtils.getBoolean("IsZhimaVerify", false));
    }

    private void initBroadcast() {
        afterPayReceiver = new AfterPayReceiver();
        IntentFilter afterPayFilter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach the receiver.
        afterPayFilter.addAction("com.broadcast.afterPay");
        afterPayReceiver.setListener(new AfterPayListener() {
            @Override
            public void onReceive() {
                initData();
            }
        });
        // Registered on mContext rather than on the fragment, so it stays live until the
        // unregister call in onDestroy.
        mContext.registerReceiver(afterPayReceiver, afterPayFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(afterPayReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when a fragment transaction shows or hides this fragment. It refetches only when
        // the fragment becomes visible and certification is still incomplete.
        if (!hidden) {
            if (isNeedCertify()) {
                initData();
            }
        }
    }
}

/*
 * Home tab showing the customer's borrow limit and a list of mall goods, with a borrow button. Two
 * presenters are made in onCreate and both are asked for data in onCreateView once the views
 * exist. The take-cash reply sets the limit text, stores four verification flags in shared
 * preferences and remembers the amount, period and maximum that the borrow button passes to
 * ConfirmBorrowActivity. The home reply inflates one row per commodity into mLayoutGoods.
 */
package com.evlatro.fun.funmall.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.BaseFragment;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.model.data.HomeBean;
import com.evlatro.fun.funmall.model.data.TakeCashBean;
import com.evlatro.fun.funmall.presenters.HomePresenterImpl;
import com.evlatro.fun.funmall.presenters.TakeCashPresenterImpl;
import com.evlatro.fun.funmall.presenters.interfaces.IHomePresenter;
import com.evlatro.fun.funmall.presenters.interfaces.ITakeCashPresenter;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.view.activities.ConfirmBorrowActivity;
import com.evlatro.fun.funmall.view.interfaces.IHomeView;
import com.evlatro.fun.funmall.view.interfaces.ITakeCashView;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：借款额度与商城
 */
public class HomeFragment extends BaseFragment implements ITakeCashView, IHomeView {

    private View mView;
    private TextView mTxtLimit;
    private LinearLayout mLayoutGoods;
    private ITakeCashPresenter mTakeCashPresenter;
    private IHomePresenter mHomePresenter;
    /**
     * Filled only by the take-cash reply; until it arrives they are null and are passed on as
     * null.
     */
    private String mMoney, mPeriod, mMaxMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built before the view exists so initData can call them from onCreateView.
        mTakeCashPresenter = new TakeCashPresenterImpl(this);
        mHomePresenter = new HomePresenterImpl(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        initView();
        // Requests go out after initView, so the replies can write into mTxtLimit and
        // mLayoutGoods.
        initData();
        return mView;
    }

    @Override
    public void initView() {
        mTxtLimit = mView.findViewById(R.id.txt_limit);
        mLayoutGoods = mView.findViewById(R.id.layout_goods);
        mView.findViewById(R.id.btn_borrow).setOnClickListener(this);
    }

    private void initData() {
        mTakeCashPresenter.getInfo(mContext, getMap());
        mHomePresenter.getInfo(getMap());
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Same customer id lookup as the other screens, with the fixed default when none is
        // stored.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_borrow://立即借款
                // When MineFragment.isNeedCertify() is true the user only sees a notice; otherwise
                // the stored values go to the confirm screen.
                if (MineFragment.isNeedCertify()) {
                    makeToast(resToString(R.string.take_cash_notice_inspect));
                } else {
                    Intent intent = new Intent(mContext, ConfirmBorrowActivity.class);
                    intent.putExtra("Money", mMoney);
                    intent.putExtra("Period", mPeriod);
                    intent.putExtra("maxMoney", mMaxMoney);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }

    @Override
    public void handleData(TakeCashBean bean) {
        TakeCashBean.DataBean.UserInfoBean userInfo = bean.getData().getUserInfo();
        mTxtLimit.setText(userInfo.getBorrowLimit());
        //认证状态，个人中心也读取
        SharedPreferencesUtils.commitBoolean("IsContactVerify", userInfo.isIsContactVerify());
        SharedPreferencesUtils.commitBoolean("IsIdentityVerify", userInfo.isIsIdentityVerify());
        SharedPreferencesUtils.commitBoolean("IsMobSupplierVerify", userInfo.isIsMobSupplierVerify());
        SharedPreferencesUtils.commitBoolean("IsZhimaVerify", userInfo.isIsZhimaVerify());
        //与还款页再借一笔相同
        mMoney = userInfo.getBorrowLimit();
        // The period comes from the first config entry only.
        mPeriod = userInfo.getConfig().get(0).getLoanPeriod();
        // Amount and maximum both start as the borrow limit, so a limit of 5000 gives Money 5000
        // and maxMoney 5000.
        mMaxMoney = userInfo.getBorrowLimit();
    }

    @Override
    public void failNet() {
    }

    @Override
    public void handleData(HomeBean bean) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Commodities are laid out mall by mall, each as one inflated row appended to
        // mLayoutGoods; rows already there are kept.
        for (HomeBean.DataBean.MallBean mall : bean.getData().getMall()) {
            for (HomeBean.DataBean.MallBean.CommodityBean goods : mall.getCommodity()) {
                // Inflated with the parent for layout params but not attached; addView below
                // attaches it.
                View item = inflater.inflate(R.layout.item_home_goods, mLayoutGoods, false);
                ((TextView) item.findViewById(R.id.txt_goods_title)).setText(goods.getTitle());
                ((TextView) item.findViewById(R.id.txt_goods_price)).setText(getString(R.string.num_yang_demo, String.valueOf(goods.getPrice())));
                // Glide loads the icon into the row's image view asynchronously, tied to mContext.
                Glide.with(mContext).load(goods.getIcon()).into((ImageView) item.findViewById(R.id.img_goods));
                mLayoutGoods.addView(item);
            }
        }
    }
}

/*
 * Shows one loan, identified by the borrowNo intent extra, by asking the presenter for its details
 * and rendering what it hands back to handleData. The presenter drives the loading dialog through
 * showLoading and closeLoading. The delivered bean is kept in mData so the two action buttons can
 * forward the remaining amount or the fee figures to the repayment screens. Server flags decide
 * which of those buttons are visible.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.model.data.BorrowDetailBean;
import com.evlatro.fun.funmall.presenters.BorrowDetailPresenterImpl;
import com.evlatro.fun.funmall.presenters.interfaces.IBorrowDetailPresenter;
import com.evlatro.fun.funmall.utils.BankUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.view.interfaces.IBorrowDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 借款详情：借款信息、还款信息与借款进度，可去还款或还息展期
 */
public class BorrowDetailActivity extends MainActivity implements IBorrowDetailView {

    private String mBorrowNo;
    private IBorrowDetailPresenter mPresenter;
    /**
     * Set only in handleData; onClick reads its repay and borrow sections.
     */
    private BorrowDetailBean.DataBean mData;

    private TextView mTxtBorrowAmount, mTxtIncomeAmount, mTxtServiceFee, mTxtRateFee, mTxtPeriod, mTxtBorrowTime, mTxtBankCard;
    private TextView mTxtRemainAmount, mTxtExpireTime;
    private LinearLayout mLayoutTrace;
    private Button mBtnPayBack, mBtnPayInterest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_borrow_detail);
        setTitle(resToString(R.string.borrow_detail_title));
        // The loan number is read once here and reused both for the request and for the extras
        // passed on from onClick.
        mBorrowNo = getIntent().getStringExtra("borrowNo");
        mPresenter = new BorrowDetailPresenterImpl(this);
        // Views are looked up before the request starts because handleData writes into them.
        initView();
        mPresenter.getInfo(mContext, getMap());
    }

    @Override
    public void initView() {
        mTxtBorrowAmount = findViewById(R.id.txt_borrow_amount);
        mTxtIncomeAmount = findViewById(R.id.txt_income_amount);
        mTxtServiceFee = findViewById(R.id.txt_service_fee);
        mTxtRateFee = findViewById(R.id.txt_rate_fee);
        mTxtPeriod = findViewById(R.id.txt_period);
        mTxtBorrowTime = findViewById(R.id.txt_borrow_time);
        mTxtBankCard = findViewById(R.id.txt_bank_card);
        mTxtRemainAmount = findViewById(R.id.txt_remain_amount);
        mTxtExpireTime = findViewById(R.id.txt_expire_time);
        mLayoutTrace = findViewById(R.id.layout_trace);
        mBtnPayBack = findViewById(R.id.btn_pay_back);
        mBtnPayBack.setOnClickListener(this);
        mBtnPayInterest = findViewById(R.id.btn_pay_interest);
        mBtnPayInterest.setOnClickListener(this);
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Falls back to the customer id 10000 when none was saved at login.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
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
    public void handleData(BorrowDetailBean bean) {
        mData = bean.getData();
        BorrowDetailBean.DataBean.BorrowInfoBean borrowInfo = mData.getBorrowInfo();
        // Every amount goes through the same money template with the raw server value. The card is
        // shown as the bank name followed by the card number in parentheses.
        mTxtBorrowAmount.setText(getString(R.string.borrow_detail_money, borrowInfo.getBorrowAmount()));
        mTxtIncomeAmount.setText(getString(R.string.borrow_detail_money, borrowInfo.getIncomeAmount()));
        mTxtServiceFee.setText(getString(R.string.borrow_detail_money, borrowInfo.getServiceFee()));
        mTxtRateFee.setText(getString(R.string.borrow_detail_money, borrowInfo.getRateFee()));
        mTxtPeriod.setText(getString(R.string.borrow_detail_period, borrowInfo.getLoanPeriod()));
        mTxtBorrowTime.setText(borrowInfo.getBorrowTime());
        mTxtBankCard.setText(BankUtils.getBankName(borrowInfo.getBankCode()) + "(" + borrowInfo.getBankCardNo() + ")");
        BorrowDetailBean.DataBean.RepayInfoBean repayInfo = mData.getRepayInfo();
        mTxtRemainAmount.setText(getString(R.string.borrow_detail_money, repayInfo.getRemainAmount()));
        mTxtExpireTime.setText(repayInfo.getExpireTime());
        // Each button is shown only when its server flag is true and is removed from the layout
        // otherwise.
        mBtnPayBack.setVisibility(borrowInfo.isIsShowRepayment() ? View.VISIBLE : View.GONE);
        mBtnPayInterest.setVisibility(borrowInfo.isIsShowDelay() ? View.VISIBLE : View.GONE);
        //借款进度
        mLayoutTrace.removeAllViews();
        // Old rows are cleared first so a repeated delivery does not duplicate the trace. A null
        // trace list leaves the section empty after the fields above are filled.
        List<BorrowDetailBean.DataBean.TraceBean> traces = mData.getTrace();
        if (traces == null) {
            return;
        }
        for (BorrowDetailBean.DataBean.TraceBean trace : traces) {
            // Inflating against the container with attach set to false gives the row its
            // LinearLayout params, while addView below does the attaching, one row per trace entry
            // in server order.
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_borrow_trace, mLayoutTrace, false);
            ((TextView) item.findViewById(R.id.txt_trace_summary)).setText(trace.getSummary());
            ((TextView) item.findViewById(R.id.txt_trace_time)).setText(trace.getCreateTime());
            mLayoutTrace.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        // The repay screen gets the remaining amount, and the extension screen gets the service
        // and rate fees. Both also receive the borrowNo, and all values come from the same bean
        // that filled the labels.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_pay_back://还款
                intent.setClass(mContext, PayBackActivity.class);
                intent.putExtra("borrowNo", mBorrowNo);
                intent.putExtra("borrow_amount", mData.getRepayInfo().getRemainAmount());
                startActivity(intent);
                break;
            case R.id.btn_pay_interest://还息展期
                intent.setClass(mContext, PayBackInterestActivity.class);
                intent.putExtra("borrowNo", mBorrowNo);
                intent.putExtra("service_fee", mData.getBorrowInfo().getServiceFee());
                intent.putExtra("rate_fee", mData.getBorrowInfo().getRateFee());
                startActivity(intent);
                break;
        }
    }
}

/*
 * Confirms a loan whose amount, period and limit arrive as intent extras. On start, the presenter
 * fetches goods for that amount, and handleData wraps each one in a row map with a selection flag
 * for the adapter. The user picks at most one row, and the confirm button sends amount, period and
 * the chosen goods id. The second handleData overload then overwrites the summary labels with the
 * server's figures and toasts its message.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.adapters.BorrowConfirmGoodsAdapter;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.listeners.OnGoodsClickListener;
import com.evlatro.fun.funmall.model.data.BorrowGoodsBean;
import com.evlatro.fun.funmall.model.data.ConfirmBorrowBean;
import com.evlatro.fun.funmall.presenters.ConfirmBorrowPresenterImpl;
import com.evlatro.fun.funmall.presenters.interfaces.IConfirmBorrowPresenter;
import com.evlatro.fun.funmall.utils.BankUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.view.interfaces.IConfirmBorrowView;
import com.evlatro.fun.funmall.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认借款：选择商品后提交借款
 */
public class ConfirmBorrowActivity extends MainActivity implements IConfirmBorrowView {

    //借款金额、期限与最高额度
    private String mMoney, mPeriod, mMaxMoney;
    private IConfirmBorrowPresenter mPresenter;
    /**
     * Shared with the adapter: each entry holds the goods bean under "bean" and a Boolean under
     * "isSelect", and the adapter is notified after every change here.
     */
    private List<Map<String, Object>> mList = new ArrayList<>();
    private BorrowConfirmGoodsAdapter mAdapter;

    private TextView mTxtBorrowAmount, mTxtPeriod, mTxtBankCard, mTxtRepayAmount, mTxtExpireDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_confirm_borrow);
        setTitle(resToString(R.string.confirm_borrow_title));
        Intent intent = getIntent();
        mMoney = intent.getStringExtra("Money");
        mPeriod = intent.getStringExtra("Period");
        mMaxMoney = intent.getStringExtra("maxMoney");
        mPresenter = new ConfirmBorrowPresenterImpl(this);
        initView();
        mPresenter.borrowGoods(mContext, getGoodsMap());
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.txt_max_money)).setText(getString(R.string.confirm_borrow_max_money, mMaxMoney));
        mTxtBorrowAmount = findViewById(R.id.txt_borrow_amount);
        mTxtBorrowAmount.setText(getString(R.string.borrow_detail_money, mMoney));
        mTxtPeriod = findViewById(R.id.txt_period);
        mTxtPeriod.setText(getString(R.string.borrow_detail_period, mPeriod));
        mTxtBankCard = findViewById(R.id.txt_bank_card);
        mTxtRepayAmount = findViewById(R.id.txt_repay_amount);
        mTxtExpireDate = findViewById(R.id.txt_expire_date);
        findViewById(R.id.btn_confirm_borrow).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BorrowConfirmGoodsAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new OnGoodsClickListener() {
            @Override
            public void onRightClick(View view, int position) {
                //只选中当前商品
                for (int i = 0; i < mList.size(); i++) {
                    // Single selection by rewriting every flag: tapping position 2 of four rows
                    // leaves false, false, true, false.
                    mList.get(i).put("isSelect", i == position);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftClick(View view, int position) {
                // The left tap opens the goods page in the web screen, keyed by the wrapped bean's
                // id.
                BorrowGoodsBean.DataBean bean = (BorrowGoodsBean.DataBean) mList.get(position).get("bean");
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "http://h5.example/#/product/" + bean.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private Map<String, Object> getGoodsMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("money", mMoney);
        return map;
    }

    private Map<String, Object> getConfirmMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("borrowAmount", mMoney);
        map.put("period", mPeriod);
        // Adds commodityId from the selected row. Since onRightClick keeps at most one flag true,
        // at most one id is added, and with no selection the key is absent.
        for (Map<String, Object> goods : mList) {
            // The cast and unboxing rely on every row having been built in handleData with a
            // Boolean flag.
            if ((Boolean) goods.get("isSelect")) {
                map.put("commodityId", ((BorrowGoodsBean.DataBean) goods.get("bean")).getId());
            }
        }
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_borrow:
                mPresenter.confirmBorrowInfo(getConfirmMap());
                break;
        }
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
    public void handleData(BorrowGoodsBean bean) {
        List<BorrowGoodsBean.DataBean> data = bean.getData();
        if (data == null) {
            return;
        }
        // The list is rebuilt from scratch with nothing selected; a null data list keeps the rows
        // already shown.
        mList.clear();
        for (BorrowGoodsBean.DataBean dataBean : data) {
            Map<String, Object> map = new HashMap<>();
            map.put("bean", dataBean);
            map.put("isSelect", false);
            mList.add(map);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleData(ConfirmBorrowBean bean) {
        // Only a 200 code updates the labels, but the message is toasted for every code;
        // String.valueOf turns a missing message into the text null.
        if (bean.getCode() == 200) {
            ConfirmBorrowBean.DataBean.BorrowInfoBean borrowInfo = bean.getData().getBorrowInfo();
            ConfirmBorrowBean.DataBean.RepayInfoBean repayInfo = bean.getData().getRepayInfo();
            mTxtBorrowAmount.setText(getString(R.string.borrow_detail_money, String.valueOf(borrowInfo.getBorrowAmount())));
            mTxtPeriod.setText(getString(R.string.borrow_detail_period, String.valueOf(borrowInfo.getPeriod())));
            mTxtBankCard.setText(BankUtils.getBankName(borrowInfo.getBankCode()) + "(" + borrowInfo.getBankCardNo() + ")");
            mTxtRepayAmount.setText(getString(R.string.borrow_detail_money, String.valueOf(repayInfo.getRepayAmount())));
            mTxtExpireDate.setText(repayInfo.getExpireDate());
        }
        makeToast(String.valueOf(bean.getMessage()), Toast.LENGTH_SHORT);
    }
}

/*
 * Connects the bank-card view to its model. getInfo shows the loading box and passes the endpoint
 * and parameters to BankCardModelImpl. On success it casts the result to BankCardBean for the
 * view.
 */
package com.evlatro.fun.funmall.presenters;

import com.evlatro.fun.funmall.base.IBaseBean;
import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.BankCardModelImpl;
import com.evlatro.fun.funmall.model.data.BankCardBean;
import com.evlatro.fun.funmall.model.interfaces.IBankCardModel;
import com.evlatro.fun.funmall.presenters.interfaces.IBankCardPresenter;
import com.evlatro.fun.funmall.view.interfaces.IBankCardView;

import java.util.Map;

/**
 * 银行卡列表
 */
public class BankCardPresenterImpl implements IBankCardPresenter {
    /**
     * Held for the presenter's lifetime, so callbacks that arrive later still reach this view.
     */
    private IBankCardView mView;
    private IBankCardModel mModel;

    public BankCardPresenterImpl(IBankCardView view) {
        mView = view;
        mModel = new BankCardModelImpl();
    }

    @Override
    public void getInfo(Map<String, Object> params) {
        mView.showLoading();
        // BankCardModelImpl只转发成功与失败，两处都关闭加载框
        mModel.getInfo("https://api.example/Customer/GetBankCardList", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                mView.closeLoading();
                // The cast assumes the model delivers a BankCardBean; any other IBaseBean throws
                // ClassCastException here.
                mView.handleData((BankCardBean) baseBean);
            }

            @Override
            public void onFail() {
                mView.closeLoading();
            }

            @Override
            public void onComplete() {
                mView.closeLoading();
            }
        });
    }
}

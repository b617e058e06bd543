/*
 * Drives the confirm-borrow screen with two independent requests through one
 * ConfirmBorrowModelImpl. borrowGoods fetches the goods list with the caller's Context and
 * forwards it only when its code is 200. confirmBorrowInfo submits the confirmation and forwards
 * whatever bean comes back. Both show the loading box first.
 */
package com.evlatro.fun.funmall.presenters;

import android.content.Context;

import com.evlatro.fun.funmall.base.IBaseBean;
import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.ConfirmBorrowModelImpl;
import com.evlatro.fun.funmall.model.data.BorrowGoodsBean;
import com.evlatro.fun.funmall.model.data.ConfirmBorrowBean;
import com.evlatro.fun.funmall.model.interfaces.IConfirmBorrowModel;
import com.evlatro.fun.funmall.presenters.interfaces.IConfirmBorrowPresenter;
import com.evlatro.fun.funmall.view.interfaces.IConfirmBorrowView;

import java.util.Map;

/**
 * 确认借款：商品列表与提交借款
 */
public class ConfirmBorrowPresenterImpl implements IConfirmBorrowPresenter {
    private IConfirmBorrowView mView;
    private IConfirmBorrowModel mModel;

    public ConfirmBorrowPresenterImpl(IConfirmBorrowView view) {
        mView = view;
        mModel = new ConfirmBorrowModelImpl();
    }

    @Override
    public void borrowGoods(Context context, Map<String, Object> params) {
        mView.showLoading();
        mModel.borrowGoods(context, "https://api.example/home/GetBorrowCommodityList", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                // The cast assumes the model delivers a BorrowGoodsBean.
                BorrowGoodsBean bean = (BorrowGoodsBean) baseBean;
                // A code other than 200 leaves the view without goods data.
                if (bean.getCode() == 200) {
                    mView.handleData(bean);
                }
            }

            @Override
            public void onFail() {
                // When the goods request fails, the view only sees its loading box closed.
                mView.closeLoading();
            }

            @Override
            public void onComplete() {
                mView.closeLoading();
            }
        });
    }

    @Override
    public void confirmBorrowInfo(Map<String, Object> params) {
        mView.showLoading();
        // confirmBorrowInfo只转发成功与失败，两处都关闭加载框
        mModel.confirmBorrowInfo("https://api.example/Borrow/ConfirmBorrow", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                mView.closeLoading();
                // The cast assumes the model delivers a ConfirmBorrowBean.
                mView.handleData((ConfirmBorrowBean) baseBean);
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

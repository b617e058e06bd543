/*
 * Loads one borrow detail. getInfo shows the loading box and asks BorrowDetailModelImpl, passing
 * the caller's Context and parameters. It passes the result to the view only when the result's
 * code is 200.
 */
package com.evlatro.fun.funmall.presenters;

import android.content.Context;

import com.evlatro.fun.funmall.base.IBaseBean;
import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.BorrowDetailModelImpl;
import com.evlatro.fun.funmall.model.data.BorrowDetailBean;
import com.evlatro.fun.funmall.model.interfaces.IBorrowDetailModel;
import com.evlatro.fun.funmall.presenters.interfaces.IBorrowDetailPresenter;
import com.evlatro.fun.funmall.view.interfaces.IBorrowDetailView;

import java.util.Map;

/**
 * 借款详情
 */
public class BorrowDetailPresenterImpl implements IBorrowDetailPresenter {
    private IBorrowDetailView mView;
    private IBorrowDetailModel mModel;

    public BorrowDetailPresenterImpl(IBorrowDetailView view) {
        mView = view;
        mModel = new BorrowDetailModelImpl();
    }

    @Override
    public void getInfo(Context context, Map<String, Object> params) {
        mView.showLoading();
        mModel.getInfo(context, "https://api.example/Borrow/BorrowDetail", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                // The cast assumes the model delivers a BorrowDetailBean.
                BorrowDetailBean bean = (BorrowDetailBean) baseBean;
                // Any other code skips handleData, so the view gets no data and no error call for
                // that response.
                if (bean.getCode() == 200) {
                    mView.handleData(bean);
                }
            }

            @Override
            public void onFail() {
                // On failure the view only sees its loading box closed and is told nothing else.
                mView.closeLoading();
            }

            @Override
            public void onComplete() {
                mView.closeLoading();
            }
        });
    }
}

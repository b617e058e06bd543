/*
 * Loads the borrow-limit data for the take-cash screen. getInfo shows the loading box and queries
 * TakeCashModelImpl with the caller's Context. On success it passes the cast TakeCashBean to the
 * view. Unlike the other presenters here, failure also calls failNet.
 */
package com.evlatro.fun.funmall.presenters;

import android.content.Context;

import com.evlatro.fun.funmall.base.IBaseBean;
import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.TakeCashModelImpl;
import com.evlatro.fun.funmall.model.data.TakeCashBean;
import com.evlatro.fun.funmall.model.interfaces.ITakeCashModel;
import com.evlatro.fun.funmall.presenters.interfaces.ITakeCashPresenter;
import com.evlatro.fun.funmall.view.interfaces.ITakeCashView;

import java.util.Map;

/**
 * 借款额度信息
 */
public class TakeCashPresenterImpl implements ITakeCashPresenter {
    private ITakeCashView mView;
    private ITakeCashModel mModel;

    public TakeCashPresenterImpl(ITakeCashView view) {
        mView = view;
        mModel = new TakeCashModelImpl();
    }

    @Override
    public void getInfo(Context context, Map<String, Object> params) {
        mView.showLoading();
        mModel.getTakeCashInfo(context, "https://api.example/home/GetTakeCashInfo", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                mView.closeLoading();
                // There is no response-code check here; every success callback reaches handleData.
                mView.handleData((TakeCashBean) baseBean);
            }

            @Override
            public void onFail() {
                mView.closeLoading();
                // Called after closeLoading, giving the view its own failure hook beyond hiding
                // the loading box.
                mView.failNet();
            }

            @Override
            public void onComplete() {
                mView.closeLoading();
            }
        });
    }
}

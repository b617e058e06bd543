/*
 * Sends a POST request and hands the raw reply to a NetCallBack, built with the caller's Context
 * and a parser callback. That parser turns success text into a BorrowDetailBean and passes it to
 * the listener. Its onFailed and onComplete are forwarded directly to the listener's onFail and
 * onComplete. Unlike the MyStringCallback models, all three listener hooks can be reached here.
 */
package com.evlatro.fun.funmall.model;

import android.content.Context;

import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.data.BorrowDetailBean;
import com.evlatro.fun.funmall.model.interfaces.IBorrowDetailModel;
import com.evlatro.fun.funmall.utils.Xutils.NetCallBack;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.Map;

public class BorrowDetailModelImpl implements IBorrowDetailModel {
    /**
     * Holds the most recent parsed reply and is overwritten each time a success arrives.
     */
    private BorrowDetailBean mBorrowDetailBean;

    @Override
    public void getInfo(final Context context, final String url, final Map<String, Object> params, final OnNetListener listener) {
        RequestSever.post(url, params, new NetCallBack(context, new NetCallBack.IParseJsonDataCallBack() {
            @Override
            public void onSuccess(String result) {
                mBorrowDetailBean = BorrowDetailBean.JSONStrToJavaBeanObj(result);
                listener.onSuccess(mBorrowDetailBean);
            }

            @Override
            public void onFailed() {
                listener.onFail();
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }
        }));
    }
}

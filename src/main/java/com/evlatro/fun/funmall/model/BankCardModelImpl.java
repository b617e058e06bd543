/*
 * Sends a POST request through RequestSever and turns the reply into a BankCardBean for an
 * OnNetListener. On success, the base callback's onSuccess runs first; the text is then parsed,
 * stored in a field and handed on. On error, the base onError runs and then onFail is called. This
 * callback never calls onComplete.
 */
package com.evlatro.fun.funmall.model;

import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.data.BankCardBean;
import com.evlatro.fun.funmall.model.interfaces.IBankCardModel;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.Map;

public class BankCardModelImpl implements IBankCardModel {
    /**
     * Replaced on every successful reply, so it only ever holds the latest parse.
     */
    private BankCardBean mBankCardBean;

    @Override
    public void getInfo(final String url, final Map<String, Object> params, final OnNetListener listener) {
        RequestSever.post(url, params, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mBankCardBean = BankCardBean.JSONStrToJavaBeanObj(result);
                listener.onSuccess(mBankCardBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                listener.onFail();
            }
        });
    }
}

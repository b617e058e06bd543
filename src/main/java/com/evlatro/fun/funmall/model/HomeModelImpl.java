/*
 * Sends a POST request for home data and parses the reply into a HomeBean. The bean is kept in a
 * field and delivered to an OnNetListener. The base class handlers run first in both branches,
 * errors become onFail, and completion is not reported.
 */
package com.evlatro.fun.funmall.model;

import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.data.HomeBean;
import com.evlatro.fun.funmall.model.interfaces.IHomeModel;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.Map;

public class HomeModelImpl implements IHomeModel {
    /**
     * Holds the latest parsed home reply, replaced on every success.
     */
    private HomeBean mHomeBean;

    @Override
    public void getHomeInfo(String url, Map<String, Object> params, final OnNetListener listener) {
        RequestSever.post(url, params, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mHomeBean = HomeBean.JSONStrToJavaBeanObj(result);
                listener.onSuccess(mHomeBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                listener.onFail();
            }
        });
    }
}

/*
 * Sends a POST request and routes the reply through a NetCallBack built with the given Context.
 * Its parser callback turns success text into a TakeCashBean, stores it and hands it to the
 * listener. Its failure and completion hooks are forwarded directly to onFail and onComplete.
 */
package com.evlatro.fun.funmall.model;

import android.content.Context;

import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.data.TakeCashBean;
import com.evlatro.fun.funmall.model.interfaces.ITakeCashModel;
import com.evlatro.fun.funmall.utils.Xutils.NetCallBack;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.Map;

public class TakeCashModelImpl implements ITakeCashModel {
    /**
     * Overwritten on each successful reply, so it keeps only the latest parse.
     */
    private TakeCashBean mTakeCashBean;

    @Override
    public void getTakeCashInfo(final Context context, String url, Map<String, Object> params, final OnNetListener listener) {
        RequestSever.post(url, params, new NetCallBack(context, new NetCallBack.IParseJsonDataCallBack() {
            @Override
            public void onSuccess(String result) {
                mTakeCashBean = TakeCashBean.JSONStrToJavaBeanObj(result);
                listener.onSuccess(mTakeCashBean);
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

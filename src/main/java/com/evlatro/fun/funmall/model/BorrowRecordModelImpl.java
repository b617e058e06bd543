/*
 * Sends a POST request and parses the reply into a BorrowRecordBean, which is cached in a field
 * and passed to an OnNetListener. The base MyStringCallback handlers run before each forward. An
 * error becomes onFail, and onComplete is never called from here.
 */
package com.evlatro.fun.funmall.model;

import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.data.BorrowRecordBean;
import com.evlatro.fun.funmall.model.interfaces.IBorrowRecordModel;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.Map;

public class BorrowRecordModelImpl implements IBorrowRecordModel {
    /**
     * Overwritten on each successful reply; it holds only the latest result.
     */
    private BorrowRecordBean mBorrowRecordBean;

    @Override
    public void getInfo(String url, Map<String, Object> params, final OnNetListener listener) {

        RequestSever.post(url, params, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mBorrowRecordBean = BorrowRecordBean.JSONStrToJavaBeanObj(result);
                listener.onSuccess(mBorrowRecordBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                listener.onFail();
            }
        });
    }
}

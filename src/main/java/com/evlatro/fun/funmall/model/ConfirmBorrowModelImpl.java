/*
 * Holds two independent requests that share no state besides the class. confirmBorrowInfo posts
 * through a MyStringCallback, which forwards only success and failure. borrowGoods goes through a
 * NetCallBack built with a Context, which also forwards completion. Each method parses its reply
 * into its own bean type, stores it in its own field and passes it to the listener.
 */
package com.evlatro.fun.funmall.model;

import android.content.Context;

import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.data.BorrowGoodsBean;
import com.evlatro.fun.funmall.model.data.ConfirmBorrowBean;
import com.evlatro.fun.funmall.model.interfaces.IConfirmBorrowModel;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.NetCallBack;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.Map;

public class ConfirmBorrowModelImpl implements IConfirmBorrowModel {
    /**
     * Set only by confirmBorrowInfo's success path, and replaced on each reply.
     */
    private ConfirmBorrowBean mConfirmBorrowBean;
    /**
     * Set only by borrowGoods's success path; the two fields never overwrite each other.
     */
    private BorrowGoodsBean mBorrowGoodsBean;
    @Override
   public void confirmBorrowInfo(String url, Map<String, Object> params, final OnNetListener listener) {
        RequestSever.post(url, params, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mConfirmBorrowBean = ConfirmBorrowBean.JSONStrToJavaBeanObj(result);
                listener.onSuccess(mConfirmBorrowBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                listener.onFail();
            }
        });
    }

    @Override
    public void borrowGoods(final Context context, final String url, final Map<String, Object> params, final OnNetListener listener) {
        RequestSever.post(url, params, new NetCallBack(context, new NetCallBack.IParseJsonDataCallBack() {
            @Override
            public void onSuccess(String result) {
                mBorrowGoodsBean = BorrowGoodsBean.JSONStrToJavaBeanObj(result);
                listener.onSuccess(mBorrowGoodsBean);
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

/*
 * Bridges an xUtils string callback to the three-method IParseJsonDataCallBack listener, logging
 * each outcome first. A success forwards the raw body, an error shows a generic network toast and
 * calls onFailed, and the finish hook calls onComplete. A cancel is not forwarded on its own.
 */
package com.evlatro.fun.funmall.utils.Xutils;

import android.content.Context;
import android.widget.Toast;

import com.evlatro.fun.funmall.utils.LogUtils;

import org.xutils.common.Callback;

/**
 * 把请求的成功、失败、结束交给IParseJsonDataCallBack
 */
public class NetCallBack implements Callback.CommonCallback<String> {
    /**
     * Used only to show the error toast.
     */
    private Context mContext;
    private IParseJsonDataCallBack mCallBack;

    public NetCallBack(Context context, IParseJsonDataCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("onSuccess:" + result);
        mCallBack.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.d("onError:" + ex);
        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        mCallBack.onFailed();
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        mCallBack.onComplete();
    }

    public interface IParseJsonDataCallBack {
        void onSuccess(String result);

        void onFailed();

        void onComplete();
    }
}

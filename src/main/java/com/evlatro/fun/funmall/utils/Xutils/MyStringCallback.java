/*
 * Base xUtils callback that logs the success body and errors via LogUtils and ignores cancel and
 * finish; subclasses override hooks and call super to keep the logging.
 */
package com.evlatro.fun.funmall.utils.Xutils;

import com.evlatro.fun.funmall.utils.LogUtils;

import org.xutils.common.Callback;

/**
 * 请求回调基类，界面按需重写并调用super
 */
public class MyStringCallback<T> implements Callback.CommonCallback<T> {
    @Override
    public void onSuccess(T result) {
        LogUtils.d("onSuccess:" + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.d("onError:" + ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}

/*
 * Callback interface for network results: onSuccess carries the parsed bean, while onFail and
 * onComplete carry nothing.
 */
package com.evlatro.fun.funmall.listeners;

import com.evlatro.fun.funmall.base.IBaseBean;

/**
 * 网络请求返回数据，在Presenterr中处理的接口
 */
public interface OnNetListener {
    void onSuccess(IBaseBean baseBean);

    void onFail();

    void onComplete();
}

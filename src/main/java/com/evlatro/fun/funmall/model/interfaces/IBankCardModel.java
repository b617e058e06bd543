/*
 * Model contract that fetches bank-card data and reports back through OnNetListener.
 */
package com.evlatro.fun.funmall.model.interfaces;

import com.evlatro.fun.funmall.listeners.OnNetListener;

import java.util.Map;

public interface IBankCardModel {
    void getInfo(String url, Map<String, Object> params, OnNetListener listener);
}

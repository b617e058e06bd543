/*
 * Model contract with two requests, the borrow confirmation and the borrowable goods list, each
 * answering through OnNetListener; only the goods request takes a Context.
 */
package com.evlatro.fun.funmall.model.interfaces;

import android.content.Context;

import com.evlatro.fun.funmall.listeners.OnNetListener;

import java.util.Map;

public interface IConfirmBorrowModel {
    void confirmBorrowInfo(String url, Map<String, Object> params, OnNetListener listener);

    void borrowGoods(Context context, String url, Map<String, Object> params, OnNetListener listener);
}

/*
 * Presenter contract with two calls: load the borrowable goods list, and submit the borrow
 * confirmation.
 */
package com.evlatro.fun.funmall.presenters.interfaces;

import android.content.Context;

import java.util.Map;

public interface IConfirmBorrowPresenter {
    void borrowGoods(Context context, Map<String, Object> params);

    void confirmBorrowInfo(Map<String, Object> params);
}

/*
 * Presenter contract: load take-cash data, with a Context passed to the model.
 */
package com.evlatro.fun.funmall.presenters.interfaces;

import android.content.Context;

import java.util.Map;

public interface ITakeCashPresenter {
    void getInfo(Context context, Map<String, Object> params);
}

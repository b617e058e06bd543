/*
 * Receives a TakeCashBean through handleData, plus a separate failNet callback that takes no
 * arguments.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;
import com.evlatro.fun.funmall.model.data.TakeCashBean;

public interface ITakeCashView extends IBaseView {
    void handleData(TakeCashBean bean);
    void failNet();
}

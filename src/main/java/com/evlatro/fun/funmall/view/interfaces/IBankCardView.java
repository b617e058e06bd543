/*
 * Callback through which a view receives a loaded BankCardBean.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;
import com.evlatro.fun.funmall.model.data.BankCardBean;

public interface IBankCardView extends IBaseView {
    void handleData(BankCardBean bean);
}

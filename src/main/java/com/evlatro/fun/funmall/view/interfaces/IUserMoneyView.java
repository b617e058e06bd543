/*
 * Callback through which a view receives a loaded UserMoneyBean.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;
import com.evlatro.fun.funmall.model.data.UserMoneyBean;

public interface IUserMoneyView extends IBaseView {
    void handleData(UserMoneyBean bean);
}

/*
 * Callback through which a view receives its loaded BorrowDetailBean.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;
import com.evlatro.fun.funmall.model.data.BorrowDetailBean;

public interface IBorrowDetailView extends IBaseView {
    void handleData(BorrowDetailBean bean);
}

/*
 * Receives two kinds of result through handleData overloads: a BorrowGoodsBean and a
 * ConfirmBorrowBean.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;
import com.evlatro.fun.funmall.model.data.BorrowGoodsBean;
import com.evlatro.fun.funmall.model.data.ConfirmBorrowBean;

public interface IConfirmBorrowView extends IBaseView {
    void handleData(BorrowGoodsBean bean);
    void handleData(ConfirmBorrowBean bean);
}

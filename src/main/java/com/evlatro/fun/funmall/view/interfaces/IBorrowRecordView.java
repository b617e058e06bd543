/*
 * Implemented by the record fragments; handleData receives each fetched page of borrow records.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;
import com.evlatro.fun.funmall.model.data.BorrowRecordBean;

public interface IBorrowRecordView extends IBaseView {
    void handleData(BorrowRecordBean bean);
}

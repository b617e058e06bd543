/*
 * Presenter contract: load borrow records for the given request parameters.
 */
package com.evlatro.fun.funmall.presenters.interfaces;

import java.util.Map;

public interface IBorrowRecordPresenter {
    void getRecordInfo(Map<String, Object> params);
}

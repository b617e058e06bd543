/*
 * Loads a page of borrow records. getRecordInfo shows the loading box and passes the parameters to
 * BorrowRecordModelImpl. On success it hands the cast BorrowRecordBean to the view without
 * checking any response code.
 */
package com.evlatro.fun.funmall.presenters;

import com.evlatro.fun.funmall.base.IBaseBean;
import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.BorrowRecordModelImpl;
import com.evlatro.fun.funmall.model.data.BorrowRecordBean;
import com.evlatro.fun.funmall.model.interfaces.IBorrowRecordModel;
import com.evlatro.fun.funmall.presenters.interfaces.IBorrowRecordPresenter;
import com.evlatro.fun.funmall.view.interfaces.IBorrowRecordView;

import java.util.Map;

/**
 * 借款记录
 */
public class BorrowRecordPresenterImpl implements IBorrowRecordPresenter {
    private IBorrowRecordView mView;
    private IBorrowRecordModel mModel;

    public BorrowRecordPresenterImpl(IBorrowRecordView view) {
        mView = view;
        mModel = new BorrowRecordModelImpl();
    }

    @Override
    public void getRecordInfo(Map<String, Object> params) {
        mView.showLoading();
        // BorrowRecordModelImpl只转发成功与失败，两处都关闭加载框
        mModel.getInfo("https://api.example/Borrow/BorrowList", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                // Because the box is closed before handleData, a loading box opened from inside
                // handleData is not shut by this callback.
                mView.closeLoading();
                // The cast assumes the model delivers a BorrowRecordBean.
                mView.handleData((BorrowRecordBean) baseBean);
            }

            @Override
            public void onFail() {
                mView.closeLoading();
            }

            @Override
            public void onComplete() {
                mView.closeLoading();
            }
        });
    }
}

/*
 * Loads the home-page data. getInfo shows the loading box and asks HomeModelImpl for the data. It
 * closes the box as soon as a result arrives and forwards the HomeBean only when its code is 200.
 */
package com.evlatro.fun.funmall.presenters;

import com.evlatro.fun.funmall.base.IBaseBean;
import com.evlatro.fun.funmall.listeners.OnNetListener;
import com.evlatro.fun.funmall.model.HomeModelImpl;
import com.evlatro.fun.funmall.model.data.HomeBean;
import com.evlatro.fun.funmall.model.interfaces.IHomeModel;
import com.evlatro.fun.funmall.presenters.interfaces.IHomePresenter;
import com.evlatro.fun.funmall.view.interfaces.IHomeView;

import java.util.Map;

/**
 * 首页商城
 */
public class HomePresenterImpl implements IHomePresenter {
    private IHomeView mView;
    private IHomeModel mModel;

    public HomePresenterImpl(IHomeView view) {
        mView = view;
        mModel = new HomeModelImpl();
    }

    @Override
    public void getInfo(Map<String, Object> params) {
        mView.showLoading();
        // HomeModelImpl只转发成功与失败，两处都关闭加载框
        mModel.getHomeInfo("https://api.example/home/GetHomeInfo", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                mView.closeLoading();
                // The cast assumes the model delivers a HomeBean.
                HomeBean bean = (HomeBean) baseBean;
                // A response with any other code is dropped without a view call; the loading box
                // is already closed by then.
                if (bean.getCode() == 200) {
                    mView.handleData(bean);
                }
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

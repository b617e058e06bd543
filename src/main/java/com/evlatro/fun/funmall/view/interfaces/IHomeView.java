/*
 * Callback the home presenter uses to hand the mall reply to its view.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;
import com.evlatro.fun.funmall.model.data.HomeBean;

/**
 * 首页商城数据的View
 */
public interface IHomeView extends IBaseView {
    void handleData(HomeBean bean);
}

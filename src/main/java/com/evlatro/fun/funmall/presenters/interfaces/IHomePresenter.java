/*
 * Presenter contract: load home-page data for the given request parameters.
 */
package com.evlatro.fun.funmall.presenters.interfaces;

import java.util.Map;

public interface IHomePresenter {
    void getInfo(Map<String, Object> params);
}

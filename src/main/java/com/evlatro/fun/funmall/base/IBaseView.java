/*
 * Contract presenters use to set up the view and toggle its loading indicator.
 */
package com.evlatro.fun.funmall.base;

/**
 * View层公共接口：Presenter通过它控制加载框
 */
public interface IBaseView {
    void initView();

    void showLoading();

    void closeLoading();
}

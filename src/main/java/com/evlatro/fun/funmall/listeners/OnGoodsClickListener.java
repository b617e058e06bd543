/*
 * Callback interface with separate left and right click hooks, each given the clicked view and an
 * int position.
 */
package com.evlatro.fun.funmall.listeners;

import android.view.View;

/**\
 * 二手机首页适配器点击事件
 */
public interface OnGoodsClickListener {
    void onLeftClick(View view,int position);
    void onRightClick(View view,int position);

}

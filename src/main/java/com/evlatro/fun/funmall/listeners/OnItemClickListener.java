/*
 * Callback interface with a single click hook that receives the clicked view and an int position.
 */
package com.evlatro.fun.funmall.listeners;

import android.view.View;

/**\
 * 二手机首页适配器点击事件
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}

/*
 * Callback interface with two argument-free hooks, one for a back action and one for a right-hand
 * action.
 */
package com.evlatro.fun.funmall.listeners;

public interface OnTitleClickListener {
    void onBackClick();

    void onRightClick();
}

/*
 * Callback interface with a single argument-free hook, onReceive, and no return value.
 */
package com.evlatro.fun.funmall.listeners;

/**
 * 收款后接口
 */
public interface AfterPayListener {
    void onReceive();
}

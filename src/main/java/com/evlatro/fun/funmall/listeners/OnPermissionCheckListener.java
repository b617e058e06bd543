/*
 * Callback interface with one hook, hasPermissionTodo, that takes no arguments and returns
 * nothing.
 */
package com.evlatro.fun.funmall.listeners;

public interface OnPermissionCheckListener {
    void hasPermissionTodo();
}

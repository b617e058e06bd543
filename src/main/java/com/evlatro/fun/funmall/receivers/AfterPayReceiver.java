/*
 * Broadcast receiver that forwards every delivery to one AfterPayListener and ignores the intent's
 * contents.
 */
package com.evlatro.fun.funmall.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlatro.fun.funmall.listeners.AfterPayListener;

/**
 * 还款成功广播(com.broadcast.afterPay)，交给AfterPayListener刷新界面
 */
public class AfterPayReceiver extends BroadcastReceiver {
    private AfterPayListener mListener;

    public void setListener(AfterPayListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setListener is called, or after it is set to null, are
        // dropped.
        if (mListener != null) {
            mListener.onReceive();
        }
    }
}

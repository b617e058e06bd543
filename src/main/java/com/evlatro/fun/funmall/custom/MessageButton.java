/*
 * Verification-code button that counts down sixty seconds in one-second ticks, showing the seconds
 * left and restoring its own text when the timer ends.
 */
package com.evlatro.fun.funmall.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：start()后倒计时60秒，倒计时期间isSelected()为true
 */
public class MessageButton extends TextView {
    private static final long TOTAL_TIME = 60 * 1000;
    private static final long INTERVAL = 1000;
    private CharSequence mOriginalText;

    public MessageButton(Context context) {
        super(context);
    }

    public MessageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Saved on each start so onFinish can restore whatever text the button had before.
        mOriginalText = getText();
        setSelected(true);
        new CountDownTimer(TOTAL_TIME, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the time left up to whole seconds: 59,990 ms gives (59,990 + 999) / 1000
                // = 60, and 1,500 ms gives 2.
                setText((millisUntilFinished + INTERVAL - 1) / INTERVAL + "s后重发");
            }

            @Override
            public void onFinish() {
                setSelected(false);
                setText(mOriginalText);
            }
        }.start();
    }
}

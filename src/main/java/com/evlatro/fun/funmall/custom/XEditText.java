package com.evlatro.fun.funmall.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * @description：Custom extend EditText can allow you to have Click events in the drawable region
 */
public class XEditText extends EditText {
    public XEditText(Context context){
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;

    private DrawableLeftListener mLeftListener;
    private DrawableRightListener mRightListener;


    /**
     * add left drawable click callback
     * @param mLeftListener interface of left callback
     */
    public void setDrawableLeftListener(DrawableLeftListener mLeftListener) {
        this.mLeftListener = mLeftListener;
    }

    /**
     * add right drawable click callback
     * @param mRightListener interface of right callback
     */
    public void setDrawableRightListener(DrawableRightListener mRightListener) {
        this.mRightListener = mRightListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
     public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is checked, so a tap on a drawable fires its listener once per
        // gesture rather than on every move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mRightListener != null) {
                // Index 2 of getCompoundDrawables() is the right drawable; the array order is
                // left, top, right, bottom, as the constants above give.
                Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                // The hit zone reaches the drawable's width plus 100 pixels left of the view's
                // right edge, in the view's own coordinates. For example, with a 1000-wide view
                // and a 48-wide drawable, any lift at x 852 or more counts.
                if (drawableRight != null
                        && event.getX() >= (getWidth() - drawableRight.getBounds().width() - 100)) {
                    // The right drawable is checked first, so if both zones overlap on a narrow
                    // view, only the right listener fires.
                    mRightListener.onDrawableRightClick(this);
                    // End the press that began on finger-down, as the lift is not handed on.
                    cancelLongPress();
                    setPressed(false);
                    // Returning true consumes the event, so EditText does not also move the cursor
                    // or open the keyboard for this lift.
                    return true;
                }
            }
            if (mLeftListener != null) {
                Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
                if (drawableLeft != null
                        && event.getX() <= drawableLeft.getBounds().width()) {
                    mLeftListener.onDrawableLeftClick(this);
                    return true;
                }
            }
        }

        // Any touch outside both zones, or with no listener set, keeps normal EditText behaviour.
        return super.onTouchEvent(event);
    }

    /**
     * The callback receives this XEditText as the view.
     */
    public interface DrawableRightListener{
        void onDrawableRightClick(View view);
    }

    public interface DrawableLeftListener{
        void onDrawableLeftClick(View view);
    }
}

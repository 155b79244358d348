/*
 * TextView that counts up from 0 to a target number over a duration (default 1000 ms) and then
 * notifies an end listener. Which withNumber overload was last called decides integer or
 * two-decimal formatting, and a non-zero setHomePageNoviceLIBOR value appends a percent sign.
 * Configure the view before start, since start reads the target when the animator is built.
 */
package com.calberen.finance.Tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RiseNumberTextView extends TextView implements MyRiseNumber {
    private float number;
    private boolean isInt;
    private int duration = 1000;
    private int homePageNoviceLIBOR;
    private EndListener endListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame is formatted through show; in integer mode the value is truncated, so
                // halfway to 1234 shows 617.
                show((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the exact target before notifying the listener; Animator also calls
                // onAnimationEnd after a cancel.
                show(number);
                if (endListener != null) endListener.onEndFinish();
            }
        });
        animator.start();
    }

    private void show(float value) {
        // "%.02f" gives two decimals in the default locale: 8.5 shows "8.50", or "8.50%" when the
        // flag is set.
        setText((isInt ? String.valueOf((int) value) : String.format("%.02f", value))
                + (homePageNoviceLIBOR != 0 ? "%" : ""));
    }

    @Override
    public void withNumber(int number) {
        // The int overload switches the display to whole numbers; the float overload switches it
        // back to two decimals.
        this.number = number;
        isInt = true;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        isInt = false;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        endListener = callback;
    }

    @Override
    public void setHomePageNoviceLIBOR(int b) {
        homePageNoviceLIBOR = b;
    }

    @Override
    public void setTextColors(int color) {
        setTextColor(color);
    }

    public interface EndListener {
        void onEndFinish();
    }
}

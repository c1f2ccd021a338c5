package com.quatatec.finance.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that shows an amount, optionally counting up to it from a start value. The amount is
 * written with the format pattern; plain text set through setTextAndStopPlaying ends any count.
 */
public class RunningTextView extends TextView {

    private static final long DURATION = 1000;

    /**
     * Until setFormat is called, amounts show with two decimals.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    private ValueAnimator animator;
    private double value;
    private boolean showingNumber;

    public RunningTextView(Context context) {
        super(context);
    }

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A DecimalFormat pattern, e.g. "###,###,##0.00"; the shown amount is rewritten with it. */
    public void setFormat(String pattern) {
        format = new DecimalFormat(pattern);
        // Plain text set through setTextAndStopPlaying is left as it is.
        if (showingNumber) {
            showValue(value);
        }
    }

    /** Shows {@code to}; with animate the text counts from {@code from} up to it. */
    public void playNumber(double from, final double to, boolean animate) {
        // Ending the running count first keeps its updates from overwriting the new value.
        stopPlaying();
        showingNumber = true;
        // With no animation, or nothing to count, the target is shown at once.
        if (!animate || from == to) {
            showValue(to);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        final double start = from;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // At the end the exact target is shown, not the interpolated value.
                showValue(fraction >= 1f ? to : start + (to - start) * fraction);
            }
        });
        // The start value is shown before the first animation frame.
        showValue(from);
        animator.start();
    }

    public void setTextAndStopPlaying(CharSequence text) {
        stopPlaying();
        showingNumber = false;
        setText(text);
    }

    public void setTextAndStopPlaying(int resId) {
        setTextAndStopPlaying(getContext().getText(resId));
    }

    private void stopPlaying() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    private void showValue(double number) {
        value = number;
        setText(format.format(number));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends any count so the animator does not keep updating a detached view.
        stopPlaying();
        super.onDetachedFromWindow();
    }
}

package com.quatatec.finance.ui.invest.current;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.quatatec.finance.utils.StringUtils;

/**
 * Horizontal rate bar: the reached part grows to the progress (0-100) and the rate is written
 * after it as a percentage.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private static final long ANIMATION_DURATION = 800L;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int reachedColor = Color.parseColor("#FFFF6A00");
    private int unreachedColor = Color.parseColor("#FFE0E0E0");
    private float barHeight;
    private float textOffset;
    private int progress;
    private double rate;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 4 * density;
        textOffset = 6 * density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /**
     * The rate is a fraction; 0.035 is written as 3.50%.
     */
    public void setRate(double rate) {
        this.rate = rate;
        invalidate();
    }

    /**
     * Sets the progress, clamped to 0-100; with animate the bar grows to it from zero.
     */
    public void setProgress(Context context, boolean animate, int value) {
        int target = Math.max(0, Math.min(MAX, value));
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height = (int) Math.ceil(Math.max(barHeight, metrics.descent - metrics.ascent))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = StringUtils.formatPercent(rate * 100);
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float barSpace = getWidth() - getPaddingRight() - left - textWidth - textOffset;
        float reachedEnd = left + Math.max(0, barSpace) * progress / MAX;
        float centerY = getHeight() / 2f;

        barPaint.setColor(reachedColor);
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        float textStart = reachedEnd + textOffset;
        barPaint.setColor(unreachedColor);
        canvas.drawRect(textStart + textWidth + textOffset, centerY - barHeight / 2,
                getWidth() - getPaddingRight(), centerY + barHeight / 2, barPaint);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, textStart, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}

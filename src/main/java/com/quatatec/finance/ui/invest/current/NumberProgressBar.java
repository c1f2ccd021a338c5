package com.quatatec.finance.ui.invest.current;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import com.quatatec.finance.utils.StringUtils;

/**
 * Horizontal rate bar: the reached part grows to the progress (0-100) and the rate is written
 * after it as a percentage.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private static final long START_DELAY = 300L;
    private static final long TICK = 50L;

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
        // Sizes are in dp scaled by density; at density 2 the bar is 8px high, the gap 12px and
        // the text 24px.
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

    /** Steps the bar toward finalProgress on the main thread (ProgressTimerTask posts to it). */
    final ProgressHandler handler = new ProgressHandler(this);
    Timer progressTimer;
    TimerTask progressTask;
    int finalProgress;
    /** The value startProgress waits to run with (ProgressPostRunTask). */
    int pendingProgress;

    /**
     * Sets the progress, clamped to 0-100; with animate the bar grows to it from zero.
     */
    public void setProgress(Context context, boolean animate, int value) {
        if (!animate) {
            setProgress(value);
            return;
        }
        startProgress(context, true, value);
    }

    /**
     * With initial the start waits a moment (ProgressPostRunTask); then the bar goes from zero
     * toward the value, 20 a tick (ProgressHandler).
     */
    void startProgress(Context context, boolean initial, int value) {
        // Clamped once here, so the delayed path and the direct path both use a value within
        // 0-100.
        int target = Math.max(0, Math.min(MAX, value));
        if (initial) {
            // Stored in a field rather than in the task, so a later call before the delay ends
            // changes the value used.
            pendingProgress = target;
            handler.postDelayed(new ProgressPostRunTask(this, context, context), START_DELAY);
            return;
        }
        // Cancelling the old timer keeps two tasks from stepping the bar at the same time.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        finalProgress = target;
        // The animation always restarts from zero, even when a previous one was midway.
        setProgress(0);
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask(this);
        progressTimer.schedule(progressTask, TICK, TICK);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    public void incrementProgressBy(int step) {
        setProgress(progress + step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Tall enough for the bar or the text line, whichever is larger, plus the vertical
        // padding.
        int height = (int) Math.ceil(Math.max(barHeight, metrics.descent - metrics.ascent))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A rate of 0.035 becomes 3.5 here before it is formatted as a percentage.
        String text = StringUtils.formatPercent(rate * 100);
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // Room left for the bar after the padding, the text and the gap before it; it can go
        // negative on a narrow view, hence the max below.
        float barSpace = getWidth() - getPaddingRight() - left - textWidth - textOffset;
        // With 200px of bar space and progress 40, the reached part ends 80px past the left
        // padding.
        float reachedEnd = left + Math.max(0, barSpace) * progress / MAX;
        float centerY = getHeight() / 2f;

        barPaint.setColor(reachedColor);
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        float textStart = reachedEnd + textOffset;
        barPaint.setColor(unreachedColor);
        // The unreached part starts after the text and a second gap, so the label sits in a break
        // in the bar.
        canvas.drawRect(textStart + textWidth + textOffset, centerY - barHeight / 2,
                getWidth() - getPaddingRight(), centerY + barHeight / 2, barPaint);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyphs vertically on the bar.
        canvas.drawText(text, textStart, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}

package com.quatatec.finance.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with the progress (0 to 100) drawn as an arc over it, and a text in the middle. The text
 * colour also colours the arc.
 */
public class RoundProgressBar extends View {

    private static final long ANIMATION_DURATION = 800;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    private String text = "";
    private double progress;
    private float shownProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 3 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFF7A22);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFFFF7A22);
    }

    /** Percent, 0 to 100; shown at once (animateProgress draws it growing). */
    public void setProgress(double progress) {
        // Example: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // shownProgress is what onDraw uses; progress is only the target for animateProgress.
        shownProgress = (float) this.progress;
        invalidate();
    }

    public void animateProgress() {
        // Each call runs from 0 up to the last set progress.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) progress);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setTextAndColors(String text, int textColor, int ringColor) {
        this.text = text == null ? "" : text;
        textPaint.setColor(textColor);
        // The arc shares the text colour; ringColor sets only the track.
        arcPaint.setColor(textColor);
        ringPaint.setColor(ringColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (50 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller inner side is used so the ring fits in both directions.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is taken off so the stroke stays inside the bounds. Example: 100 px with
        // a 6 px stroke gives radius 47.
        float radius = size / 2f - strokeWidth / 2f;
        // Nothing is drawn when padding leaves no room.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at the top and runs clockwise; example: 25 sweeps 90 degrees.
        canvas.drawArc(arcBounds, -90, 360 * shownProgress / 100f, false, arcPaint);
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the text vertically on
            // cy.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}

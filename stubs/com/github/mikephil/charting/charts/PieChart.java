// Stand-in for MPAndroidChart (not served): a pie (or ring) chart drawn from the PieData given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

public class PieChart extends Chart<PieData> {

    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private final RectF mCircleBox = new RectF();
    private final RectF mHoleBox = new RectF();
    private Paint mSlicePaint;
    private Paint mHolePaint;
    private Paint mValuePaint;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setStyle(Paint.Style.FILL);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** True lets what lies behind the chart show through the hole (the 2.x form). */
    public void setHoleColorTransparent(boolean enable) {
        if (enable) {
            mHoleColor = Color.TRANSPARENT;
        }
    }

    /** The stand-in draws no translucent circle around the hole; this only records its colour. */
    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** Values are shown as percent of the total when on. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Only recorded: this stub draws no entry labels, while MPAndroidChart draws each slice's
     * label when this is on.
     */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** The 2.x name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            super.onDraw(canvas);
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = set.getYValueSum();
        float offset = Utils.convertDpToPixel(10f);
        float radius = Math.min(getWidth(), getHeight()) / 2f - offset;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float phase = mAnimator.getPhaseY();
        float space = Utils.convertDpToPixel(set.getSliceSpace());
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        mHoleBox.set(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
        if (mDrawHole && Color.alpha(mHoleColor) != 0) {
            mHolePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mHolePaint);
        }
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * phase;
            float spaceAngle = set.getEntryCount() > 1 ? (float) Math.toDegrees(space / radius) : 0f;
            float drawn = Math.min(sweep - spaceAngle, 359.99f);
            if (drawn > 0f) {
                // the slice is a ring segment, so the hole stays what lies behind the chart
                Path slice = new Path();
                slice.arcTo(mCircleBox, angle + spaceAngle / 2f, drawn);
                if (holeRadius > 0f) {
                    slice.arcTo(mHoleBox, angle + spaceAngle / 2f + drawn, -drawn);
                } else {
                    slice.lineTo(cx, cy);
                }
                slice.close();
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawPath(slice, mSlicePaint);
            }
            angle += sweep;
        }
        if (set.isDrawValuesEnabled()) {
            drawValues(canvas, set, total, cx, cy, radius);
        }
        drawDescription(canvas);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float cx, float cy, float radius) {
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        DecimalFormat format = new DecimalFormat("#.#");
        float labelRadius = mDrawHole ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.6f;
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getY()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float value = mUsePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(value, entry, 0, mViewPortHandler)
                    : format.format(value) + (mUsePercentValues ? " %" : "");
            canvas.drawText(text, cx + (float) Math.cos(middle) * labelRadius,
                    cy + (float) Math.sin(middle) * labelRadius, mValuePaint);
            angle += sweep;
        }
    }
}

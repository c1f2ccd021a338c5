// Stand-in for MPAndroidChart (not served): a chart with an x axis and two y axes, its grid and labels, and tap-to-highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected boolean mScaleEnabled = true;
    private Paint mAxisPaint;
    private Paint mLabelPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The stand-in draws the whole range; scaling only records the setting. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mLeftAxisTransformer;
    }

    /** The data's x and y range: {xMin, xMax, yMin, yMax}. */
    protected abstract float[] getDataRange();

    /** The highlight for the value nearest a touch, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** False when there is no entry to draw. */
    protected abstract boolean hasEntries();

    private void calculateAxes() {
        float[] range = getDataRange();
        mXAxis.calculate(range[0], range[1]);
        mAxisLeft.calculate(range[2], range[3]);
        mAxisRight.calculate(range[2], range[3]);
        mLabelPaint.setTextSize(Utils.convertDpToPixel(mAxisLeft.getTextSize()));
        float left = Utils.convertDpToPixel(10f);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            float widest = 0f;
            for (float value : mAxisLeft.getLabelValues()) {
                widest = Math.max(widest, mLabelPaint.measureText(mAxisLeft.getFormattedLabel(value)));
            }
            left += widest;
        }
        mLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        float labelHeight = mLabelPaint.getFontSpacing();
        float top = Utils.convertDpToPixel(10f);
        float bottom = Utils.convertDpToPixel(10f);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, Utils.convertDpToPixel(10f), bottom);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || !hasEntries()) {
            super.onDraw(canvas);
            return;
        }
        calculateAxes();
        drawGrid(canvas);
        mRenderer.drawData(canvas);
        drawAxisLines(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        drawLabels(canvas);
        drawDescription(canvas);
    }

    private void drawGrid(Canvas canvas) {
        float[] pts = new float[2];
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mXAxis.getGridColor());
            for (float value : mXAxis.getLabelValues()) {
                pts[0] = value;
                pts[1] = mAxisLeft.mAxisMinimum;
                mLeftAxisTransformer.pointValuesToPixel(pts);
                canvas.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mAxisPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mAxisLeft.getGridColor());
            for (float value : mAxisLeft.getLabelValues()) {
                pts[0] = mXAxis.mAxisMinimum;
                pts[1] = value;
                mLeftAxisTransformer.pointValuesToPixel(pts);
                canvas.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mAxisPaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisPaint);
        }
        drawYAxisLine(canvas, mAxisLeft, mViewPortHandler.contentLeft());
        drawYAxisLine(canvas, mAxisRight, mViewPortHandler.contentRight());
    }

    private void drawYAxisLine(Canvas canvas, AxisBase axis, float x) {
        if (axis.isEnabled() && axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisPaint);
        }
    }

    private void drawLabels(Canvas canvas) {
        float[] pts = new float[2];
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float y = bottom ? mViewPortHandler.contentBottom() + mLabelPaint.getFontSpacing()
                    : mViewPortHandler.contentTop() - mLabelPaint.descent();
            for (float value : mXAxis.getLabelValues()) {
                pts[0] = value;
                pts[1] = mAxisLeft.mAxisMinimum;
                mLeftAxisTransformer.pointValuesToPixel(pts);
                canvas.drawText(mXAxis.getFormattedLabel(value), pts[0], y, mLabelPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(Utils.convertDpToPixel(mAxisLeft.getTextSize()));
            mLabelPaint.setColor(mAxisLeft.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.RIGHT);
            for (float value : mAxisLeft.getLabelValues()) {
                pts[0] = mXAxis.mAxisMinimum;
                pts[1] = value;
                mLeftAxisTransformer.pointValuesToPixel(pts);
                canvas.drawText(mAxisLeft.getFormattedLabel(value), mViewPortHandler.contentLeft() - Utils.convertDpToPixel(4f),
                        pts[1] + mLabelPaint.getTextSize() / 3f, mLabelPaint);
            }
        }
    }

    /** A tap highlights the nearest value; tapping it again clears the highlight. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || !hasEntries()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight high = getHighlightByTouchPoint(event.getX(), event.getY());
            if (high == null || high.equalTo(getLastHighlighted())) {
                highlightValue(null, true);
            } else {
                highlightValue(high, true);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

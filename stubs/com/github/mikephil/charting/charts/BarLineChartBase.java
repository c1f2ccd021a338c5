// Stand-in for MPAndroidChart (not served): a chart with an x axis and two y axes, their renderers, a masking picture behind the data, and tap-to-highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.buffer.MaskRender;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected MaskRender mMaskRender;
    protected boolean mScaleEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground = false;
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
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mMaskRender = new MaskRender(mViewPortHandler);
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

    /** The stand-in draws the whole range; dragging only records the setting. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** The stand-in highlights on tap only; this only records the setting. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** The stand-in draws no grid background; this only records the setting. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** A picture stretched over the content area, behind the grid and the data; null for none. */
    public void setMaskingBitmap(Bitmap bitmap) {
        mMaskRender.setMaskBitmap(bitmap);
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public void notifyDataSetChanged() {
        mXAxis.setValues(mData == null ? null : mData.getXVals());
    }

    /** The data's x and y range: {xMin, xMax, yMin, yMax}. */
    protected abstract float[] getDataRange();

    /** The highlight for the value nearest a touch, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** False when there is no entry to draw. */
    protected abstract boolean hasEntries();

    private float widestLabel(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mLabelPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        float widest = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            widest = Math.max(widest, mLabelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return widest + Utils.convertDpToPixel(4f);
    }

    private void calculateAxes() {
        float[] range = getDataRange();
        mXAxis.calculate(range[0], range[1]);
        // In this stub both y axes span the y range of all the data. MPAndroidChart gives each
        // axis only the range of the data sets that depend on it.
        mAxisLeft.calculate(range[2], range[3]);
        mAxisRight.calculate(range[2], range[3]);
        float left = Utils.convertDpToPixel(10f) + widestLabel(mAxisLeft);
        float right = Utils.convertDpToPixel(10f) + widestLabel(mAxisRight);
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
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || !hasEntries()) {
            super.onDraw(canvas);
            return;
        }
        calculateAxes();
        mMaskRender.renderMasking(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mRenderer.drawData(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawDescription(canvas);
    }

    /** A tap highlights the nearest value; tapping it again clears the highlight. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || !hasEntries()) {
            return false;
        }
        // Only a finger lift is acted on here. MPAndroidChart's touch listener also pans,
        // pinch-zooms and reports gestures to its gesture listener.
        if (event.getAction() == MotionEvent.ACTION_UP && mHighLightPerTapEnabled) {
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

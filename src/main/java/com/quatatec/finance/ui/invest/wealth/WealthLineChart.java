/*
 * Line chart that draws through WealthLineChartRenderer and releases it on detach. It also clears
 * the highlight when a tapped highlight matches no data entry.
 */
package com.quatatec.finance.ui.invest.wealth;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

public class WealthLineChart extends LineChart {

    public WealthLineChart(Context context) {
        super(context);
    }

    public WealthLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WealthLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the renderer made by super.init, so drawing uses WealthLineChartRenderer.
        mRenderer = new WealthLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The renderer is released before the superclass detaches the view.
        if (mRenderer != null && mRenderer instanceof WealthLineChartRenderer) {
            ((WealthLineChartRenderer) mRenderer).release();
        }
        super.onDetachedFromWindow();
    }

    // 找不到对应数据时清除高亮
    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e;

        if (high == null) {
            e = null;
            mIndicesToHighlight = null;
        } else {

            if (mLogEnabled)
                Log.i(LOG_TAG, "Highlighted: " + high.toString());

            e = mData.getEntryForHighlight(high);
            // With no entry, both the stored indices and the highlight are cleared.
            // valuesToHighlight then reports nothing, so the listener receives onNothingSelected
            // instead of a null entry.
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            } else {

                // set the indices to highlight
                mIndicesToHighlight = new Highlight[]{
                        high
                };
            }
        }

        // Stores the current highlight, which is null when nothing matched.
        setLastHighlighted(mIndicesToHighlight);

        if (callListener && mSelectionListener != null) {

            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else
                mSelectionListener.onValueSelected(e, high);
        }

        // redraw the chart
        invalidate();
    }
}

/*
 * Line chart that draws through a ProfitChartRenderer and keeps at most one point highlighted.
 * init swaps in the custom renderer. highlightValue stores a single highlight and notifies the
 * selection listener. Detaching from the window asks the renderer to release its bitmap.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

public class ProfitChartView extends LineChart {

    public ProfitChartView(Context context) {
        super(context);
    }

    public ProfitChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfitChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the renderer set up by the base init, so drawing goes through
        // ProfitChartRenderer.
        mRenderer = new ProfitChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    public void highlightValue(Highlight highlight, boolean callListener) {

        Entry dataSet = null;

        if (highlight != null) {
            // A highlight that matches no entry is dropped. This clears the selection instead of
            // keeping a stale one.
            dataSet = mData.getEntryForHighlight(highlight);

            if (dataSet == null) {
                mIndicesToHighlight = null;
                highlight = null;
            } else {
                mIndicesToHighlight = new Highlight[]{highlight};
            }
        } else {
            mIndicesToHighlight = null;
        }

        setLastHighlighted(mIndicesToHighlight);

        // With no highlight left, the listener gets onNothingSelected; otherwise it gets the
        // matched entry and its highlight.
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else
                mSelectionListener.onValueSelected(dataSet, highlight);
        }

        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The renderer is checked because only ProfitChartRenderer has a bitmap to release.
        if (mRenderer != null && mRenderer instanceof ProfitChartRenderer) {
            ((ProfitChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}

// Stand-in for MPAndroidChart (not served): draws the x axis: a grid line and a label at each label position, and the axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        // Grid lines and labels outside the content area are still drawn here; MPAndroidChart
        // skips those out of bounds.
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            if (mXAxis.getValues() != null) {
                drawGridLine((int) mXAxis.mEntries[i], c);
            } else {
                drawGridLineAt(mXAxis.mEntries[i], c);
            }
        }
    }

    /** Draws the grid line at an x index (charts with x labels). */
    protected void drawGridLine(int index, Canvas c) {
        drawGridLineAt(index, c);
    }

    private void drawGridLineAt(float x, Canvas c) {
        float[] pts = new float[]{x, 0f};
        mTrans.pointValuesToPixel(pts);
        c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mGridPaint);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() + mAxisLabelPaint.getFontSpacing()
                : mViewPortHandler.contentTop() - mAxisLabelPaint.descent();
        float[] pts = new float[2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[0] = mXAxis.mEntries[i];
            pts[1] = 0f;
            mTrans.pointValuesToPixel(pts);
            c.drawText(mXAxis.getFormattedLabel(i), pts[0], y, mAxisLabelPaint);
        }
    }
}

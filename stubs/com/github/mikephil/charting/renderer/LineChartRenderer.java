// Stand-in for MPAndroidChart (not served): draws the lines (straight or cubic), fills, circles or point pictures, values and highlight lines of a line chart.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    /** A bitmap the drawing may be cached in; freed by releaseBitmap. */
    protected WeakReference<Bitmap> mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    /** How many entries of a data set are drawn: all of them once the x animation has run. */
    protected int drawnCount(ILineDataSet dataSet) {
        return (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
    }

    /** The pixel points of the drawn entries of a data set, with y scaled by the animation phase. */
    protected float[] pixelPoints(ILineDataSet dataSet) {
        // Every data set is mapped with the left axis transformer here; MPAndroidChart uses the
        // axis the data set depends on.
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = mAnimator.getPhaseY();
        int count = drawnCount(dataSet);
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * phaseY;
        }
        trans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        float[] pts = pixelPoints(dataSet);
        if (pts.length == 0) {
            return;
        }
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        if (dataSet.isDrawCubicEnabled()) {
            float intensity = dataSet.getCubicIntensity();
            int n = pts.length / 2;
            for (int j = 1; j < n; j++) {
                int prevPrev = Math.max(j - 2, 0);
                int prev = j - 1;
                int next = Math.min(j + 1, n - 1);
                float prevDx = (pts[j * 2] - pts[prevPrev * 2]) * intensity;
                float prevDy = (pts[j * 2 + 1] - pts[prevPrev * 2 + 1]) * intensity;
                float curDx = (pts[next * 2] - pts[prev * 2]) * intensity;
                float curDy = (pts[next * 2 + 1] - pts[prev * 2 + 1]) * intensity;
                line.cubicTo(pts[prev * 2] + prevDx, pts[prev * 2 + 1] + prevDy,
                        pts[j * 2] - curDx, pts[j * 2 + 1] - curDy, pts[j * 2], pts[j * 2 + 1]);
            }
        } else {
            for (int i = 2; i < pts.length; i += 2) {
                line.lineTo(pts[i], pts[i + 1]);
            }
        }
        if (dataSet.isDrawFilledEnabled() && pts.length >= 4) {
            Path fill = new Path(line);
            // The fill always runs down to the bottom of the content area here; MPAndroidChart
            // fills to the line its fill formatter gives.
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getFillColor());
            mRenderPaint.setAlpha(dataSet.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getLineWidth()));
        mRenderPaint.setColor(dataSet.getColor());
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int s = 0; s < dataSets.size(); s++) {
            ILineDataSet dataSet = dataSets.get(s);
            // There is no check against the chart's maximum visible value count here, unlike
            // MPAndroidChart, which draws no values once too many are shown.
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setColor(dataSet.getValueTextColor());
            mValuePaint.setTextSize(Utils.convertDpToPixel(dataSet.getValueTextSize()));
            float[] pts = pixelPoints(dataSet);
            float offset = Utils.convertDpToPixel(dataSet.getCircleRadius()) + Utils.convertDpToPixel(4f);
            int count = pts.length / 2;
            for (int i = 0; i < count; i++) {
                Entry e = dataSet.getEntryForIndex(i);
                drawValue(c, dataSet.getValueFormatter(), e.getY(), e, s, pts[i * 2], pts[i * 2 + 1] - offset,
                        i, count - 1, (LineDataSet) dataSet);
            }
        }
    }

    /**
     * Draws the value text of one entry at (x, y), above its point; index runs from 0 to lastIndex
     * over the drawn entries of the data set.
     */
    public void drawValue(Canvas c, ValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                          float x, float y, int index, int lastIndex, LineDataSet dataSet) {
        String text = formatter != null
                ? formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler)
                : new DecimalFormat("#.##").format(value);
        c.drawText(text, x, y, mValuePaint);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            if (!dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) {
                continue;
            }
            float[] pts = pixelPoints(dataSet);
            Bitmap point = dataSet.getPointBitmap();
            if (point != null) {
                float half = (dataSet.getPointSize() > 0f ? dataSet.getPointSize() : point.getWidth()) / 2f;
                RectF dst = new RectF();
                for (int i = 0; i < pts.length; i += 2) {
                    dst.set(pts[i] - half, pts[i + 1] - half, pts[i] + half, pts[i + 1] + half);
                    c.drawBitmap(point, null, dst, null);
                }
                continue;
            }
            float radius = Utils.convertDpToPixel(dataSet.getCircleRadius());
            for (int i = 0; i < pts.length / 2; i++) {
                mRenderPaint.setColor(dataSet.getCircleColor(i));
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius / 2f, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX());
            if (e == null) {
                continue;
            }
            float[] pts = new float[]{e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
            high.setDraw(pts[0], pts[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(set.getHighlightLineWidth()));
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
            }
        }
    }

    public void releaseBitmap() {
        if (mBitmapCanvas != null) {
            mBitmapCanvas.setBitmap(null);
            mBitmapCanvas = null;
        }
        if (mDrawBitmap != null) {
            Bitmap bitmap = mDrawBitmap.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            mDrawBitmap.clear();
            mDrawBitmap = null;
        }
    }
}

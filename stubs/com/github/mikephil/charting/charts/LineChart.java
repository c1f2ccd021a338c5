// Stand-in for MPAndroidChart (not served): a line chart drawn from the LineData given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return super.getTransformer(which);
    }

    public float getYMin() {
        return mData.getYMin();
    }

    public float getYMax() {
        return mData.getYMax();
    }

    @Override
    protected float[] getDataRange() {
        return new float[]{mData.getXMin(), mData.getXMax(), mData.getYMin(), mData.getYMax()};
    }

    @Override
    protected boolean hasEntries() {
        return mData.hasEntries();
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pts = new float[]{e.getX(), e.getY()};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                float distance = Math.abs(pts[0] - x);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return nearest;
    }
}

// Stand-in for MPAndroidChart (not served): maps data values to pixels in the content area.
package com.github.mikephil.charting.utils;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    /** Turns pairs of (x, y) values into pixel positions, in place. */
    public void pointValuesToPixel(float[] pts) {
        // This stub applies no zoom or pan, unlike MPAndroidChart, whose touch matrix is applied
        // too.
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - xMin) / xRange * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - yMin) / yRange * mViewPortHandler.contentHeight();
        }
    }

    /** The x value at a pixel position. */
    public float getValueXForPixel(float px) {
        return xMin + (px - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * xRange;
    }
}

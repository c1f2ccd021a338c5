package com.quatatec.finance.ui.invest.wealth;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The line renderer of WealthLineChart; release frees its drawing bitmap when the chart leaves
 * the window.
 */
class WealthLineChartRenderer extends LineChartRenderer {

    WealthLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    void release() {
        releaseBitmap();
    }
}

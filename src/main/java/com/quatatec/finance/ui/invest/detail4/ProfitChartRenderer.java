package com.quatatec.finance.ui.invest.detail4;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of the profit chart; ProfitChartView frees its cached bitmap through
 * releaseBitmap when it leaves the window.
 */
class ProfitChartRenderer extends LineChartRenderer {

    ProfitChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}

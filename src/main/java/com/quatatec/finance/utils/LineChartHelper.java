/*
 * Configures a LineChart once for a static, touch free display of daily net growth values, then
 * redraws it on demand. The constructor stores and styles the chart, setValueFormat and
 * setAxisRange adjust the left axis, and showChart builds a single line data set from a slice of
 * the data array and animates it in.
 */
package com.quatatec.finance.utils;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.quatatec.finance.core.api.model.ChartListDate;
import com.quatatec.finance.fund.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LineChartHelper {
    private LineChart chartView;

    public LineChartHelper(LineChart chart) {
        // Must run first: every other method reads chartView, which setupChart assigns.
        setupChart(chart);
    }

    private void renderLineData(int start, int end, ChartListDate[] datas, int color) {
        ArrayList<Entry> tempList = new ArrayList<Entry>();

        if (datas != null) {
            // Bounds are inclusive and each point's x is its array index, so start 2 and end 4
            // give points at x 2, 3 and 4; indexes outside the array throw.
            for (int i = start; i <= end; i++) {
                tempList.add(new Entry(i, (float) (datas[i].net_day_growth)));
            }
        }

        // A single point is paired with a copy at x 1 holding the same value, giving the data set
        // two points.
        if (tempList.size() == 1) {
            tempList.add(new Entry(1, tempList.get(0).getY()));
        }

        // When datas is null the list stays empty and an empty data set is drawn.
        LineDataSet dataSet = new LineDataSet(tempList, "DataSet 1");

        dataSet.setColor(color);
        dataSet.setValueTextColor(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);

        dataSet.setFillColor(color);
        dataSet.setHighLightColor(color);
        dataSet.setDrawCircleHole(false);

        LineData data = new LineData(dataSet);
        data.setValueTextColor(color);
        data.setValueTextSize(9f);

        chartView.setData(data);
        chartView.animateX(500, Easing.EasingOption.Linear);
        chartView.invalidate();
    }

    private void setupChart(LineChart chart) {
        chartView = chart;

        // 不显示数据描述
        chartView.setDescription("");

        // disable touch gestures
        chartView.setTouchEnabled(false);

        // disable scaling and dragging
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setDrawGridBackground(false);
        chartView.setHighlightPerDragEnabled(false);

        chartView.setBackgroundColor(Color.WHITE);
        chartView.getLegend().setEnabled(false);

        /////////////////////////////////////////////////////////////////////////////////
        // x-axis
        // ----------------------------------------------------------------------------
        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(chartView.getResources().getColor(R.color.fund_chart_grid));
        /////////////////////////////////////////////////////////////////////////////////
        // y-axis
        // ----------------------------------------------------------------------------
        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(12f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(chartView.getResources().getColor(R.color.fund_chart_grid));
        // Forces exactly six labels spaced evenly from the axis minimum to maximum.
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(chartView.getResources().getColor(R.color.common_text_gray2));

        YAxis rightAxis = chartView.getAxisRight();
        // Only the left axis shows values; the right one is hidden.
        rightAxis.setEnabled(false);

        chartView.invalidate();
    }

    /**
     * Fixes the left axis limits instead of fitting them to the data; the chart is not invalidated
     * here, so the range shows on the next redraw such as showChart.
     */
    public void setAxisRange(float min, float max) {
        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.setAxisMinValue(min);
        leftAxis.setAxisMaxValue(max);
    }

    public void setValueFormat(final int eType) {
        YAxis leftAxis = chartView.getAxisLeft();

        // 类型3显示4位小数，其余显示2位
        DecimalFormat df = null;
        // Type 3 gets four decimals and every other type two, both with thousands grouping: 1234.5
        // shows as "1,234.5000" or "1,234.50", and type 1 adds a percent sign through
        // ChartValueFormatter.
        switch (eType) {
            case 3:
                df = new DecimalFormat("###,###,##0.0000");
                break;
            default:
                df = new DecimalFormat("###,###,##0.00");
                break;
        }

        leftAxis.setValueFormatter(new ChartValueFormatter(df, eType));
    }

    public void showChart(int start, int end, ChartListDate[] datas) {
        chartView.removeAllViews();
        renderLineData(start, end, datas, chartView.getResources().getColor(R.color.fund_chart_line));
    }
}

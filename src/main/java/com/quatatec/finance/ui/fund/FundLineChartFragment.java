package com.quatatec.finance.ui.fund;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.quatatec.finance.core.api.model.ChartListDate;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Line chart of a fund's dated values (net values or incomes, one point per ChartListDate) with an
 * optional row of interval growths (one month, three months, six months, one year) and a tip text.
 * Values may be set before the view exists; they are drawn once it is created.
 */
public class FundLineChartFragment extends BaseFragment {

    private LineChart chart;
    private View earningsLayout;
    private TextView[] earningViews;
    private TextView tipView;

    private Date baseDate;
    /**
     * Used for the y labels until setOffsets is called.
     */
    private int decimals = 2;
    private float minOffset;
    private float maxOffset;
    private float[] earnings;
    private ChartListDate[] netData;
    private int rangeDays;
    private boolean daysVisible = true;
    private String tip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fund_fragment_line_chart, container, false);
        chart = (LineChart) root.findViewById(R.id.fund_line_chart);
        earningsLayout = root.findViewById(R.id.fund_chart_earnings);
        earningViews = new TextView[] {
                (TextView) root.findViewById(R.id.fund_chart_earning_1),
                (TextView) root.findViewById(R.id.fund_chart_earning_2),
                (TextView) root.findViewById(R.id.fund_chart_earning_3),
                (TextView) root.findViewById(R.id.fund_chart_earning_4) };
        tipView = (TextView) root.findViewById(R.id.fund_chart_tip);
        // Values set before the view existed are drawn now. setupChart must run first so that
        // showNetData can replace its empty date formatter with one bound to the points.
        setupChart();
        showEarnings();
        showTip();
        showNetData();
        return root;
    }

    private void setupChart() {
        // An empty description hides the chart's default description text.
        chart.setDescription("");
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Exactly three date labels, evenly spaced.
        xAxis.setLabelCount(3, true);
        xAxis.setValueFormatter(new DateAxisFormatter());
        chart.getAxisLeft().setLabelCount(5, true);
        chart.getAxisLeft().setValueFormatter(new ValueAxisFormatter());
        int gridColor = ContextCompat.getColor(getActivity(), R.color.fund_chart_grid);
        xAxis.setAxisLineColor(gridColor);
        chart.getAxisLeft().setGridColor(gridColor);
        chart.getAxisLeft().setAxisLineColor(gridColor);
    }

    /** Date the ranges count back from (the server's today); null shows every point. */
    public void setBaseDate(Date date) {
        baseDate = date;
    }

    /**
     * Decimals of the value labels, and the amounts added to the lowest and the highest value to
     * give the y axis its bounds.
     */
    public void setOffsets(int decimals, float minOffset, float maxOffset) {
        this.decimals = decimals;
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;
        // Redraws at once if the chart exists; otherwise the values wait for onCreateView.
        showNetData();
    }

    /** Growths in percent for one month, three months, six months and one year; null hides the row. */
    public void setEarnings(float[] earnings) {
        this.earnings = earnings;
        showEarnings();
    }

    /** Shows the values within the range last chosen (all of them if none was). */
    public void setNetData(ChartListDate[] data) {
        // Keeps the last range, so reloaded data does not reset the range the user chose.
        setNetDataForRange(data, rangeDays);
    }

    /** Shows the values dated within the given number of days before the base date; 0 shows all. */
    public void setNetDataForRange(ChartListDate[] data, int days) {
        netData = data;
        rangeDays = days;
        showNetData();
    }

    /** Whether the dates are shown under the chart. */
    public void setDaysVisible(boolean visible) {
        daysVisible = visible;
        if (chart != null) {
            chart.getXAxis().setDrawLabels(visible);
            chart.invalidate();
        }
    }

    /** Shows a note above the chart. */
    public void showToast(String text) {
        tip = text;
        showTip();
    }

    private void showTip() {
        if (tipView != null) {
            tipView.setText(tip);
            tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    private void showEarnings() {
        if (earningsLayout == null) {
            return;
        }
        if (earnings == null) {
            earningsLayout.setVisibility(View.GONE);
            return;
        }
        earningsLayout.setVisibility(View.VISIBLE);
        String[] titles = getResources().getStringArray(R.array.fund_range_titles);
        // Stops at the shorter of the two arrays; fund_range_titles needs an entry for every value
        // shown.
        for (int i = 0; i < earningViews.length && i < earnings.length; i++) {
            float value = earnings[i];
            earningViews[i].setText(getString(R.string.fund_chart_earning, titles[i],
                    (value >= 0 ? "+" : "") + String.format(Locale.CHINA, "%.2f", value)));
            earningViews[i].setTextColor(ContextCompat.getColor(getActivity(),
                    value >= 0 ? R.color.fund_rise : R.color.fund_fall));
        }
    }

    private void showNetData() {
        if (chart == null) {
            return;
        }
        chart.getXAxis().setDrawLabels(daysVisible);
        List<ChartListDate> shown = pointsInRange();
        // Clearing the data shows the chart's empty state instead of stale points.
        if (shown.isEmpty()) {
            chart.setData(null);
            chart.invalidate();
            return;
        }
        List<Entry> entries = new ArrayList<Entry>(shown.size());
        float min = Float.MAX_VALUE;
        // -Float.MAX_VALUE, not Float.MIN_VALUE, which is the smallest positive float.
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < shown.size(); i++) {
            // The x value is the index in the shown list, not a date; DateAxisFormatter maps it
            // back to a date.
            float value = (float) shown.get(i).net_day_growth;
            entries.add(new Entry(i, value));
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        int color = ContextCompat.getColor(getActivity(), R.color.fund_chart_line);
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        dataSet.setHighLightColor(color);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>(1);
        dataSets.add(dataSet);
        // For example, values from 1.20 to 1.35 with offsets -0.02 and 0.01 give an axis from 1.18
        // to 1.36.
        chart.getAxisLeft().setAxisMinValue(min + minOffset);
        chart.getAxisLeft().setAxisMaxValue(max + maxOffset);
        // A new formatter is bound to exactly these points, so each label matches its index.
        chart.getXAxis().setValueFormatter(new DateAxisFormatter(shown));
        chart.setData(new LineData(dataSets));
        chart.invalidate();
    }

    /** The points dated within rangeDays before the base date, in their order. */
    private List<ChartListDate> pointsInRange() {
        List<ChartListDate> shown = new ArrayList<ChartListDate>();
        if (netData == null) {
            return shown;
        }
        long from = rangeDays > 0 && baseDate != null
                ? baseDate.getTime() - rangeDays * 24L * 60 * 60 * 1000 : Long.MIN_VALUE;
        // SimpleDateFormat is not thread-safe, so a fresh one is made per call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (ChartListDate point : netData) {
            // Points without a date are dropped even when no range applies.
            if (TextUtils.isEmpty(point.net_date)) {
                continue;
            }
            try {
                // Dates parse to midnight in the default time zone, while from keeps the base
                // date's time of day. The day exactly rangeDays back therefore falls outside
                // unless the base date is at midnight.
                if (format.parse(point.net_date).getTime() >= from) {
                    shown.add(point);
                }
            } catch (ParseException e) {
                // Points whose date cannot be parsed are kept.
                shown.add(point);
            }
        }
        return shown;
    }

    /** Labels an x value with the date of the point at that index. */
    private static class DateAxisFormatter implements IAxisValueFormatter {
        private final List<ChartListDate> points;

        DateAxisFormatter() {
            this(new ArrayList<ChartListDate>());
        }

        DateAxisFormatter(List<ChartListDate> points) {
            this.points = points;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Rounding maps axis values between entries to the nearest point; indices outside the
            // list get no label.
            int index = Math.round(value);
            if (index < 0 || index >= points.size()) {
                return "";
            }
            return points.get(index).net_date;
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }

    /** Labels a y value with the number of decimals set by setOffsets. */
    private class ValueAxisFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Reads decimals when formatting, so a later setOffsets changes the labels too.
            return String.format(Locale.CHINA, "%." + decimals + "f", value);
        }

        @Override
        public int getDecimalDigits() {
            return decimals;
        }
    }
}

/*
 * Draws a series of monthly rates as one filled, lightly curved line over the x labels 1 to 12,
 * with touch and highlighting turned off. init swaps in two renderers: one leaves out the lowest
 * left-axis label, and the other labels only every third point. The constructors then style the
 * axes and build one data set, which every setRates call clears and refills. setRates also records
 * the lowest and highest rate and uses them to set a left-axis range whose seven forced labels
 * fall on even steps.
 */
package com.quatatec.finance.ui.invest.monthly;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonthlyRateLineChart extends LineChart {

    private final int variant = 1;

    /**
     * Because setLabelCount(LABEL_COUNT, true) forces the count, the left axis shows exactly seven
     * evenly spaced labels from its minimum to its maximum, which is six steps; updateAxisRange
     * sizes the range as six equal intervals to match.
     */
    private static final int LABEL_COUNT = 7;

    public MonthlyRateLineChart(Context context) {
        this(context, null);
    }

    public MonthlyRateLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public MonthlyRateLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    @Override
    protected void init() {
        super.init();
        // Both renderers are inner classes that keep a reference to this chart; they replace the
        // defaults set up by super.init, so they must be assigned after that call.
        mRenderer = new ThinnedValueRenderer(this, mAnimator, mViewPortHandler);
        mAxisRendererLeft = new LabelYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }

    private void initStyle() {
        setDescription("");
        setNoDataTextDescription("没有图表数据");
        setDrawGridBackground(false);
        setDragEnabled(false);
        setTouchEnabled(false);
        setHighlightEnabled(false);
        setHighlightPerDragEnabled(false);

        // customize axes
        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setTextColor(getResources().getColor(R.color.chart_purple_axis));
        leftAxis.setTextSize(10);
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(false);
        leftAxis.setGridColor(getResources().getColor(R.color.chart_gray_line));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.chart_gray_line));
        leftAxis.setLabelCount(LABEL_COUNT, true);
        // valueFormatter is already set at this point, because instance field initializers run as
        // soon as the super constructor returns, before initStyle is called.
        leftAxis.setValueFormatter(valueFormatter);

        XAxis xAxis = getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.chart_purple_axis));
        xAxis.setTextSize(10);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.chart_gray_line));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);

        getLegend().setEnabled(false);

        // This one data set is reused by every setRates call.
        tipDataSet = createTipDataSet(R.drawable.invest_tip_bg_normal, R.color.chart_orange_line);
    }

    private LineDataSet createTipDataSet(int bitmapRes, int colorId) {
        LineDataSet tipDataSet = new LineDataSet(null, null);
        tipDataSet.setPointBitmap(BitmapFactory.decodeResource(getResources(), bitmapRes));
        tipDataSet.setPointSize(6);
        tipDataSet.setColor(getResources().getColor(colorId));
        tipDataSet.setLineWidth(1f);
        tipDataSet.setDrawValues(false);
        tipDataSet.setDrawCircleHole(false);
        // This later call is the one that takes effect, so point values are drawn, and
        // ThinnedValueRenderer draws them.
        tipDataSet.setDrawValues(true);
        tipDataSet.setValueTextSize(10);
        tipDataSet.setValueTextColor(getResources().getColor(R.color.chart_orange_line));
        tipDataSet.setDrawCubic(true);
        // Cubic drawing with an intensity of 0.01 keeps the segments close to straight while
        // rounding the joints.
        tipDataSet.setCubicIntensity(0.01f);
        tipDataSet.setDrawFilled(true);
        tipDataSet.setFillColor(getResources().getColor(R.color.chart_fill_color));
        return tipDataSet;
    }


    private float maxValue;
    private float minValue;

    private LineDataSet tipDataSet;

    /**
     * rates must be non-empty, because Collections.max and Collections.min throw
     * NoSuchElementException on an empty list. Rate i is placed at x index i, which carries the
     * month label i + 1.
     */
    public void setRates(List<Float> rates) {
        List<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        fillEntries(this.tipDataSet, rates);
        lineDataSets.add(this.tipDataSet);
        setData(new LineData(monthLabels(), lineDataSets));
        // maxValue and minValue must be set before updateAxisRange runs, because it reads these
        // fields rather than the list.
        this.maxValue = Collections.max(rates);
        this.minValue = Collections.min(rates);
        updateAxisRange(rates);
    }


    /**
     * 重新设置坐标值的下限和上限，这样所有的点聚在一起，避免扁平化。
     *
     * @param rates 收益率列表
     */
    private void updateAxisRange(List<Float> rates) {
        YAxis leftAxis = getAxisLeft();

        float verticalValueInterval = (getYMax() - getYMin()) / 6f;

        // 以最小值取整为基准，向上分 5 格覆盖到最大值，向下多留一格
        float intervalDist = (maxValue - (int) minValue) / 5f + 0.1f;
        // Worked example: rates from 3.2 to 5.7 give (int) 3.2 = 3 and intervalDist = (5.7 - 3) /
        // 5 + 0.1 = 0.64, so the axis spans 2.36 to 6.2. The seven labels are then 2.36, 3.00,
        // 3.64, 4.28, 4.92, 5.56 and 6.20, and the extra 0.1 keeps 5.7 below the top edge. The
        // cast truncates toward zero.
        leftAxis.setAxisMinValue((int) minValue - intervalDist);
        leftAxis.setAxisMaxValue(5 * intervalDist + (int) minValue);
    }

    /**
     * 为dataSet填充数据
     */
    private void fillEntries(LineDataSet dataSet, List<Float> rates) {
        // Clearing first drops the entries from the previous call, so the data set holds only the
        // new rates.
        dataSet.clear();

        for (int i = 0; i < rates.size(); ++i) {
            float rate = rates.get(i);
            // 创建Entry实例
            Entry e = new Entry(rate, i);
            dataSet.addEntry(e);
        }
    }

    /**
     * 高度不是确定值时，将高度限制为宽度的一半
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes the width first, and only the height is adjusted afterwards.
        // Example: with a measured width of 1080, an AT_MOST height of 800 gives a ratio of 0.74
        // and becomes 540, while AT_MOST 400 stays 400. UNSPECIFIED becomes 540, and EXACTLY is
        // left untouched.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                if (((float)heightSize / getMeasuredWidth()) > 0.5f) {
                    heightSize = (int) (getMeasuredWidth() * 0.5f);
                }
            } else {
                heightSize = (int) (getMeasuredWidth() * 0.5f);
            }
            setMeasuredDimension(getMeasuredWidth(), heightSize);
        }
    }

    /**
     * @return 1--12月
     */
    private ArrayList<String> monthLabels() {
        ArrayList<String> labels = new ArrayList<String>();
        // The list always holds twelve labels, "1" to "12", whatever the number of rates.
        for (int i = 1; i < 13; i++) {
            labels.add("" + i);
        }
        return labels;
    }

    /**
     * 在最底部的纵坐标上不需绘制label
     */
    class LabelYAxisRenderer extends YAxisRenderer {

        public LabelYAxisRenderer(
                ViewPortHandler viewPortHandler, YAxis yAxis,
                Transformer trans) {
            super(viewPortHandler, yAxis, trans);

        }

        @Override
        protected void drawYLabels(Canvas c, float fixedPosition,
                                   float[] positions, float offset) {
            // Index 0 is the bottom label. The last index is drawn only when
            // isDrawTopYLabelEntryEnabled is true; otherwise the loop returns there. positions
            // holds x,y pairs, so the y of label i sits at i * 2 + 1.
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                if (i == 0) {
                    continue;
                }
                String text = mYAxis.getFormattedLabel(i);
                if (mYAxis.isDrawTopYLabelEntryEnabled()
                        || i < mYAxis.mEntryCount - 1) {

                    c.drawText(text, fixedPosition, positions[i * 2 + 1]
                            + offset, mAxisLabelPaint);
                } else {
                    return;
                }
            }
        }
    }

    YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Left-axis labels use the same StringUtils.formatTwoDecimals call that
            // ThinnedValueRenderer uses for point values.
            return StringUtils.formatTwoDecimals(value);
        }
    };

    /**
     * 每隔3个点绘制一个y坐标值
     */
    class ThinnedValueRenderer extends LineChartRenderer {

        public ThinnedValueRenderer(LineDataProvider chart,
                                    ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void drawValue(Canvas c, ValueFormatter formatter, float value,
                              Entry entry, int dataSetIndex, float x, float y,
                              int index, int pointCount, LineDataSet dataSet) {
            // With twelve points, this labels indices 0, 3, 6 and 9, which are months 1, 4, 7 and
            // 10. The formatter passed in is not used. The text starts 8 left of the point, and
            // with the point size 6 it sits 3.5 below it (5 - 6 × 0.25).
            if (index % 3 == 0) {
                c.drawText(StringUtils.formatTwoDecimals(value), x - 8, y - dataSet.getPointSize() * 0.25f + 5, mValuePaint);
            }
        }

    }
}

/*
 * A non-interactive line chart view that plots two float series, blue and orange, against nine
 * fixed x labels and shows percent-formatted left-axis labels. The constructors call setupChart,
 * which styles the axes and builds the two data sets once; the init override installs the two
 * inner renderers. setChartData refills both sets and records in valueOrder which series ends
 * higher. It then sets the data and widens the left-axis range. ValueLabelRenderer reads
 * valueOrder to put the low series' label below its point and the high series' label above it.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class XNRateLineChart extends LineChart {
	private static final int LABEL_COUNT = 7;
	private LineDataSet blueLineSet;
	private LineDataSet redLineSet;
	

	/**
	 * Indexed by data-set position (0 blue, 1 red); each slot holds lowIndex or highIndex for that
	 * series, written by setChartData and read by ValueLabelRenderer.
	 */
	private int[] valueOrder = new int[2];
	
	/**
	 * These serve both as slots of valueOrder and as the values stored in it.
	 */
	private final int lowIndex = 0;
	private final int highIndex = 1;
	
	public XNRateLineChart(Context context) {
		this(context, null);
	}

	public XNRateLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupChart();
	}

	public XNRateLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupChart();
	}

	@Override
	protected void init() {
		super.init();
		// Replaces the value and x-axis renderers with the inner subclasses; placing these lines
		// after super.init() makes them the assignments that stay.
		mRenderer = new ValueLabelRenderer(this, mAnimator, mViewPortHandler);
		mXAxisRenderer = new GridLineRenderer(mViewPortHandler, mXAxis,
				mLeftAxisTransformer);
	}

	/**
	 * 初始化两条线
	 */
	private void setupChart() {
		setDescription("");
		setNoDataTextDescription("没有图表数据");
		setDrawGridBackground(false);
		setDragEnabled(false);setTouchEnabled(false);
		setHighlightEnabled(false);
		setHighlightPerDragEnabled(false);

		Bitmap maskingBit = BitmapFactory.decodeResource(getResources(),
				R.drawable.xn_chart_masking_bg);
		setMaskingBitmap(maskingBit);

		YAxis leftAxis = getAxisLeft();
		leftAxis.setDrawAxisLine(false);
		leftAxis.setTextColor(getResources().getColor(
				R.color.chart_purple_axis));
		leftAxis.setTextSize(10f);
		leftAxis.setDrawGridLines(false);
		leftAxis.setStartAtZero(false);
		// Forces exactly 7 evenly spaced left-axis labels; updateAxisRange pads by this same
		// count.
		leftAxis.setLabelCount(LABEL_COUNT, true);
		leftAxis.setValueFormatter(valueFormatter);

		XAxis xAxis = getXAxis();
		xAxis.setTextColor(getResources().getColor(R.color.chart_purple_axis));
		xAxis.setTextSize(10f);
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setAxisLineColor(getResources().getColor(R.color.chart_gray_line));
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(true);
		xAxis.setDrawLimitLinesBehindData(false);
		
		YAxis rightAxis = getAxisRight();
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawLabels(false);

		Legend legend = getLegend();
		legend.setEnabled(false);

		// Built once and reused: each setChartData call clears and refills these same objects.
		blueLineSet = createDataSet(R.drawable.ic_point_bule,
				R.color.chart_bule_line);
		redLineSet = createDataSet(R.drawable.ic_point_red,
				R.color.chart_orange_line);
	}

	private LineDataSet createDataSet(int pointDrawable, int lineColor) {
		// Created empty; fillDataSet adds the entries later.
		LineDataSet set = new LineDataSet(null, null);
		set.setPointBitmap(BitmapFactory.decodeResource(getResources(),
				pointDrawable));
		// This point size also sets the label offsets in ValueLabelRenderer.
		set.setPointSize(15);
		set.setColor(getResources().getColor(lineColor));
		set.setLineWidth(3f);
		set.setDrawValues(false);
		set.setDrawCircleHole(false);
		set.setDrawValues(true);
		set.setValueTextSize(13f);
		set.setValueTextColor(getResources().getColor(R.color.common_text_gray2));

		return set;
	}

	/**
	 * Both lists must be non-empty, since their last elements are read; an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public void setChartData(List<Float> blueList, List<Float> redList) {
		List<LineDataSet> sets = new ArrayList<LineDataSet>();
		fillDataSet(blueLineSet, blueList);
		sets.add(blueLineSet);

		fillDataSet(redLineSet, redList);
		sets.add(redLineSet);
		
		Float blueEndRate = blueList.get(blueList.size()-1);
		Float redEndRate = redList.get(redList.size()-1);
		
		// Example: blue ends at 3.2 and red at 3.5, giving valueOrder [0,1], so blue is low and
		// red is high; on a tie blue counts as high.
		if(blueEndRate < redEndRate){
			valueOrder[highIndex] = 1;
			valueOrder[lowIndex] = 0;
		}else {
			valueOrder[highIndex] = 0;
			valueOrder[lowIndex] = 1;
		}
		
		setData(new LineData(createXLabels(), sets));
		
		// Must follow setData because getYMin/getYMax come from the new data.
		updateAxisRange(sets);
	}
	
	/**
	 * 整个Y轴范围需要多出2倍的title的高度
	 * @param sets
	 */
	private void updateAxisRange(List<LineDataSet> sets) {
		YAxis leftAxis = getAxisLeft();
		// Pads each end by two label steps: min 2, max 9 gives (7/7)*2 = 2, so the axis spans 0 to
		// 11; equal values give no padding.
		float titleHeight = ((getYMax() - getYMin()) / LABEL_COUNT) * 2;
		leftAxis.setAxisMinValue(getYMin() - titleHeight);
		leftAxis.setAxisMaxValue(getYMax() + titleHeight);
	}

	private void fillDataSet(LineDataSet set, List<Float> data) {
		// Clearing stops entries from earlier calls from piling up.
		set.clear();

		for (int i = 0; i < data.size(); i++) {
			float value = data.get(i);
			// X index is i+1, so the first point sits on label "1" and index 0 stays on the empty
			// label.
			Entry entry = new Entry(value, i + 1);
			set.addEntry(entry);
		}

	}

	/**
	 * 非精确高度时，高度不超过宽度的一半
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMod = MeasureSpec.getMode(heightMeasureSpec);
		
		// EXACTLY keeps super's size, AT_MOST caps height at half the width, and UNSPECIFIED sets
		// it to half. Example: width 600 with AT_MOST 400 gives 300, while AT_MOST 200 stays 200.
		switch (heightSpecMod) {
		case MeasureSpec.EXACTLY:
			return;
		case MeasureSpec.AT_MOST:
			float rate = h / (float)getMeasuredWidth();
			if(rate > 0.5f){
				h = (int) (getMeasuredWidth() * 0.5f);
			}
			break;
		case MeasureSpec.UNSPECIFIED: 
			h = (int) (getMeasuredWidth() * 0.5f);
			break;
		}
		
		setMeasuredDimension(getMeasuredWidth(), h);
	}
	
	/**
	 * x轴label，共9个，首尾两个为空
	 * @return
	 */
	private ArrayList<String> createXLabels() {
		ArrayList<String> labels = new ArrayList<String>();
		// Nine labels: the empty ends pad the plot, and "1" to "7" fit up to seven points.
		for (int i = 0; i < 9; i++) {
			if (i == 0 || i == 8) {
				labels.add("");
			} else {
				labels.add("" + i);
			}
		}
		return labels;
	}
	
	/**
	 * Y轴label格式化器
	 */
	YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {

		@Override
		public String getFormattedValue(float value, YAxis yAxis) {
			return StringUtils.formatPercent(value);
		}
	};
	
	/**
	 * 绘制格子线
	 */
	class GridLineRenderer extends XAxisRenderer{
		
		public GridLineRenderer(ViewPortHandler viewPortHandler, XAxis xAxis,
								Transformer trans) {
			super(viewPortHandler, xAxis, trans);
		}
		Path path = new Path();
		
		float[] pts = new float[]{0,0};

		protected void drawGridLine(int index, Canvas canvas) {
			// Offsets by half a label step: with modulus 1 and index 3 the line falls at 3.5,
			// between labels 3 and 4.
			pts[0] = index + mXAxis.mAxisLabelModulus / 2f;
			// Converts in place to pixels; only the x value is used.
			mTrans.pointValuesToPixel(pts);
			path.reset();
			path.moveTo(pts[0], mViewPortHandler.contentBottom());
			path.lineTo(pts[0], mViewPortHandler.contentTop());
			canvas.drawPath(path, mGridPaint);
		}
	}
	
	
	/**
	 * 数值标签：终值较低的线画在点下方，较高的画在点上方
	 */
	class ValueLabelRenderer extends LineChartRenderer{
		
		public ValueLabelRenderer(LineDataProvider chart,
				ChartAnimator animator, ViewPortHandler viewPortHandler) {
			super(chart, animator, viewPortHandler);
		}

		@Override
		public void drawValue(Canvas c, ValueFormatter formatter, float value,
				Entry entry, int dataSetIndex, float x, float y, int index,int entryCount, LineDataSet dataSet) {
			// Labels are drawn only for the entry whose index equals entryCount; all others are
			// skipped.
			if(index != entryCount){
				return;
			}
			
			float y1;
			// For the low series the label drops by the paint's text size (via convertPixelsToDp)
			// plus 1.25 point sizes, which is 18.75 for size 15. For the high series it rises by
			// 0.25 point sizes, which is 3.75.
			if (valueOrder[dataSetIndex] == lowIndex) {
				y1 = y + Utils.convertPixelsToDp(mValuePaint.getTextSize())
						+ dataSet.getPointSize() * 1.25f;
			} else {
				y1 = y - dataSet.getPointSize() * 0.25f;
			}
			
			
			// Formats with formatTwoDecimals and ignores the formatter passed in.
			c.drawText(StringUtils.formatTwoDecimals(value), x, y1, mValuePaint);
		}
	}
}

/*
 * Draws a bar chart where each entry becomes one bar, or a stacked bar when it holds more than one
 * value. It also draws x-axis labels along the bottom, a baseline just above them and a value
 * label over each bar. Callers supply data through the setters and then call startCustomAnimation.
 * The handler raises the shared progress field from 0 to 1 in 15 ms steps, and onDraw multiplies
 * every bar height by it, so bars stay flat until an animation has run. Bar slots divide the width
 * by barData's size and labels divide it by xData's size, so the two lists line up only when they
 * have the same length.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.DisplayUtils;

import java.math.BigDecimal;
import java.util.List;

public class BarChartView extends View {

    /**
     * Entries drawn left to right. Must be non-null and non-empty whenever xData is non-empty,
     * because onDraw checks only xData before the draw methods divide by this list's size.
     */
    private List<BarChartEntry> barData;

    private List<String> xData;

    /**
     * Fraction of each slot's width that a bar fills; 0.3 on a 100 px slot gives a 30 px bar
     * centred in that slot.
     */
    private float barWeight = 0.3f;

    private static final int DEFAULT_TEXT_SIZE = 15;

    // 默认的线宽
    private static final float DEFAULT_STROKE_WIDTH = 2;

    private Paint mBarPaint = new Paint();

    private Paint mSecondBarPaint = new Paint();

    private Paint mBottomLinePaint = new Paint();

    private Paint mBottomTextPaint = new Paint();

    private Paint mBarTextPaint = new Paint();

    private Paint mSecondBarTextPaint = new Paint();

    /**
     * Advanced by 15 on each handler tick and reset to 0 by startCustomAnimation.
     */
    double currentDuration;// 当前动画时间

    double progress;// 当前动画时间的百分比

    private static final long DEFAULT_ANIMATION_DURATION = 600;

    private static final int EVENT_ANIMATION = 1;

    /**
     * Value that sits at the baseline. It is subtracted from each entry's first value before
     * scaling, so a bar shows only the amount above it.
     */
    private double startChart;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so ticks
     * and invalidate calls run on that thread.
     */
    private Handler mHandler = new Handler() {// 动画的消息处理Handler

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case EVENT_ANIMATION: {
                            currentDuration += 15;
                            // With a 600 ms duration and 15 ms steps, progress reaches exactly 1.0
                            // on the 40th tick.
                            progress = currentDuration / DEFAULT_ANIMATION_DURATION;
                            invalidate();
                            // Stops rescheduling once progress reaches 1, after the final
                            // full-height frame has been requested.
                            if (progress < 1) {
                                sendEmptyMessageDelayed(EVENT_ANIMATION, 15);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

            };

    /**
     * 初始化ChartView中的数据
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index in BarChartAttr's declared order: 0–5 are colors, 6 and 7
        // are the two bar-label sizes and 8 is the bottom-label size. Colors default to blue and
        // sizes default to 15 px.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BarChartAttr);
        int barColor = array.getColor(0, Color.BLUE);
        int secondBarColor = array.getColor(1, Color.BLUE);
        int bottomLineColor = array.getColor(2, Color.BLUE);
        int barTextColor = array.getColor(3, Color.BLUE);
        int secondBarTextColor = array.getColor(4, Color.BLUE);
        int bottomTextColor = array.getColor(5, Color.BLUE);
        int bottomTextSize = array.getDimensionPixelSize(8,
                DEFAULT_TEXT_SIZE);
        int barTextSize = array.getDimensionPixelSize(6,
                DEFAULT_TEXT_SIZE);
        int secondBarTextSize = array.getDimensionPixelSize(7,
                DEFAULT_TEXT_SIZE);

        // The TypedArray is returned to the pool here and must not be read after this call.
        array.recycle();

        mBarPaint.setAntiAlias(true);
        mSecondBarPaint.setAntiAlias(true);
        mBottomLinePaint.setAntiAlias(true);
        mBottomTextPaint.setAntiAlias(true);
        mBarTextPaint.setAntiAlias(true);
        mSecondBarTextPaint.setAntiAlias(true);

        mBarPaint.setColor(barColor);
        mSecondBarPaint.setColor(secondBarColor);
        mBottomLinePaint.setColor(bottomLineColor);
        mBottomTextPaint.setColor(bottomTextColor);
        mBottomTextPaint.setTextSize(bottomTextSize);

        mBottomLinePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        mBarTextPaint.setColor(barTextColor);
        mBarTextPaint.setTextSize(barTextSize);

        mSecondBarTextPaint.setColor(secondBarTextColor);
        mSecondBarTextPaint.setTextSize(secondBarTextSize);
    }

    public BarChartView(Context context) {
        super(context);
        init(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 绘制柱形图
     *
     * @param canvas
     * @param width
     * @param barWidth 柱形图的宽度
     * @param bottomVaule 底部y坐标值
     * @param rate 柱形图高度的单位值
     */
    private void drawBarChart(Canvas canvas, int width, float barWidth, float bottomVaule, double rate) {
        // Integer division: with width 310 and 3 entries each slot is 103 px, and the leftover 1
        // px stays empty on the right.
        int everyWidth = width / barData.size();
        for (int i = 0; i < barData.size(); i++) {
            BarChartEntry entityChart = barData.get(i);
            // Centres the bar in its slot: a 100 px slot and a 30 px bar give left = 35 + i * 100.
            float left = (everyWidth - barWidth) / 2 + (i) * everyWidth;
            Rect firstRect = new Rect();
            firstRect.left = (int) left;
            firstRect.right = (int) (left + barWidth);
            // The top lies (value - startChart) * rate * progress pixels above the baseline. A
            // value below startChart puts the top below the baseline.
            firstRect.top = (int) (bottomVaule - (entityChart.values[0] - startChart) * rate * progress);
            firstRect.bottom = (int) (bottomVaule);
            canvas.drawRect(firstRect, mBarPaint);

            if (entityChart.values.length > 1) {
                Rect secondRect = new Rect();
                secondRect.left = (int) left;
                secondRect.right = (int) (left + barWidth);
                // The second segment stacks on the first. Its height uses values[1] alone, without
                // subtracting startChart, and any values past index 1 are not drawn.
                secondRect.bottom = firstRect.top;
                secondRect.top = (int) (secondRect.bottom - entityChart.values[1] * rate * progress);
                canvas.drawRect(secondRect, mSecondBarPaint);
            }

        }

    }

    private void drawValue(Canvas canvas, int width, float bottomVaule, double rate) {
        int everyWidth = width / barData.size();
        // 2 dp gap between a bar's top and the baseline of its label.
        int betweenHeight = DisplayUtils.dp2pxWithContext(getContext(), 2.0F);
        for (int i = 0; i < barData.size(); i++) {
            BarChartEntry entityChart = barData.get(i);
            boolean isShowTwo = false;
            if (entityChart.values.length > 1) {
                isShowTwo = true;
            }
            String text;
            int textHeight;
            if (isShowTwo) {
                // A stacked entry is labelled with the sum of its first two values, added through
                // add.
                text = String.valueOf(add(entityChart.values[0], entityChart.values[1]));
                // Repeats drawBarChart's height arithmetic so the label sits just above the top of
                // the second segment.
                textHeight =
                        (int) (bottomVaule - (entityChart.values[0] - startChart) * rate * progress - entityChart.values[1]
                                * rate * progress) - betweenHeight;
            } else {
                text = String.valueOf(entityChart.values[0]);
                textHeight =
                        (int) (bottomVaule - (entityChart.values[0] - startChart) * rate * progress) - betweenHeight;
            }

            Rect rectText = new Rect();
            mBarTextPaint.getTextBounds(text, 0, text.length(), rectText);

            // Centres the label using bounds measured with the first-bar text paint. Stacked bars
            // are drawn with the second paint.
            canvas.drawText(text, (everyWidth - rectText.width()) / 2 + (i) * everyWidth, textHeight,
                    (isShowTwo ? mSecondBarTextPaint : mBarTextPaint));
        }

    }

    /**
     * Adds the decimal string forms, so 0.1 + 0.2 returns 0.3 rather than 0.30000000000000004.
     */
    private double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    private void drawXText(Canvas canvas, int width, int height) {
        int everyWidth = width / xData.size();
        for (int i = 0; i < xData.size(); i++) {
            String text = xData.get(i);
            Rect rect = new Rect();
            mBottomTextPaint.getTextBounds(text, 0, text.length(), rect);
            // The label's text baseline is the bottom edge of the view.
            canvas.drawText(text, (everyWidth - rect.width()) / 2 + (i) * everyWidth, height, mBottomTextPaint);
        }

    }

    /**
     * Returns the tallest total: each entry sums all of its values, not just the first two.
     * Because the search starts from 0, a chart whose totals are all negative returns 0.
     */
    private double getMax() {
        double max = 0.0;
        for (int i = 0; i < barData.size(); i++) {
            BarChartEntry entityChart = barData.get(i);
            double temp = entityChart.values[0];
            if (entityChart.values.length > 1) {
                for (int j = 1; j < entityChart.values.length; j++) {
                    temp = add(temp, entityChart.values[j]);
                }
            }
            if (max < temp) {
                max = temp;
            }
        }
        return max;
    }

    private int getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (xData == null || xData.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float barWidth = (width / xData.size()) * barWeight;
        double max = getMax();
        // Only the first x label is measured, and its height is used as the height of the whole
        // label strip.
        int textHeight = getTextHeight(xData.get(0), mBottomTextPaint);

        drawXText(canvas, width, height);

        int between = DisplayUtils.dp2pxWithContext(getContext(), 6.0F);
        // The baseline sits a 6 dp gap above the label strip, and bars grow upward from it.
        canvas.drawLine(0, height - textHeight - between, width, height - textHeight - between, mBottomLinePaint);

        float bottomVaule = height - textHeight - between;
        // Pixels per unit: drawable height minus the label strip and gap twice (room for value
        // labels above bars) and 2px, over the value range. If max equals startChart, the rate is 0
        // and bars stay flat.
        double rate = max == startChart ? 0 :
                (height - textHeight - between - 2.0F - textHeight - between) / (max - startChart);
        // Value labels are drawn after the bars so they paint over them.
        drawBarChart(canvas, width, barWidth, bottomVaule, rate);

        drawValue(canvas, width, bottomVaule, rate);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 50 dp default is used unless the spec is EXACTLY; under AT_MOST, resolveSize caps it
        // at the given size.
        int defaultSize = DisplayUtils.dp2pxWithContext(getContext(), 50.0F);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        width = Math.max(getSuggestedMinimumWidth(), width);
        height = Math.max(getSuggestedMinimumHeight(), height);
        setMeasuredDimension(width, height);
    }

    /**
     * Stored as the bar-width fraction. None of the setters invalidate, so changes show on the
     * next redraw, for example one started by startCustomAnimation.
     */
    public void setBarWidth(float barWeight) {
        this.barWeight = barWeight;
    }

    public void setBarData(List<BarChartEntry> barData) {
        this.barData = barData;
    }

    public void setXData(List<String> xData) {
        this.xData = xData;
    }

    public void setStartChart(double startChart) {
        this.startChart = startChart;
    }

    /**
     * One x position: values[0] is the bottom segment and values[1] the stacked one. The array
     * passed to the second constructor is stored as given.
     */
    public static class BarChartEntry {
        double[] values;

        public BarChartEntry(double value) {
            this.values = new double[] { value };
        }

        public BarChartEntry(double[] values) {
            this.values = values;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending ticks so the handler stops invalidating a view that is no longer attached.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Restarts the bars from zero height. Call it after setting the data, because progress
     * otherwise stays at its last value, which is 0 for a new view.
     */
    public void startCustomAnimation() {
        progress = 0;
        currentDuration = 0;
        mHandler.sendEmptyMessage(EVENT_ANIMATION);
    }

}

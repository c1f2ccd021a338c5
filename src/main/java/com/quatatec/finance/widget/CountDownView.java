/*
 * Draws a round countdown badge: a filled background circle, a border arc that grows from
 * startAngle as time passes, and a wrapped label centred inside. The constructor reads styled
 * attributes or built-in defaults, and init builds the paints and a StaticLayout from them;
 * onMeasure sizes the view around that layout. start runs a MyCountDownTimer whose ticks set
 * progress in degrees and invalidate, so onDraw sweeps the arc by that amount. The listener hears
 * when the countdown starts and when it finishes.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quatatec.finance.R;

public class CountDownView extends View {

    private static final String TAG = CountDownView.class.getSimpleName();

    /**
     * 背景色
     */
    private static final int BACKGROUND_COLOR = 0x50555555;
    /**
     * 边框色
     */
    private static final int BORDER_COLOR = 0xFF6ADBFE;
    /**
     * 边框大小
     */
    private static final int BORDER_WIDTH = 2;
    /**
     * 默认文字内容
     */
    private static final String TEXT = "跳过广告";
    /**
     * 文字颜色
     */
    private static final int TEXT_COLOR = 0xffffffff;
    /**
     * 文字大小
     */
    private static final float TEXT_SIZE = 12f;
    /**
     * 绘制起始角度
     */
    private static final float START_ANGLE = -90f;
    /**
     * 总时长
     */
    private static final int DURATION = 3600;
    /**
     * 间隔时间
     */
    private static final int INTERVAL = 36;

    private Paint circlePaint;
    private Paint borderPaint;
    private RectF borderRectF;
    private TextPaint textPaint;
    private StaticLayout staticLayout;
    /**
     * Replaced on each start(); the previous timer is cancelled first, so only one timer drives
     * progress.
     */
    private MyCountDownTimer countDownTimer;
    /** 动画进度 */
    float progress;

    /** 圆颜色 */
    private int bgColor;
    /** 边框颜色 */
    private int borderColor;
    /** 边框宽度 */
    private float borderWidth;
    /** 文字颜色 */
    private int textColor;
    /** 文字大小 */
    private float textSize;
    /** 起始角度 */
    private float startAngle;
    /** 文字内容 */
    private String text;

    /** 是否为扇形 */
    private boolean isWedge;
    /** 总时间 */
    long duration;
    /** 间隔时间 */
    private long interval;
    /**
     * Added once to each measured dimension in onMeasure.
     */
    private int padding;

    MyCountDownTimerListener listener;


    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
            bgColor = ta.getColor(R.styleable.CountDownView_cv_bgColor, BACKGROUND_COLOR);
            // Dimension defaults are converted from dp for the border and from sp for the text, so
            // they scale with display density and font size settings.
            borderWidth = ta.getDimension(R.styleable.CountDownView_cv_border_width, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH, getResources().getDisplayMetrics()));
            borderColor = ta.getColor(R.styleable.CountDownView_cv_border_color, BORDER_COLOR);
            text = ta.getString(R.styleable.CountDownView_cv_text);
            if (text == null) {
                text = TEXT;
            }
            textSize = ta.getDimension(R.styleable.CountDownView_cv_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics()));
            textColor = ta.getColor(R.styleable.CountDownView_cv_text_color, TEXT_COLOR);
            startAngle = ta.getFloat(R.styleable.CountDownView_cv_startAngle, START_ANGLE);
            isWedge = ta.getBoolean(R.styleable.CountDownView_cv_isWedge, false);
            // Duration is in the same unit as the millisUntilFinished passed to onTick; the
            // defaults split 3600 into 36-unit steps.
            duration = ta.getInt(R.styleable.CountDownView_cv_duration, DURATION);
            interval = ta.getInteger(R.styleable.CountDownView_cv_interval, INTERVAL);
            padding = (int) ta.getDimension(R.styleable.CountDownView_cv_padding, 0);
            ta.recycle();
        } else {
            bgColor = BACKGROUND_COLOR;
            borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH, getResources().getDisplayMetrics());
            borderColor = BORDER_COLOR;
            text = TEXT;
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics());
            startAngle = START_ANGLE;
            isWedge = false;
            duration = DURATION;
            interval = INTERVAL;
        }
        init();
    }

    private void init() {
        borderRectF = new RectF();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(bgColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        // The wrap width is the width of the first half of the text, rounded up, so the label
        // breaks into about two lines; the default four-character text measures its first two
        // characters and splits 2 + 2.
        int textMaxWidth = (int) textPaint.measureText(text.substring(0, (text.length() + 1) / 2));
        staticLayout = new StaticLayout(text, textPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
    }


    public long getDuration() {
        return duration;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from invalidating a view that is no longer attached.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int min = Math.min(w, h);
        // The background circle is the largest centred circle that fits, with a radius of half the
        // shorter side.
        canvas.drawCircle(w / 2.0F, h / 2.0F, min / 2.0F, circlePaint);// 背景圆
        // borderRectF is the centred square of side min, inset by half the stroke on each edge so
        // the stroke stays within the circle's bounds.
        if (w > h) {
            borderRectF.set(w / 2 - min / 2 + borderWidth / 2.0F, 0.0f + borderWidth / 2.0F, w / 2 + min / 2 - borderWidth / 2.0F, h - borderWidth / 2.0F);
        } else {
            borderRectF.set(0.0f + borderWidth / 2.0F, h / 2 - min / 2 + borderWidth / 2.0F, w - borderWidth / 2.0F, h / 2 + min / 2 - borderWidth / 2.0F);
        }
        // The sweep equals progress in degrees. With the default start of -90 the arc begins at
        // the top and runs clockwise, and isWedge makes drawArc join the ends to the centre.
        canvas.drawArc(borderRectF, startAngle, progress, isWedge, borderPaint);// 边框圆形
        // Moves the origin to the horizontal centre and to the layout's top edge; textPaint's
        // centre alignment then centres each line on x = 0.
        canvas.translate(w / 2.0F, h / 2.0F - staticLayout.getHeight() / 2.0F);
        staticLayout.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact size the view wraps the text layout. It then grows to at least the
        // layout's diagonal plus both border widths, so the text fits inside the circle; e.g. a 48
        // x 32 px layout with a 4 px border gives sqrt(3328) + 8 ≈ 65 px.
        if (widthMode != MeasureSpec.EXACTLY)
            widthSize = staticLayout.getWidth();
        if (heightMode != MeasureSpec.EXACTLY)
            heightSize = staticLayout.getHeight();
        int v = (int) (Math.sqrt(staticLayout.getWidth() * staticLayout.getWidth() + staticLayout.getHeight() * staticLayout.getHeight()) + 2.0F * borderWidth);
        widthSize = widthSize < v ? v : widthSize;
        heightSize = heightSize < v ? v : heightSize;
        setMeasuredDimension(padding + widthSize, padding + heightSize);
    }

    public void setCdText(String text) {
        if (text == null) text = "";
        this.text = text;
        // Uses the same half-text wrap width as init. Restarting the timer below means every text
        // change begins a fresh countdown.
        int textMaxWidth = (int) textPaint.measureText(text.substring(0, (text.length() + 1) / 2));
        staticLayout = new StaticLayout(text, textPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        start();
    }

    /**
     * The timer is built from duration and interval in start(), so changes here apply from the
     * next start.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMyCountDownTimerListener(MyCountDownTimerListener listener) {
        this.listener = listener;
    }


    public interface MyCountDownTimerListener {

        public void onStartCount();

        public void onFinishCount();

    }

    /**
     * Notifies the listener first, then replaces any running timer, so repeated calls restart the
     * countdown rather than overlap it.
     */
    public void start() {
        if (listener != null) listener.onStartCount();// 启动广告
        if (countDownTimer != null) countDownTimer.cancel();// 取消
        countDownTimer = new MyCountDownTimer(duration, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Fraction elapsed times 360; e.g. duration 3600 with 2700 left gives 900 / 3600 *
                // 360 = 90 degrees.
                progress = (duration - millisUntilFinished) * 1.0f / duration * 360.0f;
                invalidate();
            }

            @Override
            public void onFinish() {
                // Forces a full ring, whatever the last tick's value, before the finish callback.
                progress = 360.0f;
                invalidate();
                if (listener != null) listener.onFinishCount();// 广告完成
            }
        }.start();
    }

}

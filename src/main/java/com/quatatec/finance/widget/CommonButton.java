/*
 * Custom button on an autofit text view that paints its own rounded background and delays click
 * delivery for a brief press effect. Styleable attributes read in init pick the fill or stroke
 * type, per-corner radii, frame width and colours. drawBackGround then builds a ShapeDrawable,
 * either a solid rounded rectangle or a rounded ring, and sets it as the background. Every setter
 * stores its value and rebuilds the background, and most return the button for chaining. The
 * button listens to its own clicks and forwards them to the listener kept by its overridden
 * setOnClickListener unless it is disabled.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import me.grantland.widget.AutofitTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义按钮控件
 *
 */
@NBSInstrumented
public class CommonButton extends AutofitTextView implements View.OnClickListener{

    /**
     * Any value other than FILL is drawn as a stroke; this STROKE start value is overwritten in
     * init, where the attribute default is FILL.
     */
    private int mButtonType = STROKE;
    private boolean isAutoFit;


    @IntDef({FILL, STROKE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType {

    }

    public static final int FILL = 1;
    public static final int STROKE = 2;
    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomLeftRadius;
    private float mBottomRightRadius;

    private float mButtonFrameWidth;
    private int mButtonFrameColor;
    private int mButtonFillColor;
    private int mButtonDisableColor;

    private boolean disable;
    /**
     * Flag set by setFocused and returned by the isFocused override; it is separate from the
     * view's real input focus.
     */
    private boolean isFocused;
    private int mButtonFocusedColor;

    public CommonButton(Context context) {
        super(context);

        init(context, null);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void applyFillRect() {
        // Eight radii as x,y pairs going clockwise from the top-left corner, the order
        // RoundRectShape expects.
        float[] outerR = new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius, mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius};
        RectF inset = new RectF(0, 0, 0, 0);
        RoundRectShape mRoundRect = new RoundRectShape(outerR, inset, outerR);
        ShapeDrawable mDrawable = new ShapeDrawable(mRoundRect);
        // Disabled wins over pressed or focused, which wins over the normal fill colour; the
        // pressed state is read only at the moment the drawable is built.
        mDrawable.getPaint().setColor(disable ? mButtonDisableColor : isPressed() || isFocused ? mButtonFocusedColor : mButtonFillColor);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setBackground(mDrawable);
        } else {
            setBackgroundDrawable(mDrawable);
        }
    }

    private void drawBackGround() {
        if (mButtonType == FILL) {
            applyFillRect();
        } else {
            applyStrokeRect();
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
        float buttonRadius = 0;
        if (a != null) {
            mButtonType = a.getInt(R.styleable.CommonButton_buttonType, FILL);
            // Any corner radius not set on its own falls back to buttonRadius, which itself
            // defaults to 0.
            buttonRadius = a.getDimension(R.styleable.CommonButton_buttonRadius, 0);
            mTopLeftRadius = a.getDimension(R.styleable.CommonButton_topLeftRadius, buttonRadius);
            mTopRightRadius = a.getDimension(R.styleable.CommonButton_topRightRadius, buttonRadius);
            mBottomLeftRadius = a.getDimension(R.styleable.CommonButton_bottomLeftRadius, buttonRadius);
            mBottomRightRadius = a.getDimension(R.styleable.CommonButton_bottomRightRadius, buttonRadius);
            mButtonFrameWidth = a.getDimension(R.styleable.CommonButton_buttonFrameWidth, 0);
            mButtonFrameColor = a.getColor(R.styleable.CommonButton_buttonFrameColor, Color.RED);
            mButtonFillColor = a.getColor(R.styleable.CommonButton_buttonFillColor, Color.WHITE);
            // Without an explicit focused colour, pressing or focusing shows no change, since it
            // equals the fill colour for FILL and the frame colour otherwise.
            mButtonFocusedColor = a.getColor(R.styleable.CommonButton_buttonFocusedColor, mButtonType == FILL ? mButtonFillColor : mButtonFrameColor);
            mButtonDisableColor = a.getColor(R.styleable.CommonButton_disableColor, Color.GRAY);
            disable = a.getBoolean(R.styleable.CommonButton_disable, false);
            isAutoFit = a.getBoolean(R.styleable.CommonButton_isAutoFit, false);
            a.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.TRANSPARENT);
        // The superclass call registers this button as its own listener; the override below only
        // stores a caller's listener, so clicks always pass through onClick.
        super.setOnClickListener(this);
        // Both calls depend on fields read above: isAutoFit for text sizing, and the type, radii
        // and colours for the background.
        setAutoFitTextSize();
        drawBackGround();
    }

    private void setAutoFitTextSize() {
        this.setSizeToFit(isAutoFit);
        // Text is forced onto one line whether or not auto sizing is on.
        this.setSingleLine(true);
        this.setPrecision(2);
        this.setMinTextSize(5);
    }


    public void applyStrokeRect() {
        float[] outerR = new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius, mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius};
        // Only the ring between the outer edge and this inset rectangle is painted, so its
        // thickness equals the frame width.
        RectF inset = new RectF(mButtonFrameWidth, mButtonFrameWidth, mButtonFrameWidth, mButtonFrameWidth);
        // Inner corners are 3 pixels tighter than the outer ones, e.g. a radius of 10 gives an
        // inner radius of 7.
        float[] innerRadii = new float[]{mTopLeftRadius - 3, mTopLeftRadius - 3, mTopRightRadius - 3, mTopRightRadius - 3, mBottomRightRadius - 3, mBottomRightRadius - 3, mBottomLeftRadius - 3, mBottomLeftRadius - 3};
        RoundRectShape mRoundRect = new RoundRectShape(outerR, inset, innerRadii);
        ShapeDrawable mDrawable = new ShapeDrawable(mRoundRect);
        // In stroke type the disabled flag does not change the colour; only the pressed state or
        // the focused flag do.
        mDrawable.getPaint().setColor(isPressed() || isFocused ? mButtonFocusedColor : mButtonFrameColor);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setBackground(mDrawable);
        } else {
            setBackgroundDrawable(mDrawable);
        }
    }

    @Override
    public boolean isFocused() {
        return isFocused;
    }

    View.OnClickListener mOnButtonClickListener;


    @Override
    public void onClick(final View view) {
        // Every path through this method calls onClickEventExit after this enter, including the
        // early return for a disabled button.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (disable) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // With no listener set, a click gives no alpha feedback at all.
        if (mOnButtonClickListener != null) {
            setAlpha(0.7f);
            // The listener runs 100 ms later on the UI thread, after the alpha has been restored,
            // and receives the view that was clicked.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAlpha(1.0f);
                    mOnButtonClickListener.onClick(view);
                }
            }, 100);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    private Paint mPaint;
    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the whole view with mPaint, which init sets up as a transparent fill, before the
        // text is drawn on top.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        super.onDraw(canvas);
    }

    public CommonButton setBottomLeftRadius(float mBottomLeftRadius) {
        this.mBottomLeftRadius = mBottomLeftRadius;
        drawBackGround();
        return this;
    }

    public CommonButton setBottomRightRadius(float mBottomRightRadius) {
        this.mBottomRightRadius = mBottomRightRadius;
        drawBackGround();
        return this;
    }

    public CommonButton setButtonFillColor(String buttonFillColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // the field is assigned, so the previous colour stays.
        this.mButtonFillColor = Color.parseColor(buttonFillColor);
        drawBackGround();
        return this;
    }

    public void setButtonFocusedColor(String buttonFocusedColor) {
        this.mButtonFocusedColor = Color.parseColor(buttonFocusedColor);
        drawBackGround();
    }

    public CommonButton setButtonFrameColor(String buttonFrameColor) {
        this.mButtonFrameColor = Color.parseColor(buttonFrameColor);
        drawBackGround();
        return this;
    }

    public CommonButton setButtonType(int buttonType) {
        this.mButtonType = buttonType;
        drawBackGround();
        return this;
    }

    public void setDisable(boolean disabled) {
        this.disable = disabled;
        drawBackGround();
    }

    public void setFocused(boolean focused) {
        this.isFocused = focused;
        drawBackGround();
    }

    /**
     * Stores the listener without registering it with the view, so onClick can gate and delay it;
     * passing null stops forwarding.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        //设置自己的点击事件，以添加按钮按下，抬起效果
        mOnButtonClickListener = l;
    }

    public CommonButton setRadius(float radius) {
        // Sets all four corners at once and rebuilds the background a single time.
        this.mTopLeftRadius = radius;
        mTopRightRadius = radius;
        mBottomLeftRadius = radius;
        mBottomRightRadius = radius;
        drawBackGround();
        return this;
    }

    public CommonButton setTopLeftRadius(float mTopLeftRadius) {
        this.mTopLeftRadius = mTopLeftRadius;
        drawBackGround();
        return this;
    }

    public CommonButton setTopRightRadius(float mTopRightRadius) {
        this.mTopRightRadius = mTopRightRadius;
        drawBackGround();
        return this;
    }

}

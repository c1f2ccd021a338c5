/*
 * An abstract horizontal scale picker whose drawing and scale selection are left to subclasses.
 * Construction reads layout attributes, derives the spacing between scales from the screen width,
 * and then calls initPaint followed by initVar, so initVar may rely on the paints and measured
 * fields. Each draw runs the three drawing hooks in a fixed order: lines, then scales, then
 * pointer. Scrolling goes through a Scroller whose final position acts as the target;
 * smoothScrollBy adds to that target, and computeScroll moves the view towards it frame by frame.
 */
package com.quatatec.finance.widget.scaleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.Logger;

public abstract class BaseScaleView extends View {
    /**
     * Static, so every instance reads the same array, and replacing it from one view changes the
     * values seen by all of them.
     */
    public static String[] SCALE_LIST = new String[] { "100", "5000", "10000", "20000", "40000", "50000", "100000", "200000", "500000", "1000000" };

    // View的密度
    public float mDensity;
    // 屏幕的刻度总个数
    protected int mScaleCount;
    // 最小刻度
    protected int mMin;
    // 最大刻度
    protected int mMax;
    // 矩形条左边距
    protected int mMarginLeft;
    // 矩形条右边距
    protected int mMarginRight;
    // 刻度之间间距
    protected int mScaleMargin;
    // 矩形条高度
    protected int mRectHeight;
    // 矩形条宽度
    protected int mRectWidth;
    // 小字体字号
    protected int mTextSize;
    // 大字体字号
    protected int mTextSizeSelected;
    // 中间刻度的个数
    protected int mMidCountScale;
    // 当前选中的刻度
    protected int mCurrentScale;
    // 暂存刻度
    protected int mTempScale;
    // 暂存手指上次的位置，用作滑动事件的处理
    protected int mScrollLastX;
    // 可视范围
    protected int mScaleScrollViewRange;

    /**
     * Its final X doubles as the logical scroll position that subclasses read to work out the
     * selected scale.
     */
    protected Scroller mScroller;
    protected OnScrollListener mScrollListener;

    public BaseScaleView(Context context) {
        super(context);
        init(context, null);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected abstract void initPaint();

    protected abstract void initVar();

    protected abstract void onDrawLine(Canvas canvas);

    protected abstract void onDrawScale(Canvas canvas);

    protected abstract void onDrawPointer(Canvas canvas);

    public abstract void scrollToScale(int position);

    public interface OnScrollListener {
        /**
         * 当前刻度改变
         * 
         * @param currentScale
         */
        public void onScaleScroll(int currentScale);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the animation is running, the view jumps to the interpolated offset and
        // invalidates, which causes another draw and another computeScroll, until
        // computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public int dip2px(float dpValue) {
        // Rounds half up; at density 1.5, 5 dp is 7.5 + 0.5 = 8 px.
        return (int) (mDensity * dpValue + 0.5f);
    }

    /**
     * This runs inside the base constructor, so the subclass hooks called here execute before the
     * subclass's own field initializers; a subclass field with an initializer is set only after
     * this returns.
     */
    protected void init(Context context, AttributeSet attrs) {
        mDensity = context.getResources().getDisplayMetrics().density;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BaseScaleView);
        // 从布局文件中获取各个属性值
        mMin = 0;
        // The selectable range is the index range of SCALE_LIST, 0 to length − 1.
        mMax = SCALE_LIST.length - 1;
        mMarginLeft = array.getDimensionPixelOffset(R.styleable.BaseScaleView_marginLeft, 0);
        mMarginRight = array.getDimensionPixelOffset(R.styleable.BaseScaleView_marginRight, 0);
        mScaleCount = array.getInteger(R.styleable.BaseScaleView_scaleCount, 10);
        // Spacing comes from the whole screen width, not the view's own width; at 1080 px wide,
        // density 3 and no margins, (1080 − 84) / 10 = 99 px. scaleCount must be nonzero or this
        // divides by zero.
        mScaleMargin = (context.getResources().getDisplayMetrics().widthPixels - mMarginRight - mMarginLeft - dip2px(28)) / mScaleCount;
        mRectHeight = array.getDimensionPixelOffset(R.styleable.BaseScaleView_rectHeight, 20);
        mTextSize = array.getDimensionPixelOffset(R.styleable.BaseScaleView_textSize, 12);
        mTextSizeSelected = array.getDimensionPixelOffset(R.styleable.BaseScaleView_textSizeSelected, 16);
        // The TypedArray must be recycled only after the last attribute is read.
        array.recycle();
        // 初始化相关的画笔
        initPaint();
        // 初始化Scroller对象
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        // 初始化其它的变量
        initVar();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawLine(canvas);
        onDrawScale(canvas);
        onDrawPointer(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.debug("mmc", "onFinishInflate");
    }

    public void setCurScale(int scale) {
        // Indexes outside the range are ignored without any callback.
        if (scale >= mMin && scale <= mMax) {
            scrollToScale(scale);
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts from the previous target and not from the current animated position, so a fast
        // series of calls, as during a drag, adds up on one target instead of restarting from
        // mid-animation.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
    }

    public void smoothScrollTo(int fx, int fy) {
        // Turns an absolute target into a delta from the current final position, so it relies on
        // the same accumulating behaviour.
        smoothScrollBy(fx - mScroller.getFinalX(), fy - mScroller.getFinalY());
    }
}

/*
 * A vertically scrolling FrameLayout that moves its first child by changing its own scrollY, with
 * a pull-to-refresh header placed above the content. Padding on that child leaves room to
 * overscroll. mScrollTop is the resting scrollY, built from that padding, the header height and
 * mTopMargin, and getFilingBottom gives the largest scrollY for the end of the content.
 * onInterceptTouchEvent takes a gesture from the children once it passes the touch slop.
 * onTouchEvent then follows the finger (damped outside the range), moves the refresh state from
 * idle to pull to release, and on release animates back or flings through the OverScroller.
 * computeScroll steps those animations each frame and runs callbacks queued until a scroll ends,
 * and listeners hear of refreshes and state changes.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatatec.finance.core.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The first child must be a ViewGroup. When the header is shown it must also be a
 * SupportViewPortLinearLayout, because initLoadingView casts it to tell it the header's id.
 */
public class PullScrollView extends FrameLayout {
    private static final String TAG = PullScrollView.class.getSimpleName();
    /**
     * 最小滑动速度，根据它判断是不是 FLING 操作
     */
    private int mMinimumVelocity;
    /**
     * 允许最大滚动速度
     */
    private int mMaximumVelocity;
    /**
     * 点击事件的最小滑动距离
     */
    private int mTouchSlop;
    /**
     * 用于生成滚动动画
     */
    private OverScroller mScroller;

    /**
     * 内部的第一个孩子
     */
    private ViewGroup mContentView;
    /**
     * 滚动最高位置
     */
    int mScrollTop;

    /* ---------------------------------------------------------------*/

    /**
     * 默认的动画效果
     */
    private Animation mFlipAnimation;
    /**
     * 返回时候的刷新动画效果
     */
    private Animation mReverseFlipAnimation;
    /**
     * 默认的小图标
     */
    private int mDefaulArrowResID = R.drawable.indicator_arrow;

    /* -----------Refresh state--------- */

    /**
     * 刷新状态
     */
    private int mRefreshState;
    /**
     * Show pull down 用来告诉用户下拉
     */
    public static final int STATE_PULL_TO_REFRESH = 2;
    /**
     * 告诉用户释放
     */
    public static final int STATE_RELEASE_TO_REFRESH = 3;
    /**
     * 告诉用户正在刷新
     */
    public static final int STATE_REFRESHING = 4;
    /**
     * 空闲状态
     */
    public static final int STATE_REFRESH_IDEL = 1;

    /* -------------config ------------- */

    /**
     * 显示刷新，包含顶部
     */
    private boolean mIsShowRefresh;
    /**
     * 用户支持刷新，用户有下拉刷新功能
     */
    private boolean mIsRefreshPull = true;
    /**
     * 刷新专用的 view
     */
    private View mLoadView;
    /**
     * 内部刷新的ImageView
     */
    private ImageView mRefreshViewImage;
    /**
     * Progress
     */
    private ProgressBar mRefreshViewProgress;
    /**
     * Text 显示
     */
    private TextView mRefreshViewText;


    /**
     * 屏幕密度
     */
    private float mDensity;
    /**
     * 默认的刷新控件距离上面的默认距离
     */
    private int mDefaultMarginTop = 0;
    /**
     * 是否能够拉动
     */
    private boolean mIsCanPull = true;
    /**
     * Last touch coordinate
     */
    private float mLastMotionY;
    /**
     * 最后按下时候的位置
     */
    private float mLastTouchDownMotionY;
    /**
     * 是否正在拖动
     */
    private boolean mIsBeingDragged = false;


    /**
     * Only support single text
     */
    private boolean mIsSingleSupportRefresh;


    /**
     * 速度追踪，用于判断是否需要 fling
     */
    private VelocityTracker mVelocityTracker;
    /**
     * 是否支持用户自定义头部
     */
    private boolean mIsSupportUserHead;
    /**
     * 是否拦截 touch event
     */
    private boolean interceptTouch = true;
    /**
     * 轻量级的提示
     */
    private String mShowTip;


    /**
     *  标示当前的刷新扩大是最顶部的刷新
     */
    private boolean mShowTopMode;
    /**
     * 刷新控件距离顶部的距离
     */
    private int mTopMargin;
    /**
     * Style last applied through setPullHeaderBackground. initLoadingView applies it again
     * whenever the header is inflated anew, for example after removeAllChild.
     */
    private PullConfig mPullConfig;
    /**
     *  是否包含孩子与Content一样
     */
    private boolean mIsChildMatchContent;
    /**
     * Set at the end of onFinishInflate. setShowRefresh only adds or removes the header once this
     * is true, since mContentView is not known before that.
     */
    private boolean mIsFinishInFlateLayout;


    public PullScrollView(Context context) {
        // Passes a null AttributeSet to init, so mIsShowRefresh keeps its false field default and
        // the header can only be turned on through setShowRefresh.
        super(context, null);
        init(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 计算顶部的滚动值，如果是普通的文本类刷新，并且在此时的时候就是等于可以视口的高度
     */
    private void calcScrollTop() {
        //用户支持的刷新 任何的刷新当前的 padding 就是当前制作的刷新
        if (!mIsSupportUserHead) {
            // mScrollTop is the scrollY at which the view rests. Tip-only and single-text modes
            // rest at the top padding plus mTopMargin, so the header line stays visible. Plain
            // pull mode rests one header height lower, hiding the header; for example, a top
            // padding of 500 and a header measured at 150 px give 650.
            if (mIsShowRefresh) {//单文本刷新支持
                if (!mIsRefreshPull && mShowTip != null) {
                    mScrollTop = mContentView.getPaddingTop() + mTopMargin;
                } else if (mIsShowRefresh && mIsRefreshPull && mLoadView != null && mIsSingleSupportRefresh) {
                    mScrollTop = mContentView.getPaddingTop() + mTopMargin;
                } else if (mIsRefreshPull && mLoadView != null){//默认刷新
                    mScrollTop = mContentView.getPaddingTop() + mLoadView.getMeasuredHeight();
                } else {
                    mScrollTop = mContentView.getPaddingTop();//Normal
                }
            } else {
                mScrollTop = mContentView.getPaddingTop();
            }
        } else {//chridren vertical view isSupportUserHead
            // A user-supplied head inside the content uses mTopMargin as its visible height above
            // the rest position.
            mScrollTop = mContentView.getPaddingTop() + mTopMargin;
        }
    }

    // -------------------------------- ScrollBack----------------------

    public void abortScrollAnimation() {
        // Leaves scrollY where the scroller stopped. Queued end runnables still run at the next
        // computeScroll call that finds no animation.
        mScroller.abortAnimation();
    }

    // ---------------------------- 外理滑动控件与事件为支持子类Item 无刷新 --------------------------------

    /**
     * 计算可滚动到的最底部位置
     *
     * @return
     */
    private int getFilingBottom() {
        //最低端结束位置为 = contentview 的 高 - 底部间隔  padding - top-padding
        int firstBottom = mContentView.getHeight() - mContentView.getPaddingBottom() - mContentView.getPaddingTop();

        int realScrollTop = getScrollY();


        // In plain pull mode, and while not refreshing or held open at the top, the header's
        // height is not counted as scrollable content.
        if (mIsShowRefresh && mLoadView != null && mShowTip == null && mRefreshState != STATE_REFRESHING && !mShowTopMode) {// refresh mode
            firstBottom = firstBottom - mLoadView.getHeight();
        }

        int  currentHeight = getHeight();

        //内容高度不超过视口高度
        if (firstBottom <= currentHeight) {

            // Content that fits in the viewport gets no bottom range: the bottom collapses onto a
            // top position, so a drag upward counts as overscroll and springs back. While
            // refreshing, or in tip or top mode, that position is the threshold that keeps the
            // header visible.
            if (mIsShowRefresh && mRefreshState == STATE_REFRESHING){ //显示在顶部
                firstBottom = mContentView.getPaddingTop() + mTopMargin;
            } else if (mIsShowRefresh && mShowTip != null || mShowTopMode) {
                firstBottom = mContentView.getPaddingTop() + mTopMargin;
            } else if (mLoadView != null) {
                if (mShowTip != null) {
                    firstBottom = mContentView.getPaddingTop() + mTopMargin;
                } else {
                    firstBottom = mContentView.getPaddingTop() + mLoadView.getHeight();
                }
            } else if (mIsSupportUserHead) {
                firstBottom = mContentView.getPaddingTop() + mTopMargin;
            } else {
                firstBottom = mContentView.getPaddingTop();
            }
        } else {
            // Otherwise the bottom is the scrollY that puts the end of the content, above its
            // bottom padding, at the bottom of the viewport. For example, content 3000 px high
            // with a bottom padding of 500 in a 1000 px view gives 1500.
            firstBottom = mContentView.getHeight() - mContentView.getPaddingBottom() - currentHeight;
        }
        return firstBottom;
    }

    /**
     * 初始化属性与动画
     */
    private void init(Context context, AttributeSet attrs) {
        // Without attributes, mIsShowRefresh and mIsChildMatchContent stay false, although their
        // XML defaults are true.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PullScrollView);
            // 第一个参数为属性集里面的属性 如: R.styleable.PullScrollView_show_refresh
            // 第二个参数为当这个属性的值为null时返回的默认值
            mIsShowRefresh = typedArray.getBoolean(R.styleable.PullScrollView_show_refresh, true);
            mIsRefreshPull = typedArray.getBoolean(R.styleable.PullScrollView_refresh_pull, true);
            mShowTip = typedArray.getString(R.styleable.PullScrollView_head_tip);
            mIsChildMatchContent = typedArray.getBoolean(R.styleable.PullScrollView_child_match_content, true);
            typedArray.recycle(); //typedArray使用完毕，需要recycle
        }
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);
        // build arrow
        final Animation animation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Turns the arrow half a turn about its centre in 200 ms and keeps the end angle, so it
        // stays flipped after the animation; the reverse animation below turns it back.
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(200);
        animation.setFillAfter(true);
        mFlipAnimation = animation;

        final Animation reverseAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
        mReverseFlipAnimation = reverseAnimation;

        // param
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // onInterceptTouchEvent needs the finger to travel this distance from the down point
        // before it takes the gesture from the children.
        mTouchSlop = configuration.getScaledTouchSlop();

        mScroller = new OverScroller(getContext());
        //获取 Density
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);//获取当前屏幕的密度
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        // mTopMargin starts as mDefaultMarginTop converted with the density just read, so init
        // must set mDensity before this line.
        mTopMargin = getDefaultMarginTop();
    }

    /**
     * Init LOAD view
     */
    private void initLoadingView() {

        // Inflated without a parent, so the header only joins the view tree when it is added to
        // the content below. If the header is off, the inflated view is discarded.
        mLoadView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pull_to_refresh_view, null);
        if (mIsShowRefresh) {
            // Index 0 puts the header before every other content child, directly below the
            // content's top padding.
            mContentView.addView(mLoadView, 0);
            ((SupportViewPortLinearLayout) mContentView).setNotFillPortViewId(mLoadView.getId());
            // Measuring with zero specs, which is unspecified mode, gives the header its natural
            // height before any layout pass. setRefreshPull and calcScrollTop read that height to
            // place mScrollTop.
            mLoadView.measure(0, 0);

            mRefreshViewText = (TextView) mLoadView.findViewById(R.id.pull_refresh_text);
            mRefreshViewImage = (ImageView) mLoadView.findViewById(R.id.pull_refresh_image);
            mRefreshViewProgress = (ProgressBar) mLoadView.findViewById(R.id.pull_refresh_progress);
            // An arrow already set in the layout is kept; otherwise the default arrow resource is
            // used.
            if (mRefreshViewImage.getDrawable() == null) {
                mRefreshViewImage.setImageResource(mDefaulArrowResID);
            }

            // Set outer
            if (mPullConfig != null) {
                setLoadingViewStyle(mPullConfig);
            }
            // Sets mScrollTop from the header height. resetScrollTop below works it out again with
            // calcScrollTop and jumps there without animation.
            setRefreshPull(mIsRefreshPull);//默认刷新并且需要的最小滚动坐标
            if (mShowTip != null) {
                setHeadTip(mShowTip);
            }

            resetScrollTop(false);

        } else {
            mLoadView = null;
        }

    }

    /**
     * setLoadingViewStyle for user define style
     */
    private void setLoadingViewStyle(PullConfig pullConfig) {
        // Zero fields mean not set and leave the inflated defaults, so a colour value of 0 can
        // never be applied. A pull-down drawable also replaces mDefaulArrowResID, so later resets
        // keep it. The header views must already exist when this is called.
        if (pullConfig.mPullDownDrawable != 0) {
            mDefaulArrowResID = pullConfig.mPullDownDrawable;
            mRefreshViewImage.setImageResource(mDefaulArrowResID);
        }
        if (pullConfig.mLoadingDrawable != 0) {
            mRefreshViewProgress.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), pullConfig.mLoadingDrawable));
        }
        if (pullConfig.mLoadingTextColor != 0) {
            mRefreshViewText.setTextColor(pullConfig.mLoadingTextColor);
        }
    }

    /**
     * 添加到内容布局
     *
     * @param child
     */
    public void addContentChild(View child) {
        // Children are added after the header at index 0. The call does nothing before
        // onFinishInflate has set mContentView.
        if (mContentView != null) {
            mContentView.addView(child);
        }
    }

    // -------------------------------- 设置滚动状态----------------------

    /**
     * 当前是否正在执行滚动动画
     */
    boolean mIsLastScrollRun = false;
    /**
     * Scroll 真正执行完毕之后，调用的潜逃的方法
     */
    private List<Runnable> mScrollAnimEndRunnables = new ArrayList<Runnable>();

    /**
     * 添加
     */
    public void addScrollEndRunnable(Runnable runnable) {
        // mIsLastScrollRun is only set inside computeScroll. A scroll that has been started but
        // not yet stepped therefore still counts as idle, and the runnable runs at once.
        if (mIsLastScrollRun) {
            mScrollAnimEndRunnables.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the scroller's current y. invalidate schedules another draw, and
        // with it another computeScroll, until the animation ends.
        if (mScroller.computeScrollOffset()) {// Has scroll animator
            mIsLastScrollRun = true;
            scrollTo(0, mScroller.getCurrY());// Set new x,y
            invalidate(); // 重绘
        }else {
            // 控制调用
            if (mIsLastScrollRun && mScrollAnimEndRunnables.size() > 0) {
                // Runs each queued runnable once, in the order added, and removes it; this happens
                // on the first call after an animation ends.
                for (Iterator<Runnable> it = mScrollAnimEndRunnables.iterator(); it.hasNext(); ) {
                    Runnable runnable = it.next();
                    runnable.run();
                    it.remove();
                }
            }
            mIsLastScrollRun = false;
        }
    }

    private Paint mPaint = null;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Fills the strip from the top of the visible area down to mScrollTop with the configured
        // colour or shader before the children draw, so the header sits on that background. This
        // needs mPaint, which only setPullHeaderBackground creates.
        if (mLoadView != null && mPaint != null) {
            canvas.drawRect(0, getScrollY(), getWidth(), mScrollTop, mPaint);
            super.dispatchDraw(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children and this view's own intercept and touch handling run first, so during them
        // mLastMotionY still holds the previous event's y. onTouchEvent takes its finger delta
        // from that value.
        boolean handled = super.dispatchTouchEvent(ev);
        mLastMotionY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下的时候调用
            // The down position is kept for the touch-slop test in onInterceptTouchEvent.
            mLastTouchDownMotionY = ev.getY();
        }
        // Pushing back past the rest position while in the pull state ends the pull. The view
        // jumps to mScrollTop and goes idle, and a synthetic ACTION_DOWN at the current point
        // restarts the gesture, so later moves are measured from here. The second dispatch's
        // result replaces handled.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() > mScrollTop && mRefreshState == STATE_PULL_TO_REFRESH) {
            //user cancel
            MotionEvent event = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), MotionEvent.ACTION_DOWN, ev.getX(),
                    ev.getY(), ev.getMetaState());
            scrollTop();
            mRefreshState = STATE_REFRESH_IDEL;
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    /**
     * 刷新器
     */
    OnRefreshListener mOnRefreshListener;
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft()
                + getPaddingRight(), lp.width);
        // Unspecified height lets the child grow taller than this view, which is what gives it
        // something to scroll; this view's measured height is only a hint.
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
                                           int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed,
                lp.width);
        // Same rule with margins: the size is the parent's height plus the child's vertical
        // margins, in unspecified mode.
        int height = MeasureSpec.getSize(parentHeightMeasureSpec) + lp.topMargin;
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height + lp.bottomMargin,
                MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is used, and it must be a ViewGroup.
            mContentView = (ViewGroup) getChildAt(0); //default contentview, 为子布局的默认的样式
            int contentBottom = mContentView.getPaddingBottom();
            // A zero padding becomes 500 px so there is room to pull into above and below the
            // content; a padding that is set is kept. For example, a top padding of 0 becomes 500,
            // while 40 stays 40.
            contentBottom = contentBottom != 0 ? contentBottom : 500;
            int contentTop = mContentView.getPaddingTop();
            contentTop = contentTop != 0 ? contentTop : 500;//设置顶部视口,为头部加载视口
            mContentView.setPadding(mContentView.getPaddingLeft(), contentTop, mContentView.getPaddingRight(), contentBottom);
            if (mIsShowRefresh) {//刷新
                initLoadingView();//内部动态添加 宽高属性
            } else {//正常显示
                // Without a header, the view rests at the top padding, so the padding area starts
                // hidden above the view.
                mScrollTop = contentTop;
                scrollTop();
            }
            setVerticalScrollBarEnabled(false);
        }
        mIsFinishInFlateLayout = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With interception off, this view never takes a gesture away from its children.
        if (!interceptTouch) return false;
        //处理无法上滚问题
        if (mOnScrollHandleTouch != null) {
            boolean isFiling = false;
            int bottom = getFilingBottom();
            int scrollY = getScrollY();
            // If the view is at or past the bottom and the finger moves up, or at or above the
            // rest position and the finger moves down, the callback is asked with SCROLL_BOTTOM or
            // SCROLL_TOP. If it returns true, the event is left to the children.
            if (scrollY > bottom || ((scrollY == bottom) && ev.getY() < mLastMotionY)) { //Scroll Bottom 与最后真正的 fillingbottom
                isFiling = mOnScrollHandleTouch.isHandleTouch(ev, OnScrollHandleTouch.SCROLL_BOTTOM);
            } else if (scrollY < mScrollTop || (scrollY == mScrollTop && ev.getY() > mLastMotionY)) { //在刷新区域
                isFiling = mOnScrollHandleTouch.isHandleTouch(ev, OnScrollHandleTouch.SCROLL_TOP);
            }
            if (isFiling) {
                return false;
            }
        }

        /*
         * Shortcut the most recurring case: the user is in the dragging
         * state and he is moving his finger. We want to intercept this
         * motion.
         */
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }

        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Slop is measured from the down position, not from the previous move, so a slow
                // drag still starts once the finger has travelled far enough in total.
                final int yDiff = (int) Math.abs(y - mLastTouchDownMotionY);
                if (yDiff > mTouchSlop) {
                    // SCROLL_NORMAL lets the callback keep an ordinary vertical drag for a child.
                    if (mOnScrollHandleTouch != null && mOnScrollHandleTouch.isHandleTouch(ev, OnScrollHandleTouch.SCROLL_NORMAL)) {
                        return false;
                    }
                    mIsBeingDragged = true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                mIsBeingDragged = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mRefresh comes from PullConfig.mRefreshConfig. While it is true, each layout change
        // recomputes mScrollTop and jumps there on a posted runnable.
        if (changed && mRefresh) {
            resetScrollTop(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 是否启用 touch 事件
     *
     * @param interceptTouch
     */
    public void setInterceptTouchEvent(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker covers a gesture from its first event until ACTION_UP or ACTION_CANCEL
        // recycles it.
        if (mVelocityTracker == null) {//速度追踪
            mVelocityTracker = VelocityTracker.obtain();
        }
        //计算fling 中的速度以及方向
        mVelocityTracker.addMovement(event);
        // Both bounds and scrollY are read once, before this event moves anything.
        int toBottomScrollY = getFilingBottom();
        int scrollY = getScrollY();

        // Pull threshold: a scrollY below this means the header is fully in view. For example, a
        // top padding of 500, a margin of 0 and a header of 150 give a rest position of 650; 500
        // to 650 is the pull state, and below 500 is the release state.
        int realToPullScrollTop = mContentView.getPaddingTop() + mTopMargin;

        int y = (int) event.getY();
        int preState = mRefreshState;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running scroll or fling, so the finger takes over from the
                // current position.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean fling = false;
                //动画回到对应位置, 如果需要再次执行刷新动作
                if (scrollY != mScrollTop) {
                    // Pulled beyond the threshold: marks release unless already refreshing, and
                    // animates to the threshold over 500 ms so the header stays shown while it
                    // refreshes.
                    if (mIsRefreshPull && mIsShowRefresh && scrollY < realToPullScrollTop) { //释放进行刷新
                        if (mIsShowRefresh && mIsRefreshPull && mRefreshState != STATE_REFRESHING) {
                            mRefreshState = STATE_RELEASE_TO_REFRESH;
                        }
                        mShowTopMode = true;
                        startScroll(0, scrollY, 0, realToPullScrollTop - scrollY, 500);
                        invalidate();
                        fling = true;
                    } else if (mRefreshState != STATE_REFRESHING && scrollY <= mScrollTop && !mIsSingleSupportRefresh) {
                        mShowTopMode = false;
                        mRefreshState = STATE_REFRESH_IDEL;
                        startScroll(0, scrollY, 0, mScrollTop - scrollY, 500);
                        invalidate();
                        fling = true;
                    } else {
                        mShowTopMode = false;
                        //最底部 scroll-y 已经滚动到 Bottom 不能再进行拉伸
                        if (scrollY > toBottomScrollY) { //超出最底部
                            // Past the bottom, dy is negative so the view scrolls back up to the
                            // bottom value; for example, scrollY 1600 with a bottom of 1500
                            // scrolls by -100.
                            int dy = Math.abs(scrollY - toBottomScrollY);
                            dy = -dy;
                            if (mRefreshState != STATE_REFRESHING) {
                                mRefreshState = STATE_REFRESH_IDEL;
                            }
                            startScroll(0, scrollY, 0, dy, 500);
                            invalidate();
                            fling = true;
                        }
                        // Single-text mode shows the tip alone, without arrow or progress.
                        if (mIsSingleSupportRefresh && mShowTip != null) {// 单文本支持
                            // set text
                            mRefreshViewImage.setVisibility(View.INVISIBLE);
                            mRefreshViewProgress.setVisibility(View.GONE);
                            mRefreshViewImage.setImageDrawable(null);
                            mRefreshViewText.setText(mShowTip);
                        }
                    }
                    // A release state starts the refresh now, while the header is still animating
                    // into place.
                    if (mRefreshState == STATE_RELEASE_TO_REFRESH) {
                        prepareForRefresh();
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }
                    // Flings only when no settle animation was started. Velocity is in pixels per
                    // second, capped at the maximum, and its sign is flipped because a finger
                    // moving down (positive velocity) should lower scrollY.
                    if (!fling) { // 判断当前是否是 fling 的状态
                        VelocityTracker velocityTracker = mVelocityTracker;
                        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        int initialVelocity = (int) velocityTracker.getYVelocity();
                        if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
                            fling(-initialVelocity);
                        }
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Header visuals change only on a state transition; the checks against the current
                // state keep the arrow animation from restarting on every move.
                if (mIsShowRefresh && mIsRefreshPull) {
                    if (mRefreshState != STATE_REFRESHING) {
                        if (scrollY < realToPullScrollTop && mRefreshState != STATE_RELEASE_TO_REFRESH) {
                            mRefreshViewProgress.setVisibility(View.GONE);
                            mRefreshViewImage.setImageResource(mDefaulArrowResID);
                            mRefreshViewImage.setVisibility(View.VISIBLE);
                            mRefreshViewText.setVisibility(View.VISIBLE);
                            mRefreshViewText.setText(R.string.p2refresh_release_refresh);
                            // change the arrow direction
                            mRefreshViewImage.clearAnimation();
                            mRefreshViewImage.startAnimation(mFlipAnimation);
                            mRefreshState = STATE_RELEASE_TO_REFRESH;
                        } else if (scrollY > realToPullScrollTop && scrollY < mScrollTop && mRefreshState != STATE_PULL_TO_REFRESH) {
                            mRefreshViewProgress.setVisibility(View.GONE);
                            mRefreshViewImage.setVisibility(View.VISIBLE);
                            mRefreshViewText.setVisibility(View.VISIBLE);
                            mRefreshViewImage.setImageResource(mDefaulArrowResID);
                            mRefreshViewText.setText(R.string.p2refresh_pull_to_refresh);
                            mRefreshViewImage.clearAnimation();
                            mRefreshViewImage.startAnimation(mReverseFlipAnimation);
                            mRefreshState = STATE_PULL_TO_REFRESH;
                        }
                    }
                }
                int dy;
                // Inside the range from mScrollTop up to the bottom, the content follows the
                // finger one to one; the bottom value itself counts as outside.
                if (scrollY >= mScrollTop && scrollY < toBottomScrollY) {//正常滚动
                    dy = (int) (mLastMotionY - y);
                } else {
                    if (mIsCanPull) {
                        // Outside the range, movement is damped: a 22 px finger move scrolls 10
                        // px.
                        dy = (int) ((mLastMotionY - y) / 2.2f); //越界时阻尼拉动
                    } else {
                        // Integer.MIN_VALUE marks no movement for this event while pulling is
                        // disabled.
                        dy = Integer.MIN_VALUE;
                    }
                    // If the callback claims the bottom edge, the scroll is clamped to
                    // toBottomScrollY: a view already past it stays where it is, and otherwise it
                    // stops exactly at the bottom.
                    if (getScrollY() + dy > toBottomScrollY && mOnScrollHandleTouch != null && mOnScrollHandleTouch
                            .isHandleTouch(event, OnScrollHandleTouch.SCROLL_BOTTOM)) {
                        if (getScrollY() > toBottomScrollY) {
                            dy = 0;
                        } else {
                            dy = toBottomScrollY - getScrollY();
                        }
                    }
                }
                if (dy != Integer.MIN_VALUE) {
                    scrollBy(0, dy);
                }
                break;
        }
        // The pull listener hears only of changes made during this event.
        if (preState != mRefreshState && mPullEventListener != null) {
            mPullEventListener.onPullEvent(mRefreshState);
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void postScrollTop() {
        // Posted to a later turn of the UI thread's queue; mScrollTop is read when the runnable
        // runs, not when it is posted.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, mScrollTop);
            }
        });
    }

    /**
     * 主动触发下拉刷新
     *
     * @param notifyAfterScroll true 时在滚动动画结束后再通知刷新监听器
     */
    public void doPullRefresh(boolean notifyAfterScroll) {
        mShowTopMode = true;
        int scrollY = getScrollY();
        // Animates to the pull threshold, where the header is fully in view.
        startScroll(0, scrollY, 0, mContentView.getPaddingTop() + mTopMargin - scrollY, 500);
        invalidate();
        // The state becomes refreshing at once, before the animation has moved anything.
        prepareForRefresh();
        if (!notifyAfterScroll) {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else {
            // The listener waits for the end of the scroll. Registering directly would find
            // mIsLastScrollRun still false, because only computeScroll sets it, and would notify
            // at once.
            post(new Runnable() {
                @Override
                public void run() {
                    addScrollEndRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRefreshListener != null) {
                                mOnRefreshListener.onRefresh();
                            }
                        }
                    });
                }
            });
        }
    }

    public void prepareForRefresh() {
        // Needs the header views, so this is only valid after the header has been inflated with
        // mIsShowRefresh on.
        mRefreshViewImage.setVisibility(View.INVISIBLE);
        mRefreshViewImage.setImageDrawable(null);
        mRefreshViewProgress.setVisibility(View.VISIBLE);
        mRefreshViewText.setText(R.string.p2refresh_doing_head_refresh);
        mRefreshState = STATE_REFRESHING;
    }

    public void refresh() {
        // Ends a refresh: the header goes back to idle, the view animates up to rest if it is
        // still above it, and the idle state is always reported to the pull listener, even if it
        // has not changed.
        reset();
        if (getScrollY() < mScrollTop) { // Reset top
            startAnimTop();
        }
        if (mPullEventListener != null) {
            mPullEventListener.onPullEvent(mRefreshState);
        }
    }

    /**
     * 重新初始化
     */
    public void removeAllChild() {
        if (mLoadView != null) {
            // Removes every content child including the header, always at index 0 after the
            // earlier removals. It then inflates and inserts a fresh header, which applies
            // mPullConfig again and recomputes the rest position.
            int size = mContentView.getChildCount();
            for (int i = 0; i < size; i++) {
                mContentView.removeViewAt(0);
            }
            initLoadingView();
        } else if (mContentView != null) {
            mContentView.removeAllViews();
        }
    }

    public void reset() {
        // Clears the tip too, so calcScrollTop and getFilingBottom go back to plain pull-mode
        // positions.
        mShowTopMode = false;
        mShowTip = null;
        mRefreshState = STATE_REFRESH_IDEL;
        mRefreshViewImage.setImageResource(mDefaulArrowResID);
        mRefreshViewImage.clearAnimation();
        mRefreshViewImage.setVisibility(View.INVISIBLE);
        mRefreshViewText.setText("");
        mRefreshViewProgress.setVisibility(View.GONE);
    }

    public void resetScrollTop() {
        resetScrollTop(true);
    }

    /**
     * 重新计算顶部位置并滚动过去
     */
    public void resetScrollTop(boolean needAnim) {
        // needAnim only picks a posted jump over an immediate one; neither path animates.
        calcScrollTop();
        if (needAnim) {
            postScrollTop();
        } else {
            scrollTop();
        }
    }

    /**
     * 滚动结束时候调用，如果当前正在滚动则等滚动结束后再重置
     */
    public void resetScrollTopOnScrollEnd() {
        // While a scroller animation runs, the reset waits in the end queue, so the recomputed
        // position is applied only after that animation ends.
        if (mIsLastScrollRun) {
            addScrollEndRunnable(new Runnable() {
                @Override
                public void run() {
                    resetScrollTop();
                }
            });
        } else {
            resetScrollTop(false);
        }
    }

    public void scrollTop() {
        scrollTo(0, mScrollTop);
    }

    public void setCanPull(boolean canPull) {
        mIsCanPull = canPull;
    }

    public void setHeadTip(String tip) {
        setHeadTip(tip, getDefaultMarginTop());
    }

    public void setHeadTip(String tip, int marginTop) {
        // A null tip is replaced with the refreshing text, so after this call a tip is always set.
        if (tip == null) {
            tip = getResources().getString(R.string.p2refresh_doing_head_refresh);
        }
        mShowTip = tip;
        if (mShowTip != null) {
            mRefreshViewImage.setVisibility(View.INVISIBLE);
            mRefreshViewImage.setImageDrawable(null);
            mRefreshViewProgress.setVisibility(View.GONE);
            mRefreshViewText.setText(tip);
            // Tip mode shows text only and returns to idle. The margin moves the threshold and the
            // tip-mode rest position, but mScrollTop changes only at the next calcScrollTop.
            mRefreshState = STATE_REFRESH_IDEL;
            setTopMargin(marginTop);
        } else { //close
            setTopMargin(0);
        }
    }

    /**
     * 设置刷新监听器
     *
     * @param onRefreshListener
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * 滚动状态改变
     */
    public interface OnScrollHandleTouch {
        /**
         * Values passed as scrollState: SCROLL_NORMAL for a drag past the slop, SCROLL_TOP at or
         * above the rest position, SCROLL_BOTTOM at or past the bottom.
         */
        public static final int SCROLL_NORMAL = 0;
        public static final int SCROLL_TOP = 1;
        public static final int SCROLL_BOTTOM = 2;

        /**
         * If intercept the touch, don't perform touch handle
         *
         * @param ev
         * @param scrollState 滚动的到 top or bottom
         * @return If return true, can scroll, else perform super touch handle
         */
        public boolean isHandleTouch(MotionEvent ev, int scrollState);
    }

    private OnScrollHandleTouch mOnScrollHandleTouch;

    public void setOnScrollHandleTouch(OnScrollHandleTouch onScrollHandleTouch) {
        mOnScrollHandleTouch = onScrollHandleTouch;
    }

    /**
     * 设置背景颜色
     *
     * @param config
     */
    public void setPullHeaderBackground(PullConfig config) {
        mRefresh = config.mRefreshConfig;
        if (mLoadView == null || config == null) return;
        mPullConfig = config;
        // A non-zero color wins over the shader. If both are unset, no header paint is created,
        // while mRefresh is already updated from the config.
        if (mPullConfig.mPullHeaderBgColor != 0) {
            if (mPaint == null) {
                mPaint = new Paint();
            }
            mPaint.setColor(mPullConfig.mPullHeaderBgColor);
        } else if (mPullConfig.mPullHeaderBgShader != null) {
            if (mPaint == null) {
                mPaint = new Paint();
            }
            mPaint.setShader(mPullConfig.mPullHeaderBgShader);
        }
        // The header also takes the config's arrow, loading drawable and text colour.
        setLoadingViewStyle(mPullConfig);
    }

    /**
     * Read by onLayout; false stops layout changes from resetting the scroll position.
     */
    private boolean mRefresh = true;

    /**
     * Holder for header styling. Zero or null fields count as unset and keep the defaults.
     */
    public static class PullConfig {
        @ColorInt
        public int mPullHeaderBgColor;
        public Shader mPullHeaderBgShader;
        @DrawableRes
        public int mPullDownDrawable;
        @DrawableRes
        public int mLoadingDrawable;
        @ColorInt
        public int mLoadingTextColor;

        /**
         * Copied into mRefresh by setPullHeaderBackground.
         */
        public boolean mRefreshConfig;

        /**
         * Fills only the arrow, loading drawable and text colour, and returns the same object so
         * it can be chained after setting the background fields.
         */
        public PullConfig buildWhiteConfig() {
            mPullDownDrawable = R.drawable.indicator_arrow_white;
            mLoadingDrawable = R.drawable.loading_rotate_white;
            mLoadingTextColor = Color.WHITE;
            return this;
        }
    }

    /**
     * 用来定刷新触发角色
     */
    public interface OnRefreshListener {

        public void onRefresh();
    }
    /**
     * 下拉刷新的状态事件监听器
     */
    private OnPullEventListener mPullEventListener;
    public interface OnPullEventListener {
        /**
         * Called with the new STATE_ value after a touch changes it, and from refresh with the
         * idle state.
         */
        public void onPullEvent(int state);
    }
    public void setOnPullEventListener(OnPullEventListener onPullEventListener) {
        mPullEventListener = onPullEventListener;
    }

    public void startAnimTop() {
        // Animates from the current position to mScrollTop in 500 ms; computeScroll drives the
        // steps.
        int scrollY = getScrollY();
        startScroll(0, scrollY, 0, mScrollTop - scrollY, 500);
        invalidate();
    }

    public int getDefaultMarginTop() {
        // Multiplies by the screen density and truncates to whole pixels.
        return (int) (mDefaultMarginTop * mDensity);
    }

    public int getRefreshState() {
        return mRefreshState;
    }

    public boolean isCanPull() {
        return mIsCanPull;
    }

    public boolean isFinishInFlateLayout() {
        return mIsFinishInFlateLayout;
    }

    public boolean isRefreshPull() {
        return mIsRefreshPull;
    }

    public boolean isShowRefresh() {
        return mIsShowRefresh;
    }

    public void setRefreshPull(boolean refreshPull) {
        mIsRefreshPull = refreshPull;
        // Turning pull on rests one header height below the top padding when a header exists;
        // otherwise mScrollTop is left as it is. Turning it off rests at the top padding. Either
        // way mContentView must already be set.
        if (mIsRefreshPull) {
            if (mLoadView != null) {
                mScrollTop = mLoadView.getMeasuredHeight() + mContentView.getPaddingTop();
            }//mScrollTop will be unchanged
        } else {
            mScrollTop = mContentView.getPaddingTop();
        }
    }

    public void setShowRefresh(boolean showRefresh) {
        mIsShowRefresh = showRefresh;
        // Any state returns to idle, and turning the header off also leaves single-text mode.
        mRefreshState = STATE_REFRESH_IDEL;
        if (!mIsShowRefresh) {
            setSingleSupportRefresh(false);
        }
        // Before inflation only the flags are stored; onFinishInflate reads them when it builds
        // the header.
        if (mIsFinishInFlateLayout) {// layout
            if (mIsShowRefresh) {
                if (mLoadView == null) {
                    initLoadingView();
                } else {
                    // An existing header is shown again rather than inflated a second time.
                    mLoadView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLoadView != null) {
                    // Removing the header puts the rest position back at the top padding and
                    // clears the margin.
                    mContentView.removeView(mLoadView);
                    mLoadView = null;
                    mScrollTop = mContentView.getPaddingTop();
                    setTopMargin(0);
                }
            }
        }
    }

    public void setSingleSupportRefresh(boolean singleSupportRefresh) {
        mIsSingleSupportRefresh = singleSupportRefresh;
    }

    public void setSupportUserHead(boolean supportUserHead) {
        mIsSupportUserHead = supportUserHead;
    }

    public void setTipAndRefresh(String tip) {
        setHeadTip(tip);
        // Single-text mode makes a release between the threshold and the rest position keep the
        // view in place and show only the tip.
        setSingleSupportRefresh(true);
    }

    public void setTopMargin(int topMargin) {
        // Only stores the value; call resetScrollTop to apply it to mScrollTop.
        mTopMargin = topMargin;
    }

    public void showLoadComplete() {
        // The header views exist only after the header has been inflated.
        if (mRefreshViewText != null) {
            mRefreshViewText.setText(R.string.p2refresh_done_head_refresh);
        }
    }

    /**
     * 触发滚动动画
     *
     * @param startX
     * @param startY
     * @param dx
     * @param dy
     * @param duration
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Only starts the scroller; callers invalidate so that computeScroll begins stepping it.
        mScroller.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 主动触发一次 fling
     */
    public void fling(int velocityY) {
        int minY = mScrollTop;
        // While refreshing, the fling may reach up to the threshold, so the header stays
        // reachable.
        if (mRefreshState == STATE_REFRESHING) {
            minY = mContentView.getPaddingTop() + mTopMargin;
        }
        // The far end puts the end of the content at the bottom of the view; for example, content
        // 3000 px high with a bottom padding of 500 in a 1000 px view gives 1500.
        int maxY = mContentView.getHeight() - mContentView.getPaddingBottom() - getHeight();
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, minY, maxY);
        invalidate();
    }
}

/*
 * Extends ScrollView so that, when it is scrolled to the very top, a downward drag stretches a
 * header view placed first in the content, which springs back on release. onInterceptTouchEvent
 * records the down point and takes over the gesture once a pull has begun. onTouchEvent detects
 * the pull on moves, resizes the header through pullingEvent, and starts ScalingRunnable on up or
 * cancel. onScrollChanged tracks offsets and direction and reports them to the callbacks. Without
 * callbacks all of this is skipped and the view behaves as a plain ScrollView.
 */
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

public class ObservableScrollViewNew extends ScrollView implements
		Scrollable {
	private static final String TAG = "ObservableScrollViewNew";
	private ObservableScrollViewCallbacksNew mCallbacks;
	/**
	 * Last seen direction: UP while the offset grows and DOWN while it shrinks. It is passed to
	 * onUpOrCancelMotionEvent when a gesture ends.
	 */
	private ScrollState mScrollState;
	private int mTouchSlop;
	/**
	 * Set on each down event and cleared after the next onScrollChanged, so callbacks can tell the
	 * first scroll of a gesture.
	 */
	private boolean mFirstScroll;
	private boolean mDragging;
	private int mPrevScrollY;
	private int mScrollY;
	private ViewGroup mTouchInterceptionViewGroup;

	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Y of the down event that may start a pull; the pull distance is measured from it.
	 */
	private float mInitialMotionY;
	private boolean mIntercepted;

	private View mHeaderView;
	/**
	 * Base header height from setHeaderHeight; the header is sized as this plus the current pull.
	 */
	private int mHeaderHeight;
	/**
	 * Finger travel is divided by this, so a 90 px drag stretches the header by 30 px.
	 */
	private static final float FRICTION = 3.0f;
	/**
	 * Extra height reached by the latest pull; the rebound shrinks it from this value to zero.
	 */
	private int mHeaderPullHeight;
	private static final long REBOUND_DURATION = 300L;

	private ScalingRunnable mScalingRunnable;

	/**
	 * Quintic ease-out: (t-1)^5+1 maps 0 to 0 and 1 to 1 and rises quickly, so 0.5 gives 0.96875
	 * and most of the rebound happens early.
	 */
	private static final Interpolator sInterpolator = new Interpolator() {
		@Override
		public float getInterpolation(float input) {
			return (float) (Math.pow(input - 1, 5) + 1);
		}
	};

	/**
	 * Set once a downward drag from the top passes the checks in checkIsBeingPull and cleared on
	 * up or cancel. While it is set, moves are intercepted and consumed.
	 */
	boolean mIsBeingPull = false;
	/**
	 * Set after pullingEvent has run during the current pull; on release it decides whether a
	 * rebound starts.
	 */
	private boolean mIsPulling = false;

	public ObservableScrollViewNew(Context context) {
		super(context);
		initData();
	}

	private void initData() {
		// Minimum travel in pixels, scaled for the display, before a move counts as a drag.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mScalingRunnable = new ScalingRunnable();
	}

	public ObservableScrollViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public ObservableScrollViewNew(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	public void setHeaderHeight(int height) {
		// The header is created once; later calls only change its height.
		if (mHeaderView == null) {
			mHeaderView = new View(getContext());
			mHeaderView.setBackgroundColor(0x000000);
			// The header goes in at index 0 of the first child, so that child must be a ViewGroup.
			// If no child exists yet, the header is not added.
			if (getChildCount() > 0) {
				((ViewGroup) getChildAt(0)).addView(mHeaderView, 0,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

		mHeaderView.getLayoutParams().height = height;
		mHeaderHeight = height;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Restores the two offsets written by onSaveInstanceState, then lets ScrollView restore
		// its own state.
		SavedState ss = (SavedState) state;
		mPrevScrollY = ss.prevScrollY;
		mScrollY = ss.scrollY;
		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.prevScrollY = mPrevScrollY;
		ss.scrollY = mScrollY;
		return ss;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Tracking runs only while callbacks are set. Example: a previous offset of 40 and a new
		// one of 55 give UP; equal offsets keep the old state.
		if (mCallbacks != null) {
			mScrollY = t;
			mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);// 调用ScrollView的回调函数
			if (mFirstScroll) {
				mFirstScroll = false;
			}

			if (mPrevScrollY < t) {
				mScrollState = ScrollState.UP;
			} else if (t < mPrevScrollY) {
				mScrollState = ScrollState.DOWN;
			}

			mPrevScrollY = t;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mCallbacks == null) {
			return super.onInterceptTouchEvent(event);
		}

		// A down starts a new gesture: dragging is turned on and the next scroll is flagged as the
		// first.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDragging = true;
			mFirstScroll = true;
			mCallbacks.onDownMotionEvent();
			break;
		}
				// Once a pull is under way, the gesture is taken from the children so its moves
				// reach onTouchEvent.
				if (isNeedPullInterceptTouchEvent(event)) {
			return true;// 如果当前在下拉中,则拦截该事件,不传给子view
				}
		return super.onInterceptTouchEvent(event);// Observablescrollview的逻辑
	}

	/**
	 * Returns true for non-down events while a pull is active. Up and cancel end the pull and
	 * return false. A down at the top records the start point and returns false.
	 */
	boolean isNeedPullInterceptTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();

		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.mIsBeingPull = false;
			return false;
		default:
			break;
		}

		if (action != MotionEvent.ACTION_DOWN && mIsBeingPull) {// 不是down的事件,down中改变mIsBeingPull值
			return mIsBeingPull;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:// 处理down事件,设置down事件时对属性的影响
			if (isReadyForPullStart()) {
				this.mInitialMotionY = this.mLastMotionY = event.getY();
				this.mLastMotionX = event.getX();
				this.mIsBeingPull = false;
			}
			break;
		default:
			break;
		}

		return mIsBeingPull;
	}

	/**
	 * 处理move事件
	 */
	private void checkIsBeingPull(MotionEvent event) {
		// mLastMotionY is updated only on down until a pull starts, so diff is the total travel
		// from the down point. Example: with a slop of 16, a down at (50,100) and a move to
		// (55,120), 20 > 16, 20 > 5 and 20 >= 1, so the pull starts.
		if (isReadyForPullStart()) {
			final float y = event.getY(), x = event.getX();
			final float diff = y - this.mLastMotionY;
			final float oppositeDiff = x - this.mLastMotionX;
			final float absDiff = Math.abs(diff);
			/**
			 * 如果垂直移动大于mTouchSlop,而且更大,而且下拉的Y大于1
			 * 而且又是处于可下拉的位置,那么进入了下拉状态. 否则按系统事件处理
			 */
			if (absDiff > mTouchSlop
					&& (absDiff > Math.abs(oppositeDiff) && diff >= 1f
							&& isReadyForPullStart())) {
				mIsBeingPull = true;
			}
		}
	}

	/**
	 * 当前视图是否可以开始下拉
	 */
	private boolean isReadyForPullStart() {
		return getScrollY() == 0;// 如果没有滑动到最顶部是不允许下拉的
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCallbacks == null) {
			return super.onTouchEvent(event);
		}

		// 处理edge滑动事件
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getEdgeFlags() != 0) {
			return super.onTouchEvent(event);
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true at the top keeps the rest of this gesture coming to this view.
			if (isReadyForPullStart()) {
				this.mInitialMotionY = this.mLastMotionY = event.getY();
				this.mLastMotionX = event.getX();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mIntercepted = false;
			mDragging = false;
			// Reports the last direction seen, which may be null if the view has never scrolled.
			mCallbacks.onUpOrCancelMotionEvent(mScrollState);

			// A released pull is consumed, and if the header was stretched, it springs back.
			if (this.mIsBeingPull) {
				this.mIsBeingPull = false;

				if (mIsPulling) {
					pullEndEvent();
					mIsPulling = false;
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:// 将move事件的处理抽成方法
			// The pull checks run only until a pull starts; after that, every move updates the
			// header.
			if (!mIsBeingPull) {
				this.checkIsBeingPull(event);
			}

			if (this.mIsBeingPull) {
				this.mLastMotionY = event.getY();
				this.mLastMotionX = event.getX();
				pullingEvent();// 处理拉动事件
				this.mIsPulling = true;
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void pullingEvent() {
		// Only downward travel counts, through min(initial - last, 0). Example: initial 100 and
		// last 190 give -90 / 3 = -30, a 30 px stretch; a finger above the start point gives 0.
		final int newScrollValue = Math.round(Math.min(mInitialMotionY
				- mLastMotionY, 0) / FRICTION);// 求得拉动的距离
		pullHeaderToZoom(newScrollValue);
		if (mCallbacks != null) {
			mCallbacks.onPulling(newScrollValue);
		}
	}

	private void pullEndEvent() {
		// The header animation and the callback share one interpolator and duration, so listeners
		// can follow the rebound in step.
		mScalingRunnable.startAnimation(REBOUND_DURATION);
		if (mCallbacks != null) {
			mCallbacks.onPullEnd(sInterpolator, REBOUND_DURATION);
		}
	}

	/**
	 * 下拉到头部时.执行头部下拉
	 */
	private void pullHeaderToZoom(int distance) {
		if (mHeaderView != null) {
			// A new pull during a rebound stops the rebound, so the finger controls the height
			// again.
			if (mScalingRunnable != null && !mScalingRunnable.isFinished()) {
				mScalingRunnable.abortAnimation();
			}
			// 设置下拉最大距离
			mHeaderPullHeight = Math.abs(distance);
			changedHeaderHeight(distance);
		}
	}

	private void changedHeaderHeight(int distance) {
		ViewGroup.LayoutParams layoutParams = mHeaderView
				.getLayoutParams();
		// The sign is dropped, so both the negative pull value and the rebound's positive height
		// grow the header.
		layoutParams.height = mHeaderHeight
				+ Math.abs(distance);
		mHeaderView.setLayoutParams(layoutParams);
	}

	@Override
	public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
		// The callbacks must implement ObservableScrollViewCallbacksNew; any other type makes this
		// cast throw ClassCastException.
		mCallbacks = (ObservableScrollViewCallbacksNew) callbacks;

	}

	@Override
	public void setTouchInterceptionViewGroup(
			ViewGroup touchInterceptionViewGroup) {
		mTouchInterceptionViewGroup = touchInterceptionViewGroup;

	}

	@Override
	public void scrollVerticallyTo(int y) {
		scrollTo(0, y);

	}

	@Override
	public int getCurrentScrollY() {
		// Returns the offset last seen by onScrollChanged, which updates it only while callbacks
		// are set.
		return mScrollY;
	}

	/**
	 * Keeps both offsets across recreation. writeToParcel and the Parcel constructor must use the
	 * same field order.
	 */
	static class SavedState extends BaseSavedState {
		int prevScrollY;
		int scrollY;

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			prevScrollY = in.readInt();
			scrollY = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(prevScrollY);
			out.writeInt(scrollY);
		}
	}

	/**
	 * Rebound animation that runs on the UI thread through post. Each run computes the height from
	 * elapsed time, so dropped frames do not make the rebound last longer.
	 */
	class ScalingRunnable implements Runnable {
		protected long mDuration;
		/**
		 * Starts as finished. abortAnimation and reaching zero height set it; startAnimation
		 * clears it.
		 */
		protected boolean mIsFinished = true;
		protected float mScale;
		protected long mStartTime;

		public void abortAnimation() {
			mIsFinished = true;
		}

		public boolean isFinished() {
			return mIsFinished;
		}

		@Override
		public void run() {
			if (mHeaderView != null) {
				if (!mIsFinished) {
					// Example: a 30 px pull, 300 ms duration and 150 ms elapsed give progress 0.5
					// and interpolation 0.96875, so the height is about 0.94 and is cast to 0.
					// Past progress 1 the interpolation exceeds 1, the height turns negative and
					// the rebound finishes.
					float progress = ((float) SystemClock.uptimeMillis() - this.mStartTime)
							/ this.mDuration;
					// 计算出当前时间点此时的下拉高度
					float pullHeight = (1.0F - sInterpolator
							.getInterpolation(progress)) * mHeaderPullHeight;
					changedHeaderHeight((int) pullHeight);
					// Listeners get the shrinking height during the rebound, positive here, just
					// as they get the distance during the pull.
					mCallbacks.onPulling((int) pullHeight);
					if (pullHeight <= 0.0F) {// 如果pullHeight<=0,表示当前已经回到原来位置
						mIsFinished = true;
					}
					// Posted again each frame; once the rebound is finished, the next run does
					// nothing and posting stops.
					ObservableScrollViewNew.this.post(this);
				}
			}
		}

		public void startAnimation(long duration) {
			if (mHeaderView != null) {
				this.mStartTime = SystemClock.uptimeMillis();// 设置动画启动时间
				this.mDuration = duration;
				float f = mHeaderView.getBottom();// 下拉头部的高度
				this.mScale = (f / mHeaderHeight);// 计算出当前的下拉距离比率
				this.mIsFinished = false;
				ObservableScrollViewNew.this.post(this);
			}
		}
	}
}

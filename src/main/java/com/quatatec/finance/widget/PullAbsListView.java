/*
 * Carries the touch, fast-scroll and adapter-observer logic for an AbsListView that forwards its
 * own callbacks here, as PullListView does from its touch, draw, layout, scroll and attach
 * overrides. The host must call onBeginDispatchTouchEvent before each event is dispatched and
 * onAfterDispatchTouchEvent after it, so that during onTouchEvent the current and last coordinates
 * differ by one event's movement. From ACTION_DOWN on, the list claims the gesture from its
 * parent. It hands the gesture back only on a downward pull while its first item sits fully at the
 * top, or on a mostly sideways slide. The optional FastScroller is created, drawn and fed
 * item-count, size and scroll changes here, and this class shows it only after a release faster
 * than mMinimumVelocity.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.Logger;

public class PullAbsListView {

	private static final String TAG = "PullListView";

	private Context mContext;
	
	private boolean mFastScrollEnabled;

	private FastScroller mFastScroller;

	/**
	 * Adapter count seen at the last layout, starting at 0; onLayout reports any difference to the
	 * fast scroller.
	 */
	private int mOldItemCount;

	// To keep track of the last touch
	private float mLastMotionY;
	private float mLastMotionX;

	/**
	 * Coordinates of the event being dispatched, set by onBeginDispatchTouchEvent; compared with
	 * mLastMotionX/Y they give the movement since the previous event.
	 */
	private float mCurrentTouchY;
    private float mCurrentTouchX;
	private float mDensity;
	
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

	/**
	 * Nearest PullScrollView within four ancestors, refreshed by onLayout when bounds changed;
	 * null when there is none, and then a top pull is left to the list's own handling.
	 */
	private PullScrollView mParentScrollView;

	private AbsListView mAbsListView;
	private AdapterDataSetObserver mDataSetObserver;
	private boolean mIsAttached;
	/**
	 * Minimum excess of horizontal over vertical movement for a move to count as a sideways slide,
	 * 9dp; at density 2 that is 18px.
	 */
	private float mSlideMaxX;
	public PullAbsListView(Context context, AbsListView absListView, AttributeSet attrs) {
		mContext = context;
		mAbsListView = absListView;
		
		mDensity = mContext.getResources().getDisplayMetrics().density;
		mSlideMaxX = mDensity * 9;
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AbsListView, 0, 0);
		setFastScrollEnabled(a.getBoolean(
				R.styleable.AbsListView_fastScrollEnabled, false));
		// Runs after the enabled flag is applied, so an always-visible attribute turns fast scroll
		// on even when fastScrollEnabled is false.
		setFastScrollAlwaysVisible(a.getBoolean(
				R.styleable.AbsListView_fastScrollAlwaysVisible, false));
		a.recycle();
		
		final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Fling threshold for showing the fast scroller, 600dp per second; at density 3 that is
        // 1800 px/s.
        mMinimumVelocity = (int) (600 * mDensity);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // Registers the adapter observer if an adapter is already set and marks the helper
        // attached before the host view is attached.
        onAttachedToWindow();
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mLastMotionY = ev.getY();
		mLastMotionX = ev.getX();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Claiming the gesture on ACTION_DOWN keeps the parent from taking it; onTouchEvent
			// hands it back only on a top pull or a sideways slide.
			mAbsListView.getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (mFastScroller != null) {
			boolean intercepted = mFastScroller.onInterceptTouchEvent(ev);
			if (intercepted) {
				return true;
			}
		}
		return false;
	}

	public void onBeginDispatchTouchEvent(MotionEvent event){
		mCurrentTouchY = event.getY();
		mCurrentTouchX = event.getX();
	}
	
	public void onAfterDispatchTouchEvent(MotionEvent event){
		mLastMotionY = mCurrentTouchY;
		mLastMotionX = mCurrentTouchX;
	}

	public void draw(Canvas canvas) {
		if (mFastScroller != null) {
			final int scrollY = mAbsListView.getScrollY();
			if (scrollY == 0) {
				mFastScroller.draw(canvas);
			} else {
				// Translating by scrollY cancels the view's vertical scroll offset, so the
				// scroller stays at a fixed place in the view; restoreToCount undoes the
				// translation for later drawing.
				final int restoreCount = canvas.save();
				canvas.translate(0, scrollY);
				mFastScroller.draw(canvas);
				canvas.restoreToCount(restoreCount);
			}
		}
	}
	
	public int getVerticalScrollbarWidth() {
		return mFastScroller == null ? 0 : mFastScroller.getWidth();
	}
	
	
	public boolean isAttached(){
		return mIsAttached;
	}
	/**
	 * Whether or not this fast scroll view is always shown.
	 */
	public boolean isFastScrollAlwaysVisible() {
		return mFastScrollEnabled && mFastScroller.isAlwaysShowEnabled();
	}

	/**
	 * Whether or not this fast scroll view is enabled.
	 */
	public boolean isFastScrollEnabled() {
		return mFastScrollEnabled;
	}


	public boolean isVerticalScrollBarHidden() {
		boolean hidden = false;
		if (mFastScroller != null) {
			// Reports the standard scroll bar as hidden whenever the fast scroller is visible, so
			// the host can drop its own bar while the fast scroller shows.
			hidden = mFastScroller.isVisible();
		}
		return hidden;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean intercept = false;
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		// The fast scroller sees the event first; when it consumes it, the pull and slide checks
		// are skipped and the last-motion fields are not updated here.
		if (mFastScroller != null) {
			boolean intercepted = mFastScroller.onTouchEvent(event);
			if(intercepted){
				return true;
			}
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A downward pull with the first item fully visible is consumed only when a
			// PullScrollView parent was found; with none, false lets the list's own handling run.
			if (checkIntercept(mCurrentTouchY)) {
				if (mParentScrollView == null) {
					intercept = false;
				}else{
					intercept = true;
				}
				return intercept;
			}else {
				// Movement since the previous event, truncated to whole pixels. Example at density
				// 2: dx 30 and dy 10 give 20 ≥ 18, so the parent may intercept again and the list
				// consumes the event.
				float deltaX = mCurrentTouchX - mLastMotionX;
				float deltaY = mCurrentTouchY - mLastMotionY;
				int absDeltaX = (int) Math.abs(deltaX);
				int absDeltaY = (int) Math.abs(deltaY);
				if (absDeltaX - absDeltaY >= mSlideMaxX) {
					mAbsListView.getParent().requestDisallowInterceptTouchEvent(false);
					return true;
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			if (mFastScroller != null) {
				mFastScroller.setShowScroller(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
            // Velocity in pixels per second, capped at the platform's maximum fling speed; on a
            // density-3 screen a 2000 px/s release exceeds 1800 and shows the scroller, a slower
            // one hides it.
            velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            int initialVelocityY = (int) velocityTracker.getYVelocity();
            if (mFastScroller != null) {
            	if (Math.abs(initialVelocityY) > mMinimumVelocity) {
            		mFastScroller.setShowScroller(true);
					}else {
						mFastScroller.setShowScroller(false);
					}
			}
			
			break;

		default:
			break;
		}
		mLastMotionY = mCurrentTouchY;
		mLastMotionX = mCurrentTouchX;
		return intercept;
	}

	/**
	 * 
	 * @return 是否需要拦截事件
	 */
	private boolean checkIntercept(float y) {
		// True only when the list is at position 0, the finger moved down since the last event,
		// and either no child is laid out or the first child's top is at or below the top padding;
		// only the latter case releases the parent. Example: padding 8 and child top 8 give
		// firstTop 0.
		if (mAbsListView.getFirstVisiblePosition() == 0 && y > mLastMotionY) {// 拉倒头部
			// check if the first item is fully visible
			View firstView = mAbsListView.getChildAt(0);
			if (firstView == null) {
				return true;
			}
			
			int firstTop = firstView.getTop() - (mAbsListView.getPaddingTop());
			Logger.e(TAG, "checkIntercept - firstTop:" + firstTop + " - paddingTop:" + mAbsListView.getPaddingTop() +" - ChildTop:" + firstView.getTop() + " - ViewTop:" + mAbsListView.getTop() + " - firstPaddingTop:" + firstView.getPaddingTop());
			if (firstTop >= 0) {
				Logger.e(TAG, "ListView onTouchEvent Top = " + firstTop + " - first:" +mAbsListView.getFirstVisiblePosition());
				mAbsListView.getParent().requestDisallowInterceptTouchEvent(
						false);// 让父布局容器接收事件
				return true;
			}
			
		} 
		return false;
	}

	public void setFastScrollAlwaysVisible(boolean alwaysShow) {
		// Enabling first guarantees a FastScroller exists for setAlwaysShow; turning always-show
		// off leaves fast scroll enabled.
		if (alwaysShow && !mFastScrollEnabled) {
			setFastScrollEnabled(true);
		}

		if (mFastScroller != null) {
			mFastScroller.setAlwaysShow(alwaysShow);
		}
	}

	public void setFastScrollEnabled(boolean enabled) {
		// Keeps the flag and the scroller in step, since isFastScrollAlwaysVisible relies on a
		// scroller existing whenever the flag is set. A new scroller starts hidden, and disabling
		// stops and drops it, so re-enabling builds a fresh one.
		mFastScrollEnabled = enabled;
		if (enabled) {
			if (mFastScroller == null) {
				mFastScroller = new FastScroller(mContext, mAbsListView, this);
				mFastScroller.setShowScroller(false);
			}
		} else {
			if (mFastScroller != null) {
				mFastScroller.stop();
				mFastScroller = null;
			}
		}
	}

	public void setVerticalScrollbarPosition(int position) {
		if (mFastScroller != null) {
			mFastScroller.setScrollbarPosition(position);
		}
	}

	class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mFastScroller != null) {
                mFastScroller.onSectionsChanged();
            }
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            if (mFastScroller != null) {
                mFastScroller.onSectionsChanged();
            }
        }
    }

	protected void onDetachedFromWindow() {
		mIsAttached = false;
		// Unregistration errors are printed and ignored; clearing the field lets the next attach
		// register a new observer.
		ListAdapter adapter = mAbsListView.getAdapter();;
        if(adapter != null && mDataSetObserver != null){
            try {
                adapter.unregisterDataSetObserver(mDataSetObserver);
            }catch (Exception e){
                e.printStackTrace();
            }
            mDataSetObserver = null;
        }
	}

	protected void onAttachedToWindow() {
		mIsAttached = true;
		ListAdapter adapter = mAbsListView.getAdapter();
        // Registers only when no observer is held, so the constructor's call and the real attach
        // do not add a second one.
        if (adapter != null && mDataSetObserver == null) {
            mDataSetObserver = new AdapterDataSetObserver();
            adapter.registerDataSetObserver(mDataSetObserver);
        }
		mAbsListView.requestLayout();
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		ListAdapter adapter = mAbsListView.getAdapter();
		if (mFastScroller != null && adapter != null) {
			int adapterCount = adapter.getCount();
			// Example: a first layout with 20 items reports 0 to 20; later layouts report nothing
			// until the count changes.
			if (adapterCount != mOldItemCount) {
				mFastScroller.onItemCountChanged(mOldItemCount, adapterCount);
				mOldItemCount = adapterCount;
			}
		}
		if (changed) {
			mParentScrollView = findParentScrollView();
		}
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The arguments are ignored; position and counts are read from the list itself.
		if (mFastScroller != null) {
			mFastScroller.onScroll(mAbsListView, mAbsListView.getFirstVisiblePosition(),
					mAbsListView.getChildCount(), mAbsListView.getCount());
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mFastScroller != null) {
			mFastScroller.onSizeChanged(w, h, oldw, oldh);
		}
	}

	private PullScrollView findParentScrollView() {
		int count = 0;
		ViewParent ObjectParent = mAbsListView;
		PullScrollView targetScrollView = null;
		// Walks up at most four ancestors: each miss increments count, and the fourth miss returns
		// null, as does running out of parents.
		while (true) {
			ObjectParent = ObjectParent.getParent();
			if (ObjectParent == null) {
				return null;
			}
			if (ObjectParent instanceof PullScrollView) {
				targetScrollView = (PullScrollView) ObjectParent;
				break;
			}
			count++;
			if (count >= 4) {// 只查找四级父布局容器
				return null;
			}
		}
		return targetScrollView;
	}
}

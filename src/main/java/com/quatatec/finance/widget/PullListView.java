/*
 * Adapts ListView to the helper in PullAbsListView. Touch, draw, layout, size, attach and scroll
 * callbacks run the platform behaviour and forward to the helper. For touch interception and
 * handling the helper is asked first, and the superclass runs only when it declines. Dispatch is
 * wrapped so the helper records each event's coordinates before and after the superclass handles
 * it. The list registers itself as its own scroll listener and passes both callbacks on to the
 * listener given to setOnScrollerListener.
 */
package com.quatatec.finance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quatatec.finance.utils.Logger;

public class PullListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Assigned only after the superclass constructor returns, so the overrides that check for null
	 * cover any calls made before it exists.
	 */
	PullAbsListView mSupportListView;

	private OnScrollListener mOnScrollListener;

	public PullListView(Context context) {
		this(context, null);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mSupportListView = new PullAbsListView(context, this, attrs);
		// Takes the list's only scroll-listener slot; callers register through
		// setOnScrollerListener, and a later setOnScrollListener call would cut the helper off
		// from scroll updates.
		setOnScrollListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mSupportListView.onBeginDispatchTouchEvent(ev);
		boolean dispatched = super.dispatchTouchEvent(ev);
		// Runs after the superclass so the stored last position becomes this event's position for
		// the next comparison.
		mSupportListView.onAfterDispatchTouchEvent(ev);
		return dispatched;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if (mSupportListView != null) {
			mSupportListView.draw(canvas);
		}
	}

	@Override
	public boolean isFastScrollEnabled() {
		if (mSupportListView == null) {
			return super.isFastScrollEnabled();
		} else {
			return mSupportListView.isFastScrollEnabled();
		}
	}

	@Override
	protected boolean isVerticalScrollBarHidden() {
		if (mSupportListView == null) {
			return super.isVerticalScrollBarEnabled();
		} else {
			return mSupportListView.isVerticalScrollBarHidden();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mSupportListView != null) {
			mSupportListView.onAttachedToWindow();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mSupportListView != null) {
			mSupportListView.onDetachedFromWindow();
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = mSupportListView.onInterceptTouchEvent(event);
		if(intercepted){
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}
	
	@SuppressLint("WrongCall")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (mSupportListView != null) {
			mSupportListView.onLayout(changed, left, top, right, bottom);
			Logger.log("PullListView", "onLayout changed:" + changed + " - left:" + left + " - top:" + top+ " - right:" + right+ " - bottom:" + bottom + " - height:" + getHeight() + " - width:" + getWidth());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Replaces the measured size with the specs' sizes whatever their mode, so the list fills
		// the space offered instead of fitting its items.
		setMeasuredDimension(width, height);
		Logger.e("PullListView", "onMeasure heightMeasureSpec:" + heightMeasureSpec  + " - heightSize:" + height + " - widthSize:" + width + " - widthMeasureSpec:" + widthMeasureSpec + " - MeasuredHeight:" + getMeasuredHeight() + " - Height:" + getHeight()+ " - MeasureWidth:" + getMeasuredWidth() + " - Width:" + getWidth() + " - Visibility:" + getVisibility());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mSupportListView != null) {
			// Zeros are passed because the helper reads position and counts from the list itself.
			mSupportListView.onScrollChanged(0, 0, 0, 0);
		}

		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mSupportListView != null) {
			mSupportListView.onScrollChanged(0, 0, 0, 0);
		}

		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (mSupportListView != null) {
			mSupportListView.onSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.e("PullListView", "onTouchEvent " + event.getAction());
		boolean handled = mSupportListView.onTouchEvent(event);
		if (handled) {
			return true;
		}
		// Reached only when neither the fast scroller nor the pull and slide checks consumed the
		// event.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// Does not call the superclass, so the platform's own fast scroller is not enabled through
		// this method; calls made before the helper exists are dropped.
		if (mSupportListView != null) {
			mSupportListView.setFastScrollEnabled(enabled);
		}
	}

	public void setOnScrollerListener(OnScrollListener l) {
		mOnScrollListener = l;
	}
}

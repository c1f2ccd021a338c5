/*
 * Adds automatic load-more to a RecyclerView that uses a LinearLayoutManager and a
 * CommRecyclerViewAdapter. A scroll listener switches on the adapter's loading footer. Once the
 * footer position becomes visible and scrolling stops, it asks the OnRefreshListener for more
 * data. mIsRefreshing and mIsShowError block further requests until refreshComplete or a retry tap
 * resets them. setAdapter must come before refreshComplete or showErrorFooterView, which use the
 * adapter without a null check.
 */
package com.quatatec.finance.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.OnRefreshListener;

/**
 * 加载更多的recyclerview封装类
 *
 */
public class LoadMoreRecyclerViewWrap {

	RecyclerView mRecyclerView;
	CommRecyclerViewAdapter mAdapter;
	OnRefreshListener mRefreshListener;

	public OnRefreshListener getmRefreshListener() {
		return mRefreshListener;
	}

	boolean mIsRefreshing = false;
	boolean mIsShowError = false;

	/**
	 * Static, so every instance shares it; the touch listener copies the PullRecyclerView's move
	 * status into it.
	 */
	static boolean recyclerMoveStatus;

	static final String TAG = LoadMoreRecyclerViewWrap.class.getSimpleName();

	/**
	 * 滚动到底部自动加载更多
	 */
	RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

		// Vertical delta from the latest onScrolled call; stays 0 if the list has not scrolled.
		int dy = 0;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (mIsRefreshing || mIsShowError)
				return;
			if (mAdapter == null || mRefreshListener == null || !mRefreshListener.isCanLoadListMore()) {
				return;
			}
			Logger.d(TAG, "recyclerview onscrolllistener dy=" + dy);
			// Does nothing when all rows fit on screen: no scroll delta, no drag in progress, and
			// both the first row and the last (footer) row visible. A short list therefore never
			// shows the loading footer.
			if (dy == 0
					&& ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0
					&& !recyclerMoveStatus
					&& ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()
					== recyclerView.getLayoutManager().getItemCount() - 1) {

			} else {
				if (!mAdapter.isShowFootView()) {
					showFooterView();
				}
				// Loads only when the footer position is visible and scrolling is idle;
				// mIsRefreshing then blocks repeats.
				if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()
						== recyclerView.getLayoutManager().getItemCount() - 1
						&& newState == RecyclerView.SCROLL_STATE_IDLE) {
					onRefreshListData();
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			this.dy = dy;
		}
	};

	/**
	 * The flag is set before the callback, so scroll events during the load cannot start a second
	 * request.
	 */
	final void onRefreshListData() {
		mIsRefreshing = true;
		mIsShowError = false;
		if (mRefreshListener != null) {
			mRefreshListener.onRefreshMoreListData();
		}
	}

	final void showFooterView() {
		mAdapter.showTypeFooterView(false, "正在加载更多...");
	}

	public LoadMoreRecyclerViewWrap(RecyclerView view) {
		mRecyclerView = view;
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		// The view is cast to PullRecyclerView, so the view passed in must be one; returning false
		// leaves the event to normal handling.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						Logger.d(TAG, "RecyclerView" + " " +
								"isMove=" + ((PullRecyclerView) mRecyclerView)
								.getRecyclerViewMoveStatus());
						recyclerMoveStatus = ((PullRecyclerView) mRecyclerView)
								.getRecyclerViewMoveStatus();
						break;
				}
				return false;
			}
		});
	}

	public boolean isShowMoreView() {
		if (mAdapter == null) {
			return false;
		}

		return mAdapter.isShowFootView();
	}

	/**
	 * Clears both guards so the next scroll to the end can load again, and picks the risk tip or a
	 * hidden footer for the next bind.
	 */
	public void refreshComplete(boolean isLastItemData) {
		mIsRefreshing = false;
		mIsShowError = false;
		mAdapter.setIsShowFootView(false, isLastItemData);
	}

	public void setAdapter(CommRecyclerViewAdapter adapter) {
		mRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mAdapter = adapter;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * Skipped if the footer has not been created. The retry listener removes itself on the first
	 * tap, so each error allows one reload.
	 */
	public void showErrorFooterView() {
		if (mAdapter.mShowFootViewHolder == null)
			return;
		mIsRefreshing = false;
		mIsShowError = true;
		mAdapter.showTypeFooterView(true, "加载失败，点击重试");
		mAdapter.mShowFootViewHolder.mLlShowFootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setOnClickListener(null);
				showFooterView();
				onRefreshListData();
			}
		});
	}

}

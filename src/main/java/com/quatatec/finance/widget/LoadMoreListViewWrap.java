package com.quatatec.finance.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatatec.finance.core.R;

/**
 * 加载更多的listview封装类: scrolling to the last row shows the loading footer and asks the
 * refresh listener for the next page.
 */
public class LoadMoreListViewWrap {

    ListView mListView;
    OnRefreshListener mRefreshListener;
    AbsListView.OnScrollListener mOnScrollListener;

    View mFootView;
    View mLoadingView;
    TextView mLoadingTip;
    ProgressBar mProgressBar;

    boolean mIsRefreshing = false;
    boolean mIsShowError = false;
    boolean mIsShowFootView = false;

    AbsListView.OnScrollListener mLoadMoreScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
            // Skips while a request is in flight or the error footer waits for a tap.
            if (mIsRefreshing || mIsShowError || mRefreshListener == null
                    || !mRefreshListener.isCanLoadListMore()) {
                return;
            }
            if (scrollState == SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                showFooterView();
                onRefreshListData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public LoadMoreListViewWrap(ListView view) {
        mListView = view;
        mFootView = LayoutInflater.from(view.getContext()).inflate(R.layout.loading_more_view, view, false);
        mLoadingView = mFootView.findViewById(R.id.ll_layout_loaing);
        mLoadingTip = (TextView) mFootView.findViewById(R.id.tv_loading_tip);
        mProgressBar = (ProgressBar) mFootView.findViewById(R.id.progressbar_loading);
        mLoadingView.setVisibility(View.GONE);
        // This replaces any scroll listener already on the list. Other listeners must be set
        // through setOnScrollListener.
        mListView.setOnScrollListener(mLoadMoreScrollListener);
    }

    final void onRefreshListData() {
        // This blocks further scroll triggers until refreshComplete or showErrorFooterView.
        mIsRefreshing = true;
        mIsShowError = false;
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshMoreListData();
        }
    }

    final void showFooterView() {
        showTypeFooterView(false, "正在加载更多...");
    }

    final void showTypeFooterView(boolean isFailLoad, String msg) {
        mIsShowFootView = true;
        // No spinner is shown on failure, only the message.
        mProgressBar.setVisibility(isFailLoad ? View.GONE : View.VISIBLE);
        mLoadingTip.setText(msg);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public boolean isShowMoreView() {
        return mIsShowFootView;
    }

    /**
     * Must be called after each load so scrolling can trigger loading again.
     */
    public void refreshComplete() {
        mIsRefreshing = false;
        mIsShowError = false;
        mIsShowFootView = false;
        mLoadingView.setVisibility(View.GONE);
        // Drops the retry handler so a tap on a finished footer does nothing.
        mLoadingView.setOnClickListener(null);
    }

    /**
     * The footer is added before the adapter, as a ListView before API 19 requires.
     */
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, even if setAdapter is called again.
        if (mListView.getFooterViewsCount() == 0) {
            // A footer that is not selectable does not act as a list item. Taps reach only
            // mLoadingView's own listener.
            mListView.addFooterView(mFootView, null, false);
        }
        mListView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Extra scroll listener; it gets every scroll event before load-more is checked.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void showErrorFooterView() {
        // mIsShowError blocks scroll-triggered loads, so only a tap on the footer retries.
        mIsRefreshing = false;
        mIsShowError = true;
        showTypeFooterView(true, "加载失败，点击重试");
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener before retrying prevents repeated taps from sending
                // duplicate requests.
                v.setOnClickListener(null);
                showFooterView();
                onRefreshListData();
            }
        });
    }
}

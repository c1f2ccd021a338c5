/*
 * Attached by FundRecordListFragment2 with its host's PullScrollView; the stored fragment is not
 * used in onTouch.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.MotionEvent;
import android.view.View;

import com.quatatec.finance.widget.PullScrollView;

/**
 * 触摸列表时禁止外层PullScrollView拦截事件
 */
class ScrollReleaseTouchListener implements View.OnTouchListener {
    final FundRecordListFragment2 fragment;
    final PullScrollView scrollView;

    ScrollReleaseTouchListener(FundRecordListFragment2 fundRecordListFragment, PullScrollView pullScrollView) {
        fragment = fundRecordListFragment;
        scrollView = pullScrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scrollView.setInterceptTouchEvent(false);
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks as usual.
        return false;
    }
}

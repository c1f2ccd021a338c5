package com.quatatec.finance.ui;

import com.quatatec.finance.widget.OnRefreshListener;

/**
 * Load-more hook of XNListFragment's list: asks for the next page unless a request is in flight
 * or the list has ended.
 */
class ListRefreshCallback implements OnRefreshListener {

    final XNListFragment fragment;

    ListRefreshCallback(XNListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCanLoadListMore() {
        // Refusing while a request is in flight keeps a second load-more from starting before the
        // first returns.
        return !fragment.isRequesting() && fragment.canLoadMore();
    }

    @Override
    public void onRefreshMoreListData() {
        // Type 2 is load-more, which asks for the page after lastPageIndex.
        fragment.onRefreshData(2);
    }
}

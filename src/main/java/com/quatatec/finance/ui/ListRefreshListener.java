/*
 * Connects the list wrappers' load-more callbacks to BaseListFragment. Load-more is refused while
 * a request is in flight or once the last page is reached, and otherwise becomes onRefreshData
 * with type 2, which asks for the page after the last successful one.
 */
package com.quatatec.finance.ui;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.OnRefreshListener;

class ListRefreshListener implements OnRefreshListener {

    final BaseListFragment fragment;

    ListRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCanLoadListMore() {
        // 如果正在加载中则不进行加载更多
        if (fragment.isRequesting) {
            Logger.info(fragment.logTag, "isCanRefreshMore 不进行加载更多，正在请求中...");
            return false;
        } else {
            return fragment.canLoadListMore();
        }
    }

    @Override
    public void onRefreshMoreListData() {
        fragment.onRefreshData(2);
    }

}

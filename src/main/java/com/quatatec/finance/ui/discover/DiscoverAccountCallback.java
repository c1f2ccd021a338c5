package com.quatatec.finance.ui.discover;

import com.quatatec.finance.core.signon.SignOnController;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;

/**
 * A sign-on that failed shows its message.
 */
class DiscoverAccountCallback implements SignOnController.SignOnListener {
    final DiscoverPageFragment fragment;

    DiscoverAccountCallback(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Network, server and sign errors are handled alike. fragment.context is set in
     * DiscoverViewCallback.onInit, so these need that to have run.
     */
    @Override
    public void onNetError(Request request, String errMsg) {
        ToastUtil.showToast(fragment.context, errMsg);
    }

    @Override
    public void onFail(Request request, String errMsg) {
        ToastUtil.showToast(fragment.context, errMsg);
    }

    @Override
    public void onSignError(Request request, String errMsg) {
        ToastUtil.showToast(fragment.context, errMsg);
    }
}

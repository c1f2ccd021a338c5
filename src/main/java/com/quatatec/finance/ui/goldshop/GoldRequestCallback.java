/*
 * Receives the outcomes of the home fragment's sign-on request. A network error shows the error
 * tip if the fragment's error controller exists, a failure shows a toast, and a sign error calls
 * loadData(0) before showing the message.
 */
package com.quatatec.finance.ui.goldshop;

import com.quatatec.finance.core.signon.SignOnController;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;

class GoldRequestCallback implements SignOnController.SignOnListener {
    final GoldShopHomeFragment fragment;

    GoldRequestCallback(GoldShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(Request request, String msg) {
        if (this.fragment.networkErrorController != null) {
            this.fragment.networkErrorController.showErrorTip(msg);
        }
    }

    @Override
    public void onFail(Request request, String msg) {
        ToastUtil.showToast(this.fragment.getActivity(), msg);
    }

    @Override
    public void onSignError(Request request, String msg) {
        this.fragment.loadData(0);
        ToastUtil.showToast(this.fragment.getActivity(), msg);
    }
}

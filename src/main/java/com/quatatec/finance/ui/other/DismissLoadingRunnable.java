package com.quatatec.finance.ui.other;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtils;

/**
 * Ends a version check of the more page: the loading dialog goes and taps are taken again.
 */
class DismissLoadingRunnable extends ContextRunnable {
    final MorePageFragment owner;
    final boolean showErrorToast;

    DismissLoadingRunnable(MorePageFragment owner, Context context, boolean showErrorToast) {
        super(context);
        this.owner = owner;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void postRun() {
        owner.loadingHelper.dismissLoading();
        // Clearing the flag lets the next version tap start a new check.
        owner.requestingData = false;
        // Only when asked. The cancel listener ends the check through
        // dismissLoadingDelayed(false).
        if (showErrorToast) {
            ToastUtils.showToast(owner.getString(R.string.err_other), owner.getActivity());
        }
    }
}

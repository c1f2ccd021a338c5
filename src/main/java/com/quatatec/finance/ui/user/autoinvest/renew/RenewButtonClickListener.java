package com.quatatec.finance.ui.user.autoinvest.renew;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;

/**
 * The set-all button: asks first, the dialog's confirm sends the request (RenewDialogCallback).
 */
class RenewButtonClickListener implements View.OnClickListener {
    final RenewListFragment fragment;

    RenewButtonClickListener(RenewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is counted before the dialog opens, so attempts the user then cancels are
        // counted too.
        ClickStatistics.recordClick("70035");
        // Nothing is sent here. The request starts from the dialog's confirm button.
        fragment.showRetryDialog(fragment.getString(R.string.auto_invest_setAll_dialog),
                fragment.getString(R.string.common_sure), false);
    }
}

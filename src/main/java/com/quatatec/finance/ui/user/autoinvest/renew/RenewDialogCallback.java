package com.quatatec.finance.ui.user.autoinvest.renew;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Buttons of the set-all dialog: 1 sends set-all (answered as AutoInvestSetAllResponseEvent),
 * 2 cancels; cancelling a retry shows the record page, cancelling a pending retry reloads.
 */
class RenewDialogCallback implements DialogInterface.OnClickListener {
    final RenewListFragment fragment;
    final boolean retry;

    RenewDialogCallback(RenewListFragment fragment, boolean retry) {
        this.fragment = fragment;
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first for every button, so the dialog is gone before loading shows or a page
        // switch is posted.
        dialog.dismiss();
        // 2 cancels and 1 confirms. Any other value only dismisses.
        if (which == 2) {
            if (retry) {
                // Sticky, so a subscriber that registers later still receives the RECORD switch.
                EventBus.getDefault().postSticky(new ListRefreshEvents.PageTypeEvent("RECORD"));
            } else if (fragment.retryPending) {
                // Cleared before posting, so a second cancel does not post the reload again.
                fragment.retryPending = false;
                EventBus.getDefault().postSticky(new ListRefreshEvents.PageTypeEvent(""));
            }
        } else if (which == 1) {
            // Loading stays up until AutoInvestSetAllResponseEvent is handled.
            fragment.showLoading();
            AutoInvestApi.queryAutoInvestSetAll(new EventCallback(new MessageEvent.AutoInvestSetAllResponseEvent()));
        }
    }
}

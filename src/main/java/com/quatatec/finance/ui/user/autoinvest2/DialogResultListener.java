/*
 * Handles the confirm dialogs from AutoInvestFragment.showConfirmDialog. Result 1, matching
 * BTN_CONFIRM, shows the loading dialog and sends the set-all request, whose answer arrives as
 * AutoInvestSetAllEvent. Result 2, matching BTN_CANCEL, posts a sticky KeyedTag that makes the
 * fragment reload. In record mode the tag has the RECORD key; otherwise an empty-key tag is posted
 * only when retryPending is set, which is cleared first.
 */
package com.quatatec.finance.ui.user.autoinvest2;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.autoinvest.AutoInvestSetAllEvent;
import com.quatatec.finance.core.http.HttpTypes.KeyedTag;

import org.greenrobot.eventbus.EventBus;

class DialogResultListener implements DialogInterface.OnClickListener {
    final AutoInvestFragment fragment;
    final boolean recordMode;
    DialogResultListener(AutoInvestFragment fragment, boolean recordMode) {
        this.fragment = fragment;
        this.recordMode = recordMode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int result) {
        dialogInterface.dismiss();
        if (result == 2) {
            if (this.recordMode) {
                EventBus.getDefault().postSticky(new KeyedTag("RECORD"));
            } else if (this.fragment.retryPending) {
                this.fragment.retryPending = false;
                EventBus.getDefault().postSticky(new KeyedTag(""));
            }
        } else if (result == 1) {
            this.fragment.cancelRequest();
            AutoInvestApi.queryAutoInvestSetAll(new ResponseEventDispatcher(new AutoInvestSetAllEvent()));
        }
    }
}

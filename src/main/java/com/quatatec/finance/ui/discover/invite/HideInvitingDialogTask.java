package com.quatatec.finance.ui.discover.invite;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Takes the inviting dialog down, unless the activity is already gone.
 */
class HideInvitingDialogTask extends ContextRunnable {
    final InviteContactActivity activity;

    HideInvitingDialogTask(InviteContactActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void postRun() {
        // invitingDialog must be set before this runs; the task only dismisses it and never
        // creates it.
        activity.invitingDialog.dismiss();
    }
}

/*
 * Dismisses the owner's progress dialog from postRun; the dialog must already exist by the time
 * the task runs.
 */
package com.quatatec.finance.ui.invite;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class DismissDialogTask extends ContextRunnable {
    final ContactPicker owner;

    DismissDialogTask(ContactPicker owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.progressDialog.dismiss();
    }
}

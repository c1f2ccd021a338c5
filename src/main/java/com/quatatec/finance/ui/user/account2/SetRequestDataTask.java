/*
 * Sets AboutUsActivity's requestingData flag to the value captured at construction and logs it
 * inside ContextRunnable.postRun, so the flag changes when the task runs, not when it is created.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;

class SetRequestDataTask extends ContextRunnable {
    final AboutUsActivity owner;
    final boolean requestData;

    SetRequestDataTask(AboutUsActivity owner, Context context, boolean requestData) {
        super(context);
        this.owner = owner;
        this.requestData = requestData;
    }

    @Override
    public void postRun() {
        owner.requestingData = requestData;
        Logger.log(owner.simpleName, "setRequestData:" + requestData);
    }
}

package com.quatatec.finance.ui.pay;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class PayTaskRunnable extends ContextRunnable {
    final UserInfoChangeListener listener;

    PayTaskRunnable(UserInfoChangeListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void postRun() {
        // The changed balance is shown on the host from postRun, not from the calling thread.
        this.listener.host.refreshBalance();
    }
}

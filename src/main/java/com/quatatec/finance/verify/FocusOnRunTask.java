/*
 * Task whose postRun moves input focus to the fragment's code input field.
 */
package com.quatatec.finance.verify;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class FocusOnRunTask extends ContextRunnable {
    final VerifyCodeFragment owner;

    FocusOnRunTask(VerifyCodeFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.codeInput.requestFocus();
    }
}

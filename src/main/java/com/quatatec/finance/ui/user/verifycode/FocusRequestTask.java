package com.quatatec.finance.ui.user.verifycode;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Moves focus to the presenter's focus view once the posted task runs.
 */
class FocusRequestTask extends ContextRunnable {

    final VerifyCodePresenter presenter;

    FocusRequestTask(VerifyCodePresenter presenter1, Context context) {
        super(context);
        presenter = presenter1;
    }

    @Override
    public void postRun() {
        presenter.focusView.requestFocus();
    }
}

package com.quatatec.finance.ui.invest.deposit;

/**
 * Shows the loaded detail once the window had time to attach.
 */
class ShowProjectDetailTask implements Runnable {
    final DepositContinueDetailActivity owner;

    ShowProjectDetailTask(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        // A finishing activity is skipped, since its views may already be gone.
        if (!owner.isFinishing()) {
            owner.showProjectDetail();
        }
    }
}

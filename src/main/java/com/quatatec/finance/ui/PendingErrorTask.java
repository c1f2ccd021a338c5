package com.quatatec.finance.ui;

/**
 * Replays a queued error request with its text and icon id.
 */
class PendingErrorTask implements Runnable {

    final BaseViewContainer outer;
    final String text;
    final int code;

    PendingErrorTask(BaseViewContainer baseViewContainer, String s, int i) {
        outer = baseViewContainer;
        text = s;
        code = i;
    }

    @Override
    public void run() {
        // Goes through showErrorWithIcon, so the toast rule can apply.
        outer.showErrorWithIcon(text, code);
    }
}

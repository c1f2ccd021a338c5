/*
 * Queued by showErrorView before the views exist, keeping text and icon. It replays through
 * showErrorWithIcon, so the error may end as a toast.
 */
package com.quatatec.finance.ui;

class PendingErrorTask implements Runnable {

    final BaseViewContainer outer;
    final String text;
    final int iconId;

    PendingErrorTask(BaseViewContainer baseViewContainer, String errorText, int errorIconId) {
        outer = baseViewContainer;
        text = errorText;
        iconId = errorIconId;
    }

    @Override
    public void run() {
        outer.showErrorWithIcon(text, iconId);
    }
}

/*
 * Passes each title reported by the web fragment to the activity's setTitle.
 */
package com.quatatec.finance.ui;

class WebActivityTitleListener implements WebFragment.WebTitleListener {
    final WebActivity activity;

    WebActivityTitleListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(String title) {
        activity.setTitle(title);
    }

}

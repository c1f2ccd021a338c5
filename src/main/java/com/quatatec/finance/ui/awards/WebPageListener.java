/*
 * Records a show statistic for the win dialog's web page only when a page finishes loading with no
 * error reported since the previous finish.
 */
package com.quatatec.finance.ui.awards;

import android.text.TextUtils;
import android.webkit.WebView;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebFragment;

class WebPageListener implements WebFragment.PageChangeListener {

    final RaidersWinDialogActivity dialog;
    boolean loadFailed;

    WebPageListener(RaidersWinDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The flag lasts until the next onPageFinished, which clears it instead of recording.
        loadFailed = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // An empty URL also skips the record and clears the flag.
        if (!TextUtils.isEmpty(url) && !loadFailed) {
            ClickStatistics.recordClickContent("10027", dialog.winInfo.content);
        } else {
            loadFailed = false;
        }
    }
}

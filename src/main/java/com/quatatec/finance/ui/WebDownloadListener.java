package com.quatatec.finance.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download the page starts to the system (the browser's download manager).
 */
class WebDownloadListener implements DownloadListener {
    final WebFragment fragment;

    WebDownloadListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Without an activity there is nothing to start the intent from, so the download is
        // dropped.
        if (fragment.mActivity == null) {
            return;
        }
        try {
            fragment.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

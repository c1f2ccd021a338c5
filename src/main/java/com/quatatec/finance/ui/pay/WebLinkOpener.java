/*
 * Opens the URL of a tapped text link in the app's WebActivity from the stored context, passing an
 * empty string as the first text argument.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;

import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.WebActivity;

public class WebLinkOpener implements TextSpanUtils.LinkClickListener {
    private Context context;

    public WebLinkOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onLinkClick(String text, String url) {
        String title = text.replaceAll("《", "").replaceAll("》", "");
        WebActivity.startMe(this.context, "", url);
    }
}

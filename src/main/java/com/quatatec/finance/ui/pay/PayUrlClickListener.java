/*
 * Opens a link tapped in styled text in the in-app web screen, using the context supplied at
 * construction.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;

import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.WebActivity;

public class PayUrlClickListener implements TextSpanUtils.LinkClickListener {
    private Context context;

    public PayUrlClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLinkClick(String realName, String url) {
        realName = realName.replaceAll("《", "").replaceAll("》", "");
        // The page opens with an empty title and only the tapped URL.
        WebActivity.startMe(context, "", url);
    }
}

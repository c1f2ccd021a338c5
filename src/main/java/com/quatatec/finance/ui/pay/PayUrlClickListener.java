package com.quatatec.finance.ui.pay;

import android.content.Context;

import com.quatatec.finance.core.helper.ApiErrorHelper;
import com.quatatec.finance.ui.WebActivity;

/**
 * Opens a clicked agreement link in WebActivity.
 */
public class PayUrlClickListener implements ApiErrorHelper.OnUrlClickListener {
    private Context context;

    public PayUrlClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onUrlClicked(String realName, String url) {
        // The cleaned name is never used, so the page always opens with an empty title.
        realName = realName.replaceAll("《", "").replaceAll("》", "");
        WebActivity.start(context, "", url);
    }
}

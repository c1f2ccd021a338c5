package com.quatatec.finance.ui.invest.deposit;

import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.ui.WebActivity;

/**
 * Opens the link of a detail module in the web page; a module without a link does nothing.
 */
class ModuleClickListener implements View.OnClickListener {
    final DepositContinueDetailActivity owner;
    final String url;

    ModuleClickListener(DepositContinueDetailActivity activity, String url) {
        owner = activity;
        // Captured per module at construction; a null link is allowed.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Covers both a null and an empty link.
        if (!TextUtils.isEmpty(url)) {
            WebActivity.startMe(owner, url);
        }
    }
}

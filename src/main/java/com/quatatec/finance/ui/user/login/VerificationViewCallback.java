/*
 * Supplies the verification screen's content to the base activity: onCreateContentView inflates
 * the layout and wires the views through initViews, then onInit creates the loading helper, sets
 * up the countdown and requests the first SMS code.
 */
package com.quatatec.finance.ui.user.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

class VerificationViewCallback extends AbstractViewCallback {
    final VerificationCodeActivity activity;

    VerificationViewCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getBaseViewContainer().getTitleBar().setBottomLineVisiable(false);
        View contentView = mInflater.inflate(R.layout.activity_login_verification, container, false);
        activity.initViews(contentView);
        return contentView;
    }


    @Override
    public void onInit(View contentView) {
        activity.loadingDialog = new LoadingHelper();

        // Order matters: loadingDialog must exist before sendSmsCode shows it, and the countdown
        // listeners must be in place before a reply starts the countdown.
        activity.setupCountdown();

        activity.sendSmsCode();
    }
}

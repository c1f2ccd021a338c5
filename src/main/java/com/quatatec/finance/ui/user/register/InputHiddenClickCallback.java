package com.quatatec.finance.ui.user.register;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Only records a click when the input's hidden toggle is pressed. The new state contentShown is ignored.
 */
class InputHiddenClickCallback implements XNInputRelativeLayout.OnOnHiddenClickCallBack {
    final SetLoginPwdActivity activity;

    InputHiddenClickCallback(SetLoginPwdActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onHiddenClick(boolean contentShown) {
        ClickStatistics.recordClick("80013");
    }
}

package com.quatatec.finance.ui.user.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the login prompt and binds its close and login buttons.
 */
class LoginTipViewCallback extends AbstractViewCallback {
    final LoginTipActivity page;

    LoginTipViewCallback(LoginTipActivity page) {
        this.page = page;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the root's layout params come from
        // container while the view is added elsewhere.
        return inflater.inflate(R.layout.activity_login_tip, container, false);
    }

    @Override
    public void onInit(View contentView) {
        // Binding wires the close and login click handlers to the page.
        ButterKnife.bind(page, contentView);
    }
}

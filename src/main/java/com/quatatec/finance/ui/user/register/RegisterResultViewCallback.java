/*
 * Supplies the registration-success layout in a pull scroll parent. On init it sets the success
 * title, then binds views, then fills them.
 */
package com.quatatec.finance.ui.user.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class RegisterResultViewCallback extends AbstractViewCallback {
    final RegisterResultActivity activity;

    RegisterResultViewCallback(RegisterResultActivity registerResultActivity) {
        this.activity = registerResultActivity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_register_result, null);
    }

    @Override
    public void onInit(View view) {
        this.activity.getBaseViewContainer().setCenterTitle(this.activity.getString(R.string.register_success));
        // bindViews must come before initContent, because initContent writes into the message tip
        // and confirm button views that bindViews looks up.
        this.activity.bindViews(view);
        this.activity.initContent();
    }
}

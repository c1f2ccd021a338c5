/*
 * Wires the tip screen's delete image and login button to click listener objects built from this
 * injector and the target activity. findRequiredView fails when either id is missing from source,
 * and reset has nothing to clear because no fields are bound.
 */
package com.quatatec.finance.ui.user.message;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class LoginTipActivity$$ViewInjector<T extends LoginTipActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.delete_img, "method 'clickDelete'");
        view.setOnClickListener(new DeleteClickListener(this, target));
        view = finder.findRequiredView(source, R.id.login_btn, "method 'clickLogin'");
        view.setOnClickListener(new LoginClickListener(this, target));
    }

    @Override
    public void reset(T target) {
    }
}

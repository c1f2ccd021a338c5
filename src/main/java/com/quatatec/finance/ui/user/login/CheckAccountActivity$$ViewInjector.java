/*
 * Binds CheckAccountActivity's name and password input layouts by id and attaches a
 * VerificationClickListener to the caVerification view. The description strings name the field or
 * method reported when a required view is missing. reset nulls the two fields but leaves the click
 * listener on the view.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class CheckAccountActivity$$ViewInjector<T extends CheckAccountActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mInputName = (XNInputRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.caInputName, "field 'mInputName'"), R.id.caInputName, "field 'mInputName'");
        target.mInputPsw = (XNInputRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.caInputPsw, "field 'mInputPsw'"), R.id.caInputPsw, "field 'mInputPsw'");
        ((View) finder.findRequiredView(source, R.id.caVerification, "method 'onClickVerification'")).setOnClickListener(
                new VerificationClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        target.mInputName = null;
        target.mInputPsw = null;
    }
}

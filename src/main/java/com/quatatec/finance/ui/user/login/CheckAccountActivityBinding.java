package com.quatatec.finance.ui.user.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of CheckAccountActivity, made by CheckAccountActivity_ViewBinder: the views and handlers its annotations name.
 */
public class CheckAccountActivityBinding<T extends CheckAccountActivity> implements Unbinder {
    private T target;

    /**
     * The verification view gets no field on the target; only this binding holds it.
     */
    private View viewCaVerification;

    public CheckAccountActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mInputName = finder.findRequiredViewAsType(source, R.id.caInputName, "field 'mInputName'", XNInputRelativeLayout.class);
        target.mInputPsw = finder.findRequiredViewAsType(source, R.id.caInputPsw, "field 'mInputPsw'", XNInputRelativeLayout.class);
        // Used only for its click handler, so the description names just the method.
        view = finder.findRequiredView(source, R.id.caVerification, "method 'onClickVerification'");
        viewCaVerification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, since onClickVerification takes no argument.
                target.onClickVerification();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputName = null;
        target.mInputPsw = null;

        // Removing the listener drops its reference to the activity.
        viewCaVerification.setOnClickListener(null);
        viewCaVerification = null;
    }
}

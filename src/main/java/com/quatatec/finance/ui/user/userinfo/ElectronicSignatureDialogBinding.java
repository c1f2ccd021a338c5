package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of ElectronicSignatureDialogActivity, made by
 * ElectronicSignatureDialogActivity_ViewBinder: wires the click handlers.
 */
public class ElectronicSignatureDialogBinding<T extends ElectronicSignatureDialogActivity> implements Unbinder {
    private T target;

    /**
     * These views are kept only so that unbind can remove their listeners.
     */
    private View viewBtnOk;

    private View viewTvAuthorizationLetter;

    public ElectronicSignatureDialogBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClickAuthorization'");
        viewBtnOk = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
        // authorization twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAuthorization();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_authorization_letter, "method 'onClickLookAuthLetter'");
        viewTvAuthorizationLetter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLookAuthLetter();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops their references to target.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewTvAuthorizationLetter.setOnClickListener(null);
        viewTvAuthorizationLetter = null;
    }
}

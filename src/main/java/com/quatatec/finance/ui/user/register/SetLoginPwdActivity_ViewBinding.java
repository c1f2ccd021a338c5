package com.quatatec.finance.ui.user.register;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of SetLoginPwdActivity, made by SetLoginPwdActivity_ViewBinder: binds the annotated views
 * and wires the click handlers.
 */
public class SetLoginPwdActivity_ViewBinding<T extends SetLoginPwdActivity> implements Unbinder {
    private T target;

    /**
     * Kept apart from target.mRegister so that unbind can still detach the listener after the
     * target's fields are nulled.
     */
    private View viewRegister;

    public SetLoginPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mFragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", LinearLayout.class);
        // Looked up once as a plain View and then cast, so the same view carries both the field
        // and the click handler.
        view = finder.findRequiredView(source, R.id.register, "field 'mRegister' and method 'register'");
        target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'", Button.class);
        viewRegister = view;
        // Rapid repeat clicks are dropped, so a double tap does not run register twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        target.mXNInputLoginPwd = finder.findRequiredViewAsType(source, R.id.login_pwd, "field 'mXNInputLoginPwd'", XNInputRelativeLayout.class);
        target.mLoginPwdTip = finder.findRequiredViewAsType(source, R.id.login_pwd_tip, "field 'mLoginPwdTip'", TextView.class);
        target.mViewContainer = finder.findRequiredViewAsType(source, R.id.view_container, "field 'mViewContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentContainer = null;
        target.mRegister = null;
        target.mXNInputLoginPwd = null;
        target.mLoginPwdTip = null;
        target.mViewContainer = null;

        // The listener holds the target; removing it ends that reference once the binding is
        // cleared.
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}

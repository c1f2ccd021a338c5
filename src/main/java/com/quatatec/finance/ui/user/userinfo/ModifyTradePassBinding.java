package com.quatatec.finance.ui.user.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of ModifyTradePassActivity, made by ModifyTradePassActivity_ViewBinder: binds the
 * annotated views and wires the click handlers.
 */
public class ModifyTradePassBinding<T extends ModifyTradePassActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can remove the click listener; the same holds for viewSure.
     */
    private View viewDealPwdForget;

    private View viewSure;

    public ModifyTradePassBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Looked up once and used both as the mDealPwdForget field and as the click source.
        view = finder.findRequiredView(source, R.id.deal_pwd_forget, "field 'mDealPwdForget' and method 'forgetDealPwd'");
        target.mDealPwdForget = finder.castView(view, R.id.deal_pwd_forget, "field 'mDealPwdForget'", TextView.class);
        viewDealPwdForget = view;
        // Debouncing, so a quick double tap calls forgetDealPwd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetDealPwd();
            }
        });
        // Each of these ids must exist in the layout with this type, or binding throws.
        target.mDealPwd = finder.findRequiredViewAsType(source, R.id.deal_pwd, "field 'mDealPwd'", XNInputRelativeLayout.class);
        target.mOldDealPwd = finder.findRequiredViewAsType(source, R.id.old_deal_pwd, "field 'mOldDealPwd'", XNInputRelativeLayout.class);
        target.mDealPwdAgain = finder.findRequiredViewAsType(source, R.id.deal_pwd_again, "field 'mDealPwdAgain'", XNInputRelativeLayout.class);
        view = finder.findRequiredView(source, R.id.sure, "field 'mSure' and method 'modifyDealPwd'");
        target.mSure = finder.castView(view, R.id.sure, "field 'mSure'", Button.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyDealPwd();
            }
        });
    }

    /**
     * A second call throws. Removing the click listeners stops the views from holding the target
     * through the anonymous listeners.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDealPwdForget = null;
        target.mDealPwd = null;
        target.mOldDealPwd = null;
        target.mDealPwdAgain = null;
        target.mSure = null;

        viewDealPwdForget.setOnClickListener(null);
        viewDealPwdForget = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}

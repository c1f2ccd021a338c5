package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of ModifyUserPhoneActivity, made by ModifyUserPhoneActivity_ViewBinder: binds the
 * annotated views.
 */
public class ModifyUserPhoneBinding<T extends ModifyUserPhoneActivity> implements Unbinder {
    private T target;

    /**
     * rl_userphone must exist as a DualIconTxtView, or binding throws.
     */
    public ModifyUserPhoneBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.dPhone = finder.findRequiredViewAsType(source, R.id.rl_userphone, "field 'dPhone'", DualIconTxtView.class);
    }

    /**
     * A second call throws; the first clears dPhone.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dPhone = null;
    }
}

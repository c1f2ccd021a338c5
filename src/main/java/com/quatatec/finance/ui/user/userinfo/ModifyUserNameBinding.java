package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of ModifyUserNameActivity, made by ModifyUserNameActivity_ViewBinder: binds the annotated
 * views.
 */
public class ModifyUserNameBinding<T extends ModifyUserNameActivity> implements Unbinder {
    private T target;

    /**
     * Both ids must exist as DualIconTxtView, or binding throws with the field named in the
     * message.
     */
    public ModifyUserNameBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.dName = finder.findRequiredViewAsType(source, R.id.rl_username, "field 'dName'", DualIconTxtView.class);
        target.dIdNo = finder.findRequiredViewAsType(source, R.id.rl_idno, "field 'dIdNo'", DualIconTxtView.class);
    }

    /**
     * Only the first call works; a later one throws.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dName = null;
        target.dIdNo = null;
    }
}

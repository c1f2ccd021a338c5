package com.quatatec.finance.ui.user.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of ModifyLoginPassActivity, made by ModifyLoginPassActivity_ViewBinder: binds the
 * annotated views.
 */
public class ModifyLoginPassBinding<T extends ModifyLoginPassActivity> implements Unbinder {
    private T target;

    /**
     * findRequiredViewAsType throws if the layout lacks modify_pass_tip or it is not a TextView.
     */
    public ModifyLoginPassBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvTip = finder.findRequiredViewAsType(source, R.id.modify_pass_tip, "field 'tvTip'", TextView.class);
    }

    /**
     * A second call throws; the first drops the target and its view field.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
    }
}

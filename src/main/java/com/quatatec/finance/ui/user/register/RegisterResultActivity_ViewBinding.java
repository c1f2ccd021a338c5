package com.quatatec.finance.ui.user.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.core.user.R;

/**
 * Binding of RegisterResultActivity, made by RegisterResultActivity_ViewBinder. The activity looks
 * its views up itself, so there is nothing to bind; unbind only marks the binding cleared.
 */
public class RegisterResultActivity_ViewBinding<T extends RegisterResultActivity> implements Unbinder {
    private T target;

    public RegisterResultActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds; the cleared target turns a second call into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}

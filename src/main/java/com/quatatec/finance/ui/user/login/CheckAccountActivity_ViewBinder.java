/*
 * Connects a CheckAccountActivity to its views for ButterKnife by creating a
 * CheckAccountActivityBinding.
 */
package com.quatatec.finance.ui.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckAccountActivity_ViewBinder implements ViewBinder {
    /**
     * Narrows the untyped target; a target that is not a CheckAccountActivity fails with
     * ClassCastException here.
     */
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (CheckAccountActivity) target, source);
    }

    public Unbinder createBinding(Finder finder, CheckAccountActivity target, Object source) {
        return new CheckAccountActivityBinding<>(target, finder, source);
    }
}

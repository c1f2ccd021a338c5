/*
 * Connects a GestureLockActivity to its views for ButterKnife by creating a
 * GestureLockActivityBinding.
 */
package com.quatatec.finance.ui.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GestureLockActivity_ViewBinder implements ViewBinder {
    /**
     * Casts the target first, so a target of the wrong type throws ClassCastException before any
     * view lookup.
     */
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (GestureLockActivity) target, source);
    }

    public Unbinder createBinding(Finder finder, GestureLockActivity target, Object source) {
        return new GestureLockActivityBinding<>(target, finder, source);
    }
}

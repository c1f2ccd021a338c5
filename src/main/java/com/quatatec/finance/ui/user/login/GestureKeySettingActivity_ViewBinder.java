/*
 * Connects a GestureKeySettingActivity to its views for ButterKnife by creating a
 * GestureKeySettingActivityBinding.
 */
package com.quatatec.finance.ui.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GestureKeySettingActivity_ViewBinder implements ViewBinder {
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (GestureKeySettingActivity) target, source);
    }

    /**
     * The binding is built from the target, finder and source in that order and is returned as an
     * Unbinder.
     */
    public Unbinder createBinding(Finder finder, GestureKeySettingActivity target, Object source) {
        return new GestureKeySettingActivityBinding<>(target, finder, source);
    }
}

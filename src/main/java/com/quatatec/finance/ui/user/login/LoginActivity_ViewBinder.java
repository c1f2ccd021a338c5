/*
 * Connects a LoginActivity to its views for ButterKnife by creating a LoginActivityBinding.
 */
package com.quatatec.finance.ui.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder {
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (LoginActivity) target, source);
    }

    /**
     * The returned Unbinder is the handle through which these view references are released later.
     */
    public Unbinder createBinding(Finder finder, LoginActivity target, Object source) {
        return new LoginActivityBinding<>(target, finder, source);
    }
}

/*
 * Connects an AccountCheckDialogAct to its views for ButterKnife by creating an
 * AccountCheckDialogActBinding.
 */
package com.quatatec.finance.ui.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountCheckDialogAct_ViewBinder implements ViewBinder {
    /**
     * The cast means a target of any other type throws ClassCastException before any binding is
     * made.
     */
    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (AccountCheckDialogAct) target, source);
    }

    public Unbinder createBinding(Finder finder, AccountCheckDialogAct target, Object source) {
        return new AccountCheckDialogActBinding<>(target, finder, source);
    }
}

package com.quatatec.finance.ui.user.autoinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binding of AutoInvestDetailFragment, made by AutoInvestDetailFragment_ViewBinder: the fragment
 * finds its views itself, so nothing is bound.
 */
public class AutoInvestDetailUnbinder<T extends AutoInvestDetailFragment> implements Unbinder {
    private T target;

    /**
     * Binds nothing. The target is kept only so that unbind can enforce the single call.
     */
    public AutoInvestDetailUnbinder(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}

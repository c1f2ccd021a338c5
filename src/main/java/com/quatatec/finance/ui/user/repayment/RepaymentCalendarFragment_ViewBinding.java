package com.quatatec.finance.ui.user.repayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binding of RepaymentCalendarFragment, made by RepaymentCalendarFragment_ViewBinder: the fragment
 * finds its views itself, so nothing is bound.
 */
public class RepaymentCalendarFragment_ViewBinding<T extends RepaymentCalendarFragment> implements Unbinder {
    private T target;

    public RepaymentCalendarFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than passing, even though there are no fields to clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}

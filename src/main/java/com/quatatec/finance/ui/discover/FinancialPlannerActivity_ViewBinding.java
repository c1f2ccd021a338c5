package com.quatatec.finance.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.ui.planner.PlannerActivity;

/**
 * Binding of the financial planner screen, made by FinancialPlannerActivity_ViewBinder:
 * PlannerActivity finds its views in PlannerContentCallback, so there is nothing to find or clear.
 */
public class FinancialPlannerActivity_ViewBinding<T extends PlannerActivity> implements Unbinder {
    /**
     * Kept only so a second unbind can be detected.
     */
    private T target;

    public FinancialPlannerActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        // Like the other bindings, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}

package com.quatatec.finance.ui.tzdb;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binding made by ShaiDanActivity_ViewBinder for the bask-order (晒单) page, BaskOrderShareActivity.
 * That activity has no bound views, so this only keeps the target until unbind.
 */
public class ShaiDanActivity_ViewBinding<T extends BaskOrderShareActivity> implements Unbinder {
    private T target;

    public ShaiDanActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        // A second unbind throws, as in the other bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}

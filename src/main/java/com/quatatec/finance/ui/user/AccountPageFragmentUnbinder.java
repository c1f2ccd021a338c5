package com.quatatec.finance.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of AccountPageFragment, made by AccountPageFragment_ViewBinder: the views and handlers its annotations name.
 */
public class AccountPageFragmentUnbinder<T extends AccountPageFragment> implements Unbinder {
    private T target;

    /**
     * Binds no views or handlers. It only keeps the target so that unbind can clear it once.
     */
    public AccountPageFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, as in every binding here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}

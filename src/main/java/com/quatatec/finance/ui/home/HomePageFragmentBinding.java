package com.quatatec.finance.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of HomePageFragment, made by its _ViewBinder: the class binds no views, so there is nothing to find or clear.
 */
public class HomePageFragmentBinding<T extends HomePageFragment> implements Unbinder {
    private T target;

    public HomePageFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws; otherwise unbind only drops the target, since no views or
        // listeners were set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}

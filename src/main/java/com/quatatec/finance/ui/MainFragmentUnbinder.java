package com.quatatec.finance.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of MainFragment, made by MainFragment_ViewBinder: the menu overlay view.
 */
public class MainFragmentUnbinder<T extends MainFragment> implements Unbinder {
    private T target;

    public MainFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView fails at bind time if the layout lacks MF_menu_over; the quoted text
        // names the field in that error.
        target.mVMenuOver = finder.findRequiredView(source, R.id.MF_menu_over, "field 'mVMenuOver'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVMenuOver = null;
    }
}

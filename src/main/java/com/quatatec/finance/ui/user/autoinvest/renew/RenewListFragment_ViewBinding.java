package com.quatatec.finance.ui.user.autoinvest.renew;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of RenewListFragment, made by RenewListFragment_ViewBinder: the know-more view's click
 * handler.
 */
public class RenewListFragment_ViewBinding<T extends RenewListFragment> implements Unbinder {
    private T target;

    private View viewLlAutoInvestKnowMore;

    /**
     * A layout without ll_auto_invest_know_more makes construction fail, and the error names
     * onClickKnowMore.
     */
    public RenewListFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.ll_auto_invest_know_more, "method 'onClickKnowMore'");
        viewLlAutoInvestKnowMore = view;
        // Debouncing keeps a fast double tap from running onClickKnowMore twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickKnowMore();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listener captures the target, so removing it releases the fragment.
        viewLlAutoInvestKnowMore.setOnClickListener(null);
        viewLlAutoInvestKnowMore = null;
    }
}

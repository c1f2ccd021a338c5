package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of AutoInvestSettingSucActivity, made by AutoInvestSettingSucActivity_ViewBinder: the
 * look button's click handler.
 */
public class AutoInvestSettingSucActivityUnbinder<T extends AutoInvestSettingSucActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as cleared.
     */
    private T target;

    private View viewBtnLookMe;

    public AutoInvestSettingSucActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout has no btn_look_me, and the description names the
        // handler that needed it.
        view = finder.findRequiredView(source, R.id.btn_look_me, "method 'onClickLook'");
        viewBtnLookMe = view;
        // Debouncing keeps a fast double tap from running onClickLook twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLook();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the view's hold on the target, since the listener captures
        // it.
        viewBtnLookMe.setOnClickListener(null);
        viewBtnLookMe = null;
    }
}

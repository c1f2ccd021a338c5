package com.quatatec.finance.ui.invest.classify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of ClassifyProductListFragment, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class FragmentBinder<T extends ClassifyProductListFragment> implements Unbinder {
    private T target;

    /**
     * These three views have click handlers but no fields, so these references are unbind's only
     * way to remove their listeners.
     */
    private View viewLlClassifyProductRookieTitle;

    private View viewLlProductIntroduction;

    private View viewLlGetAllProduct;

    public FragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Only the title text is a field; its row ll_classify_product_rookie_title is bound for
        // the click alone.
        target.tvRookieTitle = finder.findRequiredViewAsType(source, R.id.tv_classify_product_rookie_title, "field 'tvRookieTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_classify_product_rookie_title, "method 'onClickRookieList'");
        viewLlClassifyProductRookieTitle = view;
        // Debounced, so a double tap opens the rookie list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRookieList();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_product_introduction, "method 'onClickProductIntroduction'");
        viewLlProductIntroduction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProductIntroduction();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_get_all_product, "method 'onClickGetAllProduct'");
        viewLlGetAllProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetAllProduct();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRookieTitle = null;

        // Removing these listeners drops the click handlers' hold on the fragment.
        viewLlClassifyProductRookieTitle.setOnClickListener(null);
        viewLlClassifyProductRookieTitle = null;
        viewLlProductIntroduction.setOnClickListener(null);
        viewLlProductIntroduction = null;
        viewLlGetAllProduct.setOnClickListener(null);
        viewLlGetAllProduct = null;
    }
}

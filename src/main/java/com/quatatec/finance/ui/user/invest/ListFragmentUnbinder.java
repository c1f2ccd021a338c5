package com.quatatec.finance.ui.user.invest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of UserEarnwayListFragment, made by UserEarnwayListFragment_ViewBinder: the list
 * header's earnings totals and divider.
 */
public class ListFragmentUnbinder<T extends UserEarnwayListFragment> implements Unbinder {
    private T target;

    /**
     * Every view is required: a missing id fails here instead of leaving a null field.
     */
    public ListFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mDivView = finder.findRequiredViewAsType(source, R.id.view_divider, "field 'mDivView'", View.class);
        target.mLinerView = finder.findRequiredViewAsType(source, R.id.ll_linear, "field 'mLinerView'", View.class);
        target.mTotalEarnTv = finder.findRequiredViewAsType(source, R.id.tv_total_ernings, "field 'mTotalEarnTv'", TextView.class);
        target.mYestadayEarnTv = finder.findRequiredViewAsType(source, R.id.tv_yestaday_earn, "field 'mYestadayEarnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws; target is cleared first so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared so the fragment keeps no references to these views.
        target.mDivView = null;
        target.mLinerView = null;
        target.mTotalEarnTv = null;
        target.mYestadayEarnTv = null;
    }
}

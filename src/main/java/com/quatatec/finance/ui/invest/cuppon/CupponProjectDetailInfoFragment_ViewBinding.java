package com.quatatec.finance.ui.invest.cuppon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rey.material.widget.LinearLayout;
import com.quatatec.finance.R;

/**
 * Binding of CupponProjectDetailInfoFragment, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class CupponProjectDetailInfoFragment_ViewBinding<T extends CupponProjectDetailInfoFragment> implements Unbinder {
    /**
     * Null after unbind, so a repeated unbind throws at the check.
     */
    private T target;

    private View viewLlJoin;

    public CupponProjectDetailInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The field names and ids differ: item_amount fills mTvResidueTip and tv_item_rate fills
        // item_rate.
        target.mTvResidueTip = finder.findRequiredViewAsType(source, R.id.item_amount, "field 'mTvResidueTip'", TextView.class);
        target.item_rate = finder.findRequiredViewAsType(source, R.id.tv_item_rate, "field 'item_rate'", TextView.class);
        target.repayType = finder.findRequiredViewAsType(source, R.id.tv_repay_type, "field 'repayType'", TextView.class);
        target.projectTerm = finder.findRequiredViewAsType(source, R.id.tv_finance_term, "field 'projectTerm'", TextView.class);
        target.tvBuyTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvBuyTip'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_join, "field 'llJoinProject' and method 'onClickJoin'");
        // This LinearLayout is the material library's class, not android.widget.LinearLayout;
        // castView throws if ll_join is another type.
        target.llJoinProject = finder.castView(view, R.id.ll_join, "field 'llJoinProject'", LinearLayout.class);
        viewLlJoin = view;
        // Debounced, so a double tap calls onClickJoin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJoin(p0);
            }
        });
        target.tvBuy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        target.mTvAddRate = finder.findRequiredViewAsType(source, R.id.tv_add_rate, "field 'mTvAddRate'", TextView.class);
        target.projectAmount = finder.findRequiredViewAsType(source, R.id.tv_finance_amount, "field 'projectAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvResidueTip = null;
        target.item_rate = null;
        target.repayType = null;
        target.projectTerm = null;
        target.tvBuyTip = null;
        target.llJoinProject = null;
        target.tvBuy = null;
        target.mTvAddRate = null;
        target.projectAmount = null;

        // The listener comes off through the saved view, since llJoinProject is already null here.
        viewLlJoin.setOnClickListener(null);
        viewLlJoin = null;
    }
}

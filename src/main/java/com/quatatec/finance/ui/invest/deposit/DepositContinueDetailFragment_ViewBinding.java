package com.quatatec.finance.ui.invest.deposit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of DepositContinueDetailFragment, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class DepositContinueDetailFragment_ViewBinding<T extends DepositContinueDetailFragment> implements Unbinder {
    private T target;

    /**
     * Kept so that unbind can detach the click listener after the field itself is cleared.
     */
    private View viewLlJoin;

    public DepositContinueDetailFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Looked up without a type check, so the field holds a plain View.
        target.mActivityLine = finder.findRequiredView(source, R.id.activityLine, "field 'mActivityLine'");
        target.mAvailbleAmountValue = finder.findRequiredViewAsType(source, R.id.availble_amount_value, "field 'mAvailbleAmountValue'", TextView.class);
        target.mInputView = finder.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", LinearLayout.class);
        // One lookup serves both the field and the click handler, so the error text for a missing
        // view names both.
        view = finder.findRequiredView(source, R.id.ll_join, "field 'mLlJoinProject' and method 'onClickJoin'");
        target.mLlJoinProject = finder.castView(view, R.id.ll_join, "field 'mLlJoinProject'", LinearLayout.class);
        viewLlJoin = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // double tap joins once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJoin(p0);
            }
        });
        target.mLlMain = finder.findRequiredViewAsType(source, R.id.linear_project_detail, "field 'mLlMain'", LinearLayout.class);
        target.mProjectAmount = finder.findRequiredViewAsType(source, R.id.item_amount_value, "field 'mProjectAmount'", TextView.class);
        target.mProjectAmountTitle = finder.findRequiredViewAsType(source, R.id.item_amount, "field 'mProjectAmountTitle'", TextView.class);
        target.mProjectRate = finder.findRequiredViewAsType(source, R.id.tv_item_rate, "field 'mProjectRate'", TextView.class);
        target.mProjectRepayType = finder.findRequiredViewAsType(source, R.id.item_repayment_value, "field 'mProjectRepayType'", TextView.class);
        target.mProjectTerm = finder.findRequiredViewAsType(source, R.id.item_data_value, "field 'mProjectTerm'", TextView.class);
        target.mTransInfoTip = finder.findRequiredViewAsType(source, R.id.project_trans_info, "field 'mTransInfoTip'", TextView.class);
        target.mActivityLayout = finder.findRequiredView(source, R.id.ll_activity, "field 'mActivityLayout'");
        target.mTvAddRate = finder.findRequiredViewAsType(source, R.id.tv_add_rate, "field 'mTvAddRate'", TextView.class);
        target.mTvBuy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        target.mTvBuyTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvBuyTip'", TextView.class);
        target.mTvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.mActivityLine = null;
        target.mAvailbleAmountValue = null;
        target.mInputView = null;
        target.mLlJoinProject = null;
        target.mLlMain = null;
        target.mProjectAmount = null;
        target.mProjectAmountTitle = null;
        target.mProjectRate = null;
        target.mProjectRepayType = null;
        target.mProjectTerm = null;
        target.mTransInfoTip = null;
        target.mActivityLayout = null;
        target.mTvAddRate = null;
        target.mTvBuy = null;
        target.mTvBuyTip = null;
        target.mTvProfit = null;

        // The listener is removed from the kept view, since the field pointing to it is already
        // null.
        viewLlJoin.setOnClickListener(null);
        viewLlJoin = null;
    }
}

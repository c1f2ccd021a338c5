package com.quatatec.finance.ui.invest.deposit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of DepositContinueDetailActivity, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class DepositContinueDetailActivity_ViewBinding<T extends DepositContinueDetailActivity> implements Unbinder {
    private T target;

    /**
     * Kept so that unbind can detach the click listener after the field itself is cleared.
     */
    private View viewIvBanner;

    public DepositContinueDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mLlMain = finder.findRequiredViewAsType(source, R.id.linear_project_detail, "field 'mLlMain'", LinearLayout.class);
        target.mProjectAmount = finder.findRequiredViewAsType(source, R.id.item_amount_value, "field 'mProjectAmount'", TextView.class);
        target.mProjectRate = finder.findRequiredViewAsType(source, R.id.tv_item_rate, "field 'mProjectRate'", TextView.class);
        target.mProjectRepayType = finder.findRequiredViewAsType(source, R.id.item_repayment_value, "field 'mProjectRepayType'", TextView.class);
        target.mProjectTerm = finder.findRequiredViewAsType(source, R.id.item_data_value, "field 'mProjectTerm'", TextView.class);
        target.mTvBuyCondition = finder.findRequiredViewAsType(source, R.id.tv_buy_condition, "field 'mTvBuyCondition'", TextView.class);
        target.mActionLayout = finder.findRequiredViewAsType(source, R.id.ll_actions, "field 'mActionLayout'", LinearLayout.class);
        target.mEarningsTipLayout = finder.findRequiredViewAsType(source, R.id.ll_earnings_tip, "field 'mEarningsTipLayout'", LinearLayout.class);
        target.mModuleLayout = finder.findRequiredViewAsType(source, R.id.ll_detail_module, "field 'mModuleLayout'", LinearLayout.class);
        // One lookup serves both the field and the click handler, so the error text for a missing
        // view names both.
        view = finder.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onClickBanner'");
        target.mIvBanner = finder.castView(view, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        viewIvBanner = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // double tap opens the banner once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClickBanner takes no view, so the clicked view is dropped here.
                target.onClickBanner();
            }
        });
        target.mEarningsLineLayout = finder.findRequiredViewAsType(source, R.id.ll_earnings_line, "field 'mEarningsLineLayout'", LinearLayout.class);
        target.mFirstEarningsLayout = finder.findRequiredViewAsType(source, R.id.ll_first_earnings, "field 'mFirstEarningsLayout'", LinearLayout.class);
        target.mSecondEarningsLayout = finder.findRequiredViewAsType(source, R.id.ll_second_earnings, "field 'mSecondEarningsLayout'", LinearLayout.class);
        target.mIvRound = finder.findRequiredViewAsType(source, R.id.iv_round, "field 'mIvRound'", ImageView.class);
        target.mTvEarningsTip1 = finder.findRequiredViewAsType(source, R.id.tv_earnings_tip1, "field 'mTvEarningsTip1'", TextView.class);
        target.mTvEarningsTip2 = finder.findRequiredViewAsType(source, R.id.tv_earnings_tip2, "field 'mTvEarningsTip2'", TextView.class);
        target.mTvEarningsTip3 = finder.findRequiredViewAsType(source, R.id.tv_earnings_tip3, "field 'mTvEarningsTip3'", TextView.class);
        target.mTvEarningsTip4 = finder.findRequiredViewAsType(source, R.id.tv_earnings_tip4, "field 'mTvEarningsTip4'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.mLlMain = null;
        target.mProjectAmount = null;
        target.mProjectRate = null;
        target.mProjectRepayType = null;
        target.mProjectTerm = null;
        target.mTvBuyCondition = null;
        target.mActionLayout = null;
        target.mEarningsTipLayout = null;
        target.mModuleLayout = null;
        target.mIvBanner = null;
        target.mEarningsLineLayout = null;
        target.mFirstEarningsLayout = null;
        target.mSecondEarningsLayout = null;
        target.mIvRound = null;
        target.mTvEarningsTip1 = null;
        target.mTvEarningsTip2 = null;
        target.mTvEarningsTip3 = null;
        target.mTvEarningsTip4 = null;

        // The listener is removed from the kept view, since the field pointing to it is already
        // null.
        viewIvBanner.setOnClickListener(null);
        viewIvBanner = null;
    }
}

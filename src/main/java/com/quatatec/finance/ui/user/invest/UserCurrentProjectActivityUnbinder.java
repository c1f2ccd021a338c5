package com.quatatec.finance.ui.user.invest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of UserCurrentProjectActivity, made by UserCurrentProjectActivity_ViewBinder: the amount
 * and earnings views, the invest button and the click handlers of the earnings rows, the record
 * link and withdraw.
 */
public class UserCurrentProjectActivityUnbinder<T extends UserCurrentProjectActivity> implements Unbinder {
    private T target;

    /**
     * Clickable views are kept so unbind can remove their listeners. Only the invest button also
     * has a field on the target.
     */
    private View viewBtnInvest;

    private View viewEarningsLinear;

    private View viewTotalearningsLinear;

    private View viewTitlebarTvRight;

    private View viewBtnWidthdraw;

    /**
     * target is final because the click listeners capture it and call it after the constructor
     * returns.
     */
    public UserCurrentProjectActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mTvProjectTotalAmount = finder.findRequiredViewAsType(source, R.id.tv_current_project_total_amount, "field 'mTvProjectTotalAmount'", TextView.class);
        target.mTvEarnings = finder.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
        target.mTvTotalarnings = finder.findRequiredViewAsType(source, R.id.tv_totalarnings, "field 'mTvTotalarnings'", TextView.class);
        target.mTvEarningsPerUnit = finder.findRequiredViewAsType(source, R.id.tv_earnings_per_unit, "field 'mTvEarningsPerUnit'", TextView.class);
        target.mTvAnnualRate = finder.findRequiredViewAsType(source, R.id.tv_annual_rate, "field 'mTvAnnualRate'", TextView.class);
        target.mTvEarningsType = finder.findRequiredViewAsType(source, R.id.tv_earnings_type, "field 'mTvEarningsType'", TextView.class);
        target.mTvWithdrawFee = finder.findRequiredViewAsType(source, R.id.tv_withdraw_fee, "field 'mTvWithdrawFee'", TextView.class);
        target.mTvEarningsStartDate = finder.findRequiredViewAsType(source, R.id.tv_earnings_start_date, "field 'mTvEarningsStartDate'", TextView.class);
        target.mTvMinEarningsAmount = finder.findRequiredViewAsType(source, R.id.tv_min_earnings_amount, "field 'mTvMinEarningsAmount'", TextView.class);
        target.mTvMinInvestAmount = finder.findRequiredViewAsType(source, R.id.tv_min_invest_amount, "field 'mTvMinInvestAmount'", TextView.class);
        // The invest button is found once and used twice: it is cast into the field and given the
        // click handler.
        view = finder.findRequiredView(source, R.id.btn_invest, "field 'mBtnInvestSubmit' and method 'onClickInvest'");
        target.mBtnInvestSubmit = finder.castView(view, R.id.btn_invest, "field 'mBtnInvestSubmit'", Button.class);
        viewBtnInvest = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls onClickInvest once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvest(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.earnings_linear, "method 'onClickEarningsLinear'");
        viewEarningsLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEarningsLinear();
            }
        });
        view = finder.findRequiredView(source, R.id.totalearnings_linear, "method 'onClickTotalEarningsLinear'");
        viewTotalearningsLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTotalEarningsLinear();
            }
        });
        // titlebar_tv_right lives in the title bar, so source must be the root that includes it,
        // as ProjectViewCallback binds.
        view = finder.findRequiredView(source, R.id.titlebar_tv_right, "method 'onClickRightButton'");
        viewTitlebarTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightButton();
            }
        });
        // The id spelling btn_widthdraw must match the layout resource exactly.
        view = finder.findRequiredView(source, R.id.btn_widthdraw, "method 'onClickWidthdraw'");
        viewBtnWidthdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWidthdraw(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws; target is cleared first so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvProjectTotalAmount = null;
        target.mTvEarnings = null;
        target.mTvTotalarnings = null;
        target.mTvEarningsPerUnit = null;
        target.mTvAnnualRate = null;
        target.mTvEarningsType = null;
        target.mTvWithdrawFee = null;
        target.mTvEarningsStartDate = null;
        target.mTvMinEarningsAmount = null;
        target.mTvMinInvestAmount = null;
        target.mBtnInvestSubmit = null;

        // The listeners capture the target; removing them lets the activity be released even if
        // the views outlive it.
        viewBtnInvest.setOnClickListener(null);
        viewBtnInvest = null;
        viewEarningsLinear.setOnClickListener(null);
        viewEarningsLinear = null;
        viewTotalearningsLinear.setOnClickListener(null);
        viewTotalearningsLinear = null;
        viewTitlebarTvRight.setOnClickListener(null);
        viewTitlebarTvRight = null;
        viewBtnWidthdraw.setOnClickListener(null);
        viewBtnWidthdraw = null;
    }
}

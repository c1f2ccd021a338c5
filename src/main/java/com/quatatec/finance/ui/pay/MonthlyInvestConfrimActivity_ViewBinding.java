package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

/**
 * Binding of MonthlyInvestConfrimActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class MonthlyInvestConfrimActivity_ViewBinding<T extends MonthlyInvestConfrimActivity> implements Unbinder {
    /**
     * Set to null by the first unbind; that null is what makes a second unbind throw.
     */
    private T target;

    /**
     * Kept only so unbind can remove its click listener, which holds the target.
     */
    private View viewTvAgreement;

    private View viewVRedPacket;

    private View viewVRateCoupon;

    private View viewBtnPayconfirm;

    /**
     * Every lookup is required. A missing id or a view of another type throws here, and the
     * message names the quoted field or method, so the layout and the fields must change together.
     */
    public MonthlyInvestConfrimActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onClickAgreement'");
        target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        viewTvAgreement = view;
        // The debouncing listener lets one click through and drops those that follow right after
        // it, so a double tap does not open the agreement twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAgreement();
            }
        });
        view = finder.findRequiredView(source, R.id.v_red_packet, "field 'mViewRedPacket' and method 'onClickView'");
        target.mViewRedPacket = finder.castView(view, R.id.v_red_packet, "field 'mViewRedPacket'", DualIconTxtView.class);
        viewVRedPacket = view;
        // The red packet row and the rate coupon row share onClickView. It gets the tapped view
        // and must tell the two rows apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_rate_coupon, "field 'mViewRateCoupon' and method 'onClickView'");
        target.mViewRateCoupon = finder.castView(view, R.id.v_rate_coupon, "field 'mViewRateCoupon'", DualIconTxtView.class);
        viewVRateCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Debounced as well, so a double tap on confirm calls onClickConfirm once.
        view = finder.findRequiredView(source, R.id.btn_payconfirm, "field 'mBtnPayConfirm' and method 'onClickConfirm'");
        target.mBtnPayConfirm = finder.castView(view, R.id.btn_payconfirm, "field 'mBtnPayConfirm'", Button.class);
        viewBtnPayconfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm(p0);
            }
        });
        target.mTvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
        target.mTvRateRange = finder.findRequiredViewAsType(source, R.id.tv_rate_range, "field 'mTvRateRange'", TextView.class);
        target.mTvRateExtraMoney = finder.findRequiredViewAsType(source, R.id.tv_rate_extraMoney, "field 'mTvRateExtraMoney'", TextView.class);
        target.mTvDuration = finder.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvOrderSum = finder.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'mTvOrderSum'", TextView.class);
        target.mTvBalance = finder.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvBalance'", TextView.class);
        // The agree box is bound only as a field; no click handler is attached to it here.
        target.mCkbAgree = finder.findRequiredViewAsType(source, R.id.check_agreement, "field 'mCkbAgree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as spent even if a step below fails.
        this.target = null;

        target.mTvItemName = null;
        target.mTvRateRange = null;
        target.mTvRateExtraMoney = null;
        target.mTvDuration = null;
        target.mTvOrderSum = null;
        target.mViewRedPacket = null;
        target.mViewRateCoupon = null;
        target.mTvBalance = null;
        target.mCkbAgree = null;
        target.mTvAgreement = null;
        target.mBtnPayConfirm = null;

        // Removing the listeners drops the anonymous classes that capture the target, so the views
        // no longer keep the activity reachable.
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewVRedPacket.setOnClickListener(null);
        viewVRedPacket = null;
        viewVRateCoupon.setOnClickListener(null);
        viewVRateCoupon = null;
        viewBtnPayconfirm.setOnClickListener(null);
        viewBtnPayconfirm = null;
    }
}

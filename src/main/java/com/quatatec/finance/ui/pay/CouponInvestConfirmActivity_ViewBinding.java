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
 * Binding of CouponInvestConfirmActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class CouponInvestConfirmActivity_ViewBinding<T extends CouponInvestConfirmActivity> implements Unbinder {
    private T target;

    private View viewBtnPayconfirm;

    public CouponInvestConfirmActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Confirm is both a field and a click target. The view is also kept in viewBtnPayconfirm
        // so its listener can be removed on unbind.
        view = finder.findRequiredView(source, R.id.btn_payconfirm, "field 'mBtnPayConfirm' and method 'onClickConfirm'");
        target.mBtnPayConfirm = finder.castView(view, R.id.btn_payconfirm, "field 'mBtnPayConfirm'", Button.class);
        viewBtnPayconfirm = view;
        // Debounced, so a second tap within the same frame does not confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm(p0);
            }
        });
        // Each of these ids must exist in the layout. A missing one throws when binding, not
        // later.
        target.mTvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
        target.mTvRateRange = finder.findRequiredViewAsType(source, R.id.tv_rate_range, "field 'mTvRateRange'", TextView.class);
        target.mTvDuration = finder.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvBalance = finder.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvBalance'", TextView.class);
        target.mTvOrderSum = finder.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'mTvOrderSum'", TextView.class);
        target.mViewRedPacket = finder.findRequiredViewAsType(source, R.id.v_red_packet, "field 'mViewRedPacket'", DualIconTxtView.class);
        target.mViewRateCoupon = finder.findRequiredViewAsType(source, R.id.v_rate_coupon, "field 'mViewRateCoupon'", DualIconTxtView.class);
        target.mCkbAgree = finder.findRequiredViewAsType(source, R.id.check_agreement, "field 'mCkbAgree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws. Clearing target first makes the second call reach this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvItemName = null;
        target.mTvRateRange = null;
        target.mTvDuration = null;
        target.mTvBalance = null;
        target.mTvOrderSum = null;
        target.mViewRedPacket = null;
        target.mViewRateCoupon = null;
        target.mCkbAgree = null;
        target.mBtnPayConfirm = null;

        // Only the confirm view got a listener, so only it needs clearing. The other views just
        // lose their field reference.
        viewBtnPayconfirm.setOnClickListener(null);
        viewBtnPayconfirm = null;
    }
}

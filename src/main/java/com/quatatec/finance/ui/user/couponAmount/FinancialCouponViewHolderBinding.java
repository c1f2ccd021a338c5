package com.quatatec.finance.ui.user.couponAmount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of FinancialCouponAdapter.ViewHolder, made by
 * FinancialCouponAdapter$ViewHolder_ViewBinder: the texts, state image and backgrounds of a coupon
 * row.
 */
public class FinancialCouponViewHolderBinding<T extends FinancialCouponAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Writes straight into the holder's fields. Each id is required and type-checked, so a missing
     * view or a wrong widget class fails here with the field's name.
     */
    public FinancialCouponViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.couponAmount = finder.findRequiredViewAsType(source, R.id.couponAmount, "field 'couponAmount'", TextView.class);
        target.functions = finder.findRequiredViewAsType(source, R.id.functions, "field 'functions'", TextView.class);
        target.conditions = finder.findRequiredViewAsType(source, R.id.conditions, "field 'conditions'", TextView.class);
        target.effectDate = finder.findRequiredViewAsType(source, R.id.effectDate, "field 'effectDate'", TextView.class);
        target.comefrom = finder.findRequiredViewAsType(source, R.id.comefrom, "field 'comefrom'", TextView.class);
        target.couponStateImg = finder.findRequiredViewAsType(source, R.id.coupon_state_img, "field 'couponStateImg'", ImageView.class);
        target.linearBg = finder.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
        target.relativeBg = finder.findRequiredViewAsType(source, R.id.relative_bg, "field 'relativeBg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the holder stops holding the row's views. Keep
        // this list in step with the constructor.
        target.couponAmount = null;
        target.functions = null;
        target.conditions = null;
        target.effectDate = null;
        target.comefrom = null;
        target.couponStateImg = null;
        target.linearBg = null;
        target.relativeBg = null;
    }
}

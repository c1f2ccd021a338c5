package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of SlctFinanceCouponAdapter.ViewHolder, made by its _ViewBinder: the views it binds.
 */
public class FinanceCouponHolderUnbinder<T extends SlctFinanceCouponAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * The holder gets fields only and no click handlers, so unbind just clears fields.
     */
    public FinanceCouponHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Each id must exist in the item layout. A missing one throws when the holder is bound.
        target.ivCheckState = finder.findRequiredViewAsType(source, R.id.iv_checkstate, "field 'ivCheckState'", ImageView.class);
        target.ivWatermark = finder.findRequiredViewAsType(source, R.id.iv_coupon_watermark, "field 'ivWatermark'", ImageView.class);
        target.ivLeftTrimming = finder.findRequiredViewAsType(source, R.id.iv_left_trimming, "field 'ivLeftTrimming'", ImageView.class);
        target.ivRightTrimming = finder.findRequiredViewAsType(source, R.id.iv_right_trimming, "field 'ivRightTrimming'", ImageView.class);
        target.tvBonusTypeName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvBonusTypeName'", TextView.class);
        target.tvRedPacketAmount = finder.findRequiredViewAsType(source, R.id.tv_rate_value, "field 'tvRedPacketAmount'", TextView.class);
        target.tvUnit = finder.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvEffectDate = finder.findRequiredViewAsType(source, R.id.tv_effectDate, "field 'tvEffectDate'", TextView.class);
        target.tvProperItem = finder.findRequiredViewAsType(source, R.id.tv_proper_item, "field 'tvProperItem'", TextView.class);
        target.tvCondition = finder.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
        target.tvComefrom = finder.findRequiredViewAsType(source, R.id.tv_comefrom, "field 'tvComefrom'", TextView.class);
        target.ll_item = finder.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
        // vTrimming is taken as a plain View, so no type cast is checked for it.
        target.vTrimming = finder.findRequiredView(source, R.id.v_trimming, "field 'vTrimming'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws. Clearing target first makes a repeat call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCheckState = null;
        target.ivWatermark = null;
        target.ivLeftTrimming = null;
        target.ivRightTrimming = null;
        target.tvBonusTypeName = null;
        target.tvRedPacketAmount = null;
        target.tvUnit = null;
        target.tvEffectDate = null;
        target.tvProperItem = null;
        target.tvCondition = null;
        target.tvComefrom = null;
        target.ll_item = null;
        target.vTrimming = null;
    }
}

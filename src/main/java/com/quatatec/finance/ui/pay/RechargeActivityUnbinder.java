package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.rey.material.widget.RelativeLayout;

/**
 * Binding of RechargeActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class RechargeActivityUnbinder<T extends RechargeActivity> implements Unbinder {
    /**
     * Nulled by unbind; a second unbind throws.
     */
    private T target;

    private View viewTvNextStep;

    /**
     * Required lookups: a missing id or a wrong type throws here naming the quoted field or
     * method, so the layout must keep all of these ids.
     */
    public RechargeActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Next step has a handler but no field; debouncing keeps a fast second tap from running
        // onclickNextStep twice.
        view = finder.findRequiredView(source, R.id.tv_next_step, "method 'onclickNextStep'");
        viewTvNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickNextStep();
            }
        });
        target.rlEtAmount = finder.findRequiredViewAsType(source, R.id.rl_recharge_amount, "field 'rlEtAmount'", XNInputRelativeLayout.class);
        target.dFee = finder.findRequiredViewAsType(source, R.id.rl_fee, "field 'dFee'", DualIconTxtView.class);
        target.tvTip = finder.findRequiredViewAsType(source, R.id.recharge_tip, "field 'tvTip'", TextView.class);
        // The two pay-way rows are the material RelativeLayout, not the platform one, so the
        // layout must use that class.
        target.mItemWechat = finder.findRequiredViewAsType(source, R.id.item_recharge_wechat, "field 'mItemWechat'", RelativeLayout.class);
        target.mItemBank = finder.findRequiredViewAsType(source, R.id.item_recharge_bank, "field 'mItemBank'", RelativeLayout.class);
        target.mItemWechatRealname = finder.findRequiredViewAsType(source, R.id.item_wechat_realname, "field 'mItemWechatRealname'", TextView.class);
        target.mItemBankIcon = finder.findRequiredViewAsType(source, R.id.item_bank_icon, "field 'mItemBankIcon'", ImageView.class);
        target.mItemBankName = finder.findRequiredViewAsType(source, R.id.item_bank_bankname, "field 'mItemBankName'", TextView.class);
        target.mItemBankNo = finder.findRequiredViewAsType(source, R.id.item_bank_bankno, "field 'mItemBankNo'", TextView.class);
        target.mItemBankLimit = finder.findRequiredViewAsType(source, R.id.item_bank_limit, "field 'mItemBankLimit'", TextView.class);
        // The pay-way boxes are platform CheckBoxes; RechargeCheckedChangeListener switches
        // between these two fields.
        target.mWechatCheck = finder.findRequiredViewAsType(source, R.id.item_wechat_check, "field 'mWechatCheck'", CheckBox.class);
        target.mBankCheck = finder.findRequiredViewAsType(source, R.id.item_bank_check, "field 'mBankCheck'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the check boxes are null, so the pay-way listeners that read them must not
        // fire after unbind.
        target.rlEtAmount = null;
        target.dFee = null;
        target.tvTip = null;
        target.mItemWechat = null;
        target.mItemBank = null;
        target.mItemWechatRealname = null;
        target.mItemBankIcon = null;
        target.mItemBankName = null;
        target.mItemBankNo = null;
        target.mItemBankLimit = null;
        target.mWechatCheck = null;
        target.mBankCheck = null;

        // The listener captures the target, so it is removed to let the view drop the activity.
        viewTvNextStep.setOnClickListener(null);
        viewTvNextStep = null;
    }
}

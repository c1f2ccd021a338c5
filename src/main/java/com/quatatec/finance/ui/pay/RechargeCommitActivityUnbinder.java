package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of RechargeCommitActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class RechargeCommitActivityUnbinder<T extends RechargeCommitActivity> implements Unbinder {
    private T target;

    private View viewDealPwdForget;

    private View viewRechargeBtn;

    /**
     * Required lookups: a missing id or a wrong type throws here naming the quoted field or
     * method.
     */
    public RechargeCommitActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The forget-password text is both a field and a debounced click target.
        view = finder.findRequiredView(source, R.id.deal_pwd_forget, "field 'tvForgetPwd' and method 'forgetPwd'");
        target.tvForgetPwd = finder.castView(view, R.id.deal_pwd_forget, "field 'tvForgetPwd'", TextView.class);
        viewDealPwdForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPwd();
            }
        });
        // Recharge has a handler but no field; debouncing keeps a quick second tap from calling
        // onclickRecharge twice.
        view = finder.findRequiredView(source, R.id.recharge_btn, "method 'onclickRecharge'");
        viewRechargeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickRecharge();
            }
        });
        target.dRechargeMoney = finder.findRequiredViewAsType(source, R.id.rl_recharge_amount, "field 'dRechargeMoney'", DualIconTxtView.class);
        target.rlTradePass = finder.findRequiredViewAsType(source, R.id.rl_tradepass, "field 'rlTradePass'", XNInputRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dRechargeMoney = null;
        target.rlTradePass = null;
        target.tvForgetPwd = null;

        // Removing both listeners lets the views drop the target they capture.
        viewDealPwdForget.setOnClickListener(null);
        viewDealPwdForget = null;
        viewRechargeBtn.setOnClickListener(null);
        viewRechargeBtn = null;
    }
}

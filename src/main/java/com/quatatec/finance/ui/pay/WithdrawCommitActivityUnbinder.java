package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of WithdrawCommitActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class WithdrawCommitActivityUnbinder<T extends WithdrawCommitActivity> implements Unbinder {
    private T target;

    private View viewDealPwdForget;

    private View viewWithdrawBtn;

    public WithdrawCommitActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view reports which
        // binding needed it.
        view = finder.findRequiredView(source, R.id.deal_pwd_forget, "field 'tvForgetPwd' and method 'forgetPwd'");
        // castView checks the type of the view already found, with no second lookup.
        target.tvForgetPwd = finder.castView(view, R.id.deal_pwd_forget, "field 'tvForgetPwd'", TextView.class);
        // The view is kept apart from the field so that unbind can still remove its listener after
        // the fields are nulled.
        viewDealPwdForget = view;
        // Debounced, so a quick second tap does not run forgetPwd twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPwd();
            }
        });
        view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'btnWithDraw' and method 'onclickWithDraw'");
        target.btnWithDraw = finder.castView(view, R.id.withdraw_btn, "field 'btnWithDraw'", Button.class);
        viewWithdrawBtn = view;
        // The same debounce keeps a double tap from submitting the withdraw twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickWithDraw();
            }
        });
        target.rlTradePass = finder.findRequiredViewAsType(source, R.id.rl_tradepass, "field 'rlTradePass'", XNInputRelativeLayout.class);
        target.dWithdrawMoney = finder.findRequiredViewAsType(source, R.id.rl_withdraw_amount, "field 'dWithdrawMoney'", DualIconTxtView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first, then the listeners are removed through the views kept above.
        target.btnWithDraw = null;
        target.rlTradePass = null;
        target.dWithdrawMoney = null;
        target.tvForgetPwd = null;

        viewDealPwdForget.setOnClickListener(null);
        viewDealPwdForget = null;
        viewWithdrawBtn.setOnClickListener(null);
        viewWithdrawBtn = null;
    }
}

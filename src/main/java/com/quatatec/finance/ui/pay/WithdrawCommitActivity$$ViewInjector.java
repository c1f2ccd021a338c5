/*
 * Wires the withdraw screen's views to the activity's fields and click handlers. inject looks up
 * each view by id through the finder and casts it into its field. The withdraw button is both kept
 * in btnWithDraw and given a listener, and the forget-password text is treated the same way; each
 * listener is built from this injector and the target. The quoted strings only describe each
 * binding in the finder's messages. reset clears all four fields but leaves the listeners
 * attached.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class WithdrawCommitActivity$$ViewInjector<T extends WithdrawCommitActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_withdraw_amount, "field 'dWithdrawMoney'");
    target.dWithdrawMoney = finder.castView(view, R.id.rl_withdraw_amount, "field 'dWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.rl_tradepass, "field 'rlTradePass'");
    target.rlTradePass = finder.castView(view, R.id.rl_tradepass, "field 'rlTradePass'");
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'btnWithDraw' and method 'onclickWithDraw'");
    target.btnWithDraw = finder.castView(view, R.id.withdraw_btn, "field 'btnWithDraw'");
    view.setOnClickListener(new WithdrawCommitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.deal_pwd_forget, "field 'tvForgetPwd' and method 'forgetPwd'");
    target.tvForgetPwd = finder.castView(view, R.id.deal_pwd_forget, "field 'tvForgetPwd'");
    view.setOnClickListener(new WithdrawForgetPwdClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.dWithdrawMoney = null;
    target.rlTradePass = null;
    target.btnWithDraw = null;
    target.tvForgetPwd = null;
  }
}

/*
 * Wires the recharge screen's views to the activity's fields and click handlers. inject looks up
 * each view by id through the finder and casts it into its field. It attaches a listener, built
 * from this injector and the target, to the forget-password text and to the submit button. The
 * quoted strings only describe each binding for the finder. reset clears the three fields but
 * leaves the listeners on the views.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class RechargeCommitActivity$$ViewInjector<T extends RechargeCommitActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_recharge_amount, "field 'dRechargeMoney'");
    target.dRechargeMoney = finder.castView(view, R.id.rl_recharge_amount, "field 'dRechargeMoney'");
    view = finder.findRequiredView(source, R.id.rl_tradepass, "field 'rlTradePass'");
    target.rlTradePass = finder.castView(view, R.id.rl_tradepass, "field 'rlTradePass'");
    view = finder.findRequiredView(source, R.id.deal_pwd_forget, "field 'tvForgetPwd' and method 'forgetPwd'");
    target.tvForgetPwd = finder.castView(view, R.id.deal_pwd_forget, "field 'tvForgetPwd'");
    view.setOnClickListener(new RechargeForgetPwdClickListener(this, target));
    // The submit button is looked up only for its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.recharge_btn, "method 'onclickRecharge'");
    view.setOnClickListener(new RechargeCommitClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.dRechargeMoney = null;
    target.rlTradePass = null;
    target.tvForgetPwd = null;
  }
}

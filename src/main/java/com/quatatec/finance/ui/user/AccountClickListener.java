/*
 * A single click listener shared by the account page's views. It switches on the clicked view's id
 * and calls the matching AccountPageFragment method, passing the view only to the handlers that
 * take one. The trace enter and exit calls wrap every dispatch, including clicks on ids it does
 * not handle.
 */
package com.quatatec.finance.ui.user;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class AccountClickListener implements View.OnClickListener {
    final AccountPageFragment fragment;
    AccountClickListener(AccountPageFragment step) {
        fragment = step;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // A view's id reaches these cases only if the view was registered with this listener; an
        // id with no case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.login_regiter_button:
                fragment.onLoginClick(v);
                break;

            case R.id.tv_server:
                fragment.onServiceClick();
                break;

            case R.id.total_assets_layout:
                fragment.onCouponClick();
                break;

            case R.id.icon_money:
                fragment.openHelpPage();
                break;

            case R.id.account_message_linear:
                fragment.onMessageCenterClick();
                break;

            case R.id.rl_user_grade:
                fragment.onGradeClick();
                break;

            case R.id.display_layout:
                fragment.toggleAmountVisibility();
                break;

            case R.id.account_logined_user_grade:
                fragment.onAppTipClick();
                break;

            // The earnings value and its tip text share one handler, so either view triggers the
            // same action.
            case R.id.account_accumulate_earnings:
            case R.id.tv_account_accumulate_earnings_tip:
                fragment.onEarningsClick();
                break;

            // Both total-earn views open the coupon list, in the same way the two earnings views
            // above share one action.
            case R.id.accumulative_total_earn:
            case R.id.tv_accumulative_total_earn:
                fragment.openMyCoupons();
                break;

            case R.id.xnfix_balance_question_icon:
                fragment.onActivityClick(v);
                break;

            case R.id.xnproduct_balance_question_icon:
                fragment.onInviteClick(v);
                break;

            // Recharge and withdraw receive the clicked view, as do the login, activity and invite
            // handlers.
            case R.id.account_recharge:
                fragment.onRechargeClick(v);
                break;

            case R.id.account_withdraw:
                fragment.onWithdrawClick(v);
                break;

            case R.id.my_discounts:
                fragment.onMyCollectionClick();
                break;

            case R.id.my_activity:
                fragment.onFeedbackOpen();
                break;

            case R.id.my_vip:
                fragment.onRealizationClick();
                break;

            case R.id.my_collection_calender:
                fragment.onVipClick();
                break;

            case R.id.my_realization:
                fragment.onFundClick();
                break;

            case R.id.invite_friends:
                fragment.onSettingsPageOpen();
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}

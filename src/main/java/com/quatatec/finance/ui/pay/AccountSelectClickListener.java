/*
 * Handles a tap on one row of the recharge account list by walking every child row of the
 * activity's account list. The row whose tag matches this listener's account tag gets checked, and
 * every other row is unchecked and has its tip hidden. Selecting a row that was unchecked records
 * the account type on the activity, binds the bank info, shows that row's tip and tracks the
 * choice. Tapping the row that is already checked returns at once.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.user.R;

@NBSInstrumented
class AccountSelectClickListener implements View.OnClickListener {
    final RechargeBankActivity activity;
    /**
     * Compared with each row's tag, so every row needs its own listener carrying that row's tag
     * and bank info.
     */
    final String accountTag;
    final BankInfo bankInfo;

    AccountSelectClickListener(RechargeBankActivity activity, String tag, BankInfo bankInfo) {
        this.activity = activity;
        this.accountTag = tag;
        this.bankInfo = bankInfo;
    }

    @Override
    public void onClick(View v) {
        // Every way out of onClick pairs this enter call with onClickEventExit, including the
        // early return for an already checked row.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int size = this.activity.accountListLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View container = this.activity.accountListLayout.getChildAt(i);
            // Every child row must carry a non-null tag, since toString is called on it directly.
            String tag = container.getTag().toString();
            CheckBox checkBox = (CheckBox) container.findViewById(R.id.cb_select);
            TextView accountTip = (TextView) container.findViewById(R.id.tv_account_tip);
            if (this.accountTag.equals(tag)) {
                // The early return ends the loop, so rows after the tapped one are not visited on
                // this tap.
                if (!checkBox.isChecked()) {
                    this.activity.rechargeAccountType = this.accountTag;
                    checkBox.setChecked(true);
                    this.activity.bindSelectedBank(this.bankInfo);
                    this.activity.showAccountTips(accountTip, this.accountTag);
                    this.activity.trackAccountSelect(this.accountTag);
                    if ("EXCHANGE".equals(tag)) {
                        // the exchange tip is shown at most twice
                        CommonPrefs cp = new CommonPrefs();
                        // Preference slot 19 holds how often the tip has been shown: reads of 0
                        // (the default) and 1 show the tip and store 1 and 2, and from 2 on
                        // nothing is shown.
                        int showCount = cp.getInt2(this.activity.mActivity, 19, 0);
                        if (showCount < 2) {
                            cp.putInt2(this.activity.mActivity, 19, showCount + 1);
                            this.activity.showRechargeTips();
                        }
                    }
                } else {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else {
                checkBox.setChecked(false);
                accountTip.setVisibility(View.GONE);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

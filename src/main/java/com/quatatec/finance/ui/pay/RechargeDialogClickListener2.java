/*
 * Handles the buttons of the recharge activity's invalidDialog. Button 0 only dismisses it. Button
 * 1 starts the pay auth screen for the selected bank's account type with request code 1000 when
 * needsBindCard is true, otherwise it shows a quick pay tip toast for 1500 ms, and it dismisses
 * the dialog in both cases. Any other id does nothing.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;
import com.quatatec.finance.utils.ActivityToast;

class RechargeDialogClickListener2 implements DialogInterface.OnClickListener {
    final RechargeBankActivity activity;

    RechargeDialogClickListener2(RechargeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.activity.invalidDialog.dismiss();
                return;
            case 1:
                if (this.activity.needsBindCard()) {
                    // The selected bank must not be null here, because its accountType is read on
                    // the next line.
                    BankInfo bankInfo = this.activity.getSelectedBank();
                    PayAuthActivity.startForResultWithTypeAndAccount(this.activity.mActivity, 1, bankInfo.accountType, 1000);
                } else {
                    ActivityToast.show(this.activity.mActivity, this.activity.getString(R.string.quick_pay_effect_tip), 1500).display();
                }
                this.activity.invalidDialog.dismiss();
                return;
            default:
                return;
        }
    }
}

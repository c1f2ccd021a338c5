/*
 * Page setup for BankDepositActivity: enables pull refresh, sets the title, inflates the layout,
 * binds the rows into the activity's fields, and then either finishes or shows the cached data.
 * Refreshes go to refreshUserInfo.
 */
package com.quatatec.finance.ui.user.account2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

class BankDepositViewCallback extends AbstractViewCallback {
    final BankDepositActivity owner;

    BankDepositViewCallback(BankDepositActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        owner.getBaseViewContainer().setPullRefreshEnabled(true);
        owner.getBaseViewContainer().setCenterTitle(owner.getString(R.string.title_bank_depository));
        // Inflated with a null parent, so the root layout parameters from the XML are not applied
        // here.
        return inflater.inflate(R.layout.activity_account_bank_depository, null);
    }

    @Override
    public void onRefreshData(int flag) {
        // Flag 0 shows the full loading state; any other flag fetches without it.
        if (flag == 0) {
            owner.getBaseViewContainer().showLoading();
        }
        owner.refreshUserInfo();
    }

    @Override
    public void onInit(View cView) {

        owner.depositAccountItem = (DualIconTxtView) cView.findViewById(R.id.v_depository_account);
        owner.bindBankCardItem = (DualIconTxtView) cView.findViewById(R.id.v_binding_bankcard);
        owner.reservePhoneItem = (DualIconTxtView) cView.findViewById(R.id.v_reserve_phone);
        owner.tradePwdItem = (DualIconTxtView) cView.findViewById(R.id.v_trade_pwd);
        owner.tradePwdItem.setOnClickListener(owner.clickListener);

        // isDestroyed exists only from API 17, so on older devices this whole check is skipped,
        // the isFinishing test included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (owner.isFinishing() || owner.isDestroyed())) {
            return;
        }
        // When it returns true, hasDepositCard has also registered the update listener.
        if (!owner.hasDepositCard()) {
            owner.finish();
        } else {
            owner.showUserInfo(owner.userInfo);
            owner.getBaseViewContainer().showContent();
        }
    }
}

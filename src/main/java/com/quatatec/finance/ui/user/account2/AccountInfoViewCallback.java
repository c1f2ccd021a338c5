/*
 * Builds the account info screen for AccountInfoActivity. It shows the title bar with the account
 * info title, inflates the layout, and copies each row into the activity's fields with the
 * activity as their click listener. It then loads and binds the cached user record. With no cached
 * record, it clears account data and opens login instead, and refresh requests re-fetch the record
 * through the activity.
 */
package com.quatatec.finance.ui.user.account2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

class AccountInfoViewCallback extends AbstractViewCallback {
    final AccountInfoActivity activity;

    AccountInfoViewCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        activity.getBaseViewContainer().getTitleBar().setVisibility(View.VISIBLE);
        activity.getBaseViewContainer().setCenterTitle(activity.getResources().getString(R.string.account_info));
        // Inflated with a null parent, so the base view container supplies the layout parameters
        // when it adds the view.
        return layoutInflater.inflate(R.layout.activity_account_info, null);
    }

    @Override
    public void onInit(View contentView) {
        activity.phoneRow = (ThreeIconTxtView) contentView.findViewById(R.id.v_phone_num);
        activity.phoneRow.setOnClickListener(activity);
        activity.internetLoanRow = (DualIconTxtView) contentView.findViewById(R.id.v_internet_loan);
        activity.internetLoanRow.setOnClickListener(activity);
        activity.regularRow = (DualIconTxtView) contentView.findViewById(R.id.v_regular);
        activity.regularRow.setOnClickListener(activity);
        activity.authRow = (ThreeIconTxtView) contentView.findViewById(R.id.v_auth_info);
        activity.authRow.setOnClickListener(activity);
        // The username row gets no click listener, and onClick has no case for it.
        activity.usernameRow
                = (DualIconTxtView) contentView.findViewById(R.id.v_username);
        activity.fundRow = (DualIconTxtView) contentView.findViewById(R.id.v_fund);
        activity.fundRow.setOnClickListener(activity);
        activity.addressRow = (DualIconTxtView) contentView.findViewById(R.id.v_address_manager);
        activity.addressRow.setOnClickListener(activity);
        // isDestroyed exists only from API 17, so older devices skip that check; an activity that
        // is already finishing is never bound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !(activity.isFinishing() || activity.isDestroyed())) {
            // No cached record means no session, so account data is cleared, login opens from the
            // application context, and this screen closes.
            if (!activity.loadUserInfo()) {
                AccountManager.getInstance().clearAll();
                LoginActivity.start(BaseApplicationProxy.getApplicationContext());
                activity.finish();
                return;
            }
            // Content is shown only after binding, so the rows appear already filled.
            activity.bindUserInfo(activity.userInfo);
            activity.getBaseViewContainer().showContent();
        }
    }

    @Override
    public void onRefreshData(int type) {
        // Type 0 shows the full loading view first, while other types refresh without it;
        // ResponseUiTask later restores content or shows an error.
        if (type == 0) {
            activity.getBaseViewContainer().showLoading();
        }
        activity.refreshUserInfo();
    }
}

/*
 * Tab callback for the account page. Each time the page shows, it refreshes the grid, fetches the
 * banner if no loader exists, updates the user info according to login state and records a click.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.DefaultFrameCallback;

class AccountTab extends DefaultFrameCallback {
    final AccountPageFragment fragment;
    AccountTab(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageShow() {
        fragment.notifyGridChanged();
        if (fragment.bannerLoader == null)
            fragment.requestEarningsBanner();
        // When logged out, null info is passed so the view is cleared; when logged in, the stored
        // userInfo is shown again with its hide setting.
        if (!AccountManager.getInstance().isLogin()) {
            fragment.onInfoLoaded(null);
        } else {
            fragment.applyHideState(fragment.userInfo);
        }
        ClickStatistics.recordClick("70001");
    }

    @Override
    public int getIconResId() {
        return R.drawable.account_tab;
    }

    @Override
    public String getTabTitle() {
        return BaseApplicationProxy.getApplicationContext().getString(R.string.account_index);
    }
}

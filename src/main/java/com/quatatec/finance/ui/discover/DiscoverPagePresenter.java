package com.quatatec.finance.ui.discover;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * The discover tab's title and icon; reloads the planner each time the tab is selected by a
 * logged-in user.
 */
class DiscoverPagePresenter extends FragmentPresenter {
    final DiscoverPageFragment fragment;

    DiscoverPagePresenter(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTitle() {
        // Read from the application context, so the title does not depend on the fragment being
        // attached.
        return BaseApplicationProxy.getApplicationContext().getString(R.string.discover_tab_name);
    }

    @Override
    public int getIconRes() {
        return R.drawable.discover_tab;
    }

    @Override
    public void select(int moduleId) {
        // With no view nothing is loaded; a logged-out user gets nothing on select.
        if (fragment.getView() != null && AccountManager.getInstance().isLogin()) {
            fragment.loadPlanner(AccountManager.getInstance().getUserName());
        }
    }
}

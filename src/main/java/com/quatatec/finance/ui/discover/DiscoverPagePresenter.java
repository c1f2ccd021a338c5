package com.quatatec.finance.ui.discover;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Reloads the planner each time the discover tab is selected by a logged-in user.
 */
class DiscoverPagePresenter extends FragmentPresenter {
    final DiscoverPageFragment fragment;

    DiscoverPagePresenter(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void select(int moduleId) {
        if (fragment.getView() != null && AccountManager.getInstance().isLogin()) {
            fragment.loadPlanner(AccountManager.getInstance().getUserName());
        }
    }
}

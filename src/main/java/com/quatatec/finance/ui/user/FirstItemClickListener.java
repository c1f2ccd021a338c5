/*
 * Item listener that ignores the index, opens settings through the fragment and records click
 * 30072.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.home.AccountItem;
import com.quatatec.finance.core.support.ClickStatistics;

class FirstItemClickListener implements AccountItem.OnItemClickListener{
    final AccountPageFragment fragment;
    FirstItemClickListener(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i) {
        fragment.onSettingsClick();
        ClickStatistics.recordClick("30072");
    }
}

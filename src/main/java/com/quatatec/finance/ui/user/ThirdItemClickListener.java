/*
 * Item listener that ignores the index, calls the fragment's onAccountClick and records click
 * 30073.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.home.AccountItem;
import com.quatatec.finance.core.support.ClickStatistics;

class ThirdItemClickListener implements AccountItem.OnItemClickListener{
    final AccountPageFragment fragment;
    ThirdItemClickListener(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i) {
        fragment.onAccountClick();
        ClickStatistics.recordClick("30073");
    }
}

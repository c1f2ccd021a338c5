/*
 * Item listener that ignores the index and calls the fragment's onSafeClick, recording no
 * statistic, unlike the first and third listeners.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.home.AccountItem;

class SecondItemClickListener implements AccountItem.OnItemClickListener{
    final AccountPageFragment fragment;
    SecondItemClickListener(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i) {
        fragment.onSafeClick();
    }
}

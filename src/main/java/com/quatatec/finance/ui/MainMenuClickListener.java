/*
 * Sends each main-menu item click to the fragment's showModulePage, and records a click statistic
 * for one tab.
 */
package com.quatatec.finance.ui;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.frame.MainMenuFragment;

class MainMenuClickListener implements MainMenuFragment.OnMenuItemClickListener {
    final MainFragment fragHome;

    MainMenuClickListener(MainFragment fragHome) {
        this.fragHome = fragHome;
    }

    @Override
    public void onMenuItemClick(View view, final int itemId) {
        // Only clicks on the combined financial tab are recorded.
        if (itemId == PageRegistry.PAGE_COMBINE_FINANCIAL) {
            ClickStatistics.recordClick("20020");
        }
        // Every item id, whether recorded or not, is shown with the transition flag set to true.
        fragHome.showModulePage(itemId, true);
    }
}

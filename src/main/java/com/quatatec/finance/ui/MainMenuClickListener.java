package com.quatatec.finance.ui;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.frame.MainMenuFragment;

/**
 * Switches the page with an animation when a menu item is clicked.
 */
class MainMenuClickListener implements MainMenuFragment.OnMenuItemClickListener {
    final MainFragment fragHome;

    MainMenuClickListener(MainFragment fragHome) {
        this.fragHome = fragHome;
    }

    @Override
    public void onMenuItemClick(View view, final int itemId) {
        // Item 200 is PageRegistry.PAGE_COMBINE_FINANCIAL; only clicks on that tab are recorded.
        if (itemId == 200) {
            ClickStatistics.recordClick("20020");
        }
        fragHome.showModulePage(itemId, true);
    }
}

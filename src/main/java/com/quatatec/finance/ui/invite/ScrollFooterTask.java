/*
 * Runs after the award list has laid out its rows and chooses where the income tip goes: as the
 * bottom view or as a list footer.
 */
package com.quatatec.finance.ui.invite;

import android.view.View;

import com.quatatec.finance.utils.Logger;

class ScrollFooterTask implements Runnable {
    final AwardDetailFragment fragment;

    ScrollFooterTask(AwardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.debug(
                fragment.logTag,
                "lastVisiblePositon:"
                        + fragment.listView.getLastVisiblePosition()
                        + "count:" + fragment.adapter.getCount());

        // With one header, data rows sit at positions 1 to getCount, so 20 items put the last row
        // at 20; once it is visible the tip moves to the bottom view.
        if (fragment.listView.getLastVisiblePosition() >= fragment.adapter
                .getCount()) {

            fragment.listView.removeFooterView(fragment.footerView);
            fragment.tipView.setVisibility(View.VISIBLE);
        } else {
            fragment.tipView.setVisibility(View.GONE);
            // Removing before adding keeps the footer from being added twice when this runs again.
            fragment.listView.removeFooterView(fragment.footerView);
            fragment.listView.addFooterView(fragment.footerView);
        }
    }
}

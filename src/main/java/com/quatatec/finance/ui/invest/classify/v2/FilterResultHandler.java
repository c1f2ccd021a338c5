/*
 * Receives the popup's confirmed result, stores the filter flag and parameter string on the host,
 * swaps the filter icon to match, then asks the host to reload its data.
 */
package com.quatatec.finance.ui.invest.classify.v2;

import com.quatatec.finance.R;

class FilterResultHandler implements FilterV2PopWindow.FilterResultListener {
    final ClassifyFilterHost owner;

    FilterResultHandler(ClassifyFilterHost host) {
        owner = host;
    }

    @Override
    public void onFilterResult(String filterParams, boolean isFiltered) {
        owner.hasFilter = isFiltered;

        if (isFiltered) {
            owner.filterIcon.setImageResource(R.drawable.icon_filter_selected);
        } else {
            owner.filterIcon.setImageResource(R.drawable.icon_filter_normal);
        }
        owner.filterParams = filterParams;
        owner.refreshData();
    }
}

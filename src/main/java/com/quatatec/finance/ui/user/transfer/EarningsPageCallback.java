package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.ui.frame.ModulePageCallback;

class EarningsPageCallback implements ModulePageCallback {
    private final EarningsDetailFragment fragment;

    EarningsPageCallback(EarningsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the fragment to load with argument 1, separate from the retry path.
        fragment.loadData(1);
    }

    @Override
    public int getDefaultPageSize() {
        // Returns 0; the fragment's own PAGE_SIZE of 10 is what goes out in requests.
        return 0;
    }

    @Override
    public String getEmptyMessage() {
        return null;
    }

    @Override
    public int getFirstPage() {
        return 0;
    }

    @Override
    public void onPageError(int page) {
    }

    @Override
    public void onPageSelected(int page) {
    }
}

package com.quatatec.finance.ui.discover;

import com.quatatec.finance.core.signon.SignOnController;

/**
 * A sign-on that went through marks today as signed and shows the new points.
 */
class DiscoverAccountListener implements SignOnController.PointsListener {
    final DiscoverPageFragment fragment;

    DiscoverAccountListener(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPointsUpdated(boolean success, int points) {
        // A failed update is ignored, and without a view there is nothing to mark, so the
        // fragment's views are left alone.
        if (success && fragment.getView() != null) {
            fragment.updateSignOn(true, points);
        }
    }
}

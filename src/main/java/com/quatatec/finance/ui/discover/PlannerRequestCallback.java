package com.quatatec.finance.ui.discover;

import com.quatatec.finance.core.api.PlannerApi;
import com.quatatec.finance.core.api.model.FinancialPlanner;
import com.quatatec.finance.utils.http.Request;

/**
 * The planner answer: its figures fill the tab, an error shows its message.
 */
class PlannerRequestCallback implements PlannerApi.PlannerCallback {
    final DiscoverPageFragment fragment;

    PlannerRequestCallback(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FinancialPlanner planner) {
        // Both outcomes clear the request flag and end the refresh first, so neither an error nor
        // a null answer leaves the tab requesting.
        fragment.isRequesting = false;
        fragment.getViewDelegate().refresh();
        // A null planner keeps the figures already shown.
        if (planner != null) {
            fragment.planner = planner;
            fragment.awardAmount = planner.totalReward;
            fragment.showPlannerInfo(planner);
        }
    }

    @Override
    public void onError(Request request, String error) {
        fragment.isRequesting = false;
        fragment.getViewDelegate().refresh();
        fragment.handleLoadError(request, error);
    }
}

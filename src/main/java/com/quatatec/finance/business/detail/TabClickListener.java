/*
 * Handles clicks from the question icons, the tab labels in all four tab locations and the empty
 * view's go-see button. A tab click is ignored while a load is running. A fresh adapter is created
 * only when the tab actually changes, so re-clicking the current tab reloads page 1 into the same
 * adapter.
 */
package com.quatatec.finance.business.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.business.R;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.utils.AppSchemeRouter;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {

    final BaseProductDetailFragment fragment;

    TabClickListener(BaseProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_question) {
            fragment.showHelpDialog();
        } else if (v.getId() == R.id.tv_underway) {
            // Set before the refresh; doRequest, success and error paths clear it later.
            if (fragment.loading) return;
            fragment.loading = true;
            // The flag records whether the target tab's adapter had rows; showErrorView later
            // reads it to decide whether to clear the content.
            fragment.getBaseViewContainer().setTitleBarFlag(fragment.underwayAdapter != null && fragment.underwayAdapter.getCount() > 0);
            if (fragment.currentTab == 1) {
                // A new adapter drops the rows from this tab's previous visit before page 1
                // arrives.
                fragment.underwayAdapter = fragment.createUnderwayAdapter();
                fragment.setAdapter(fragment.underwayAdapter);
            }
            fragment.currentTab = 0;
            fragment.headerUnderwayIndicator.setVisibility(View.VISIBLE);
            fragment.emptyUnderwayIndicator.setVisibility(View.VISIBLE);
            fragment.errorUnderwayIndicator.setVisibility(View.VISIBLE);
            fragment.headerReceivableIndicator.setVisibility(View.GONE);
            fragment.emptyReceivableIndicator.setVisibility(View.GONE);
            fragment.errorReceivableIndicator.setVisibility(View.GONE);
            // The floating strip's indicators are not touched here; ListScrollListener sets them
            // when it shows the strip again.
            fragment.floatLayout.setVisibility(View.GONE);
            fragment.showLoading2();
            fragment.onRefreshData(1);
        } else if (v.getId() == R.id.tv_receivable) {
            if (fragment.loading) return;
            fragment.loading = true;
            fragment.getBaseViewContainer().setTitleBarFlag(fragment.receivableAdapter != null && fragment.receivableAdapter.getCount() > 0);
            if (fragment.currentTab == 0) {
                fragment.receivableAdapter = fragment.createReceivableAdapter();
                fragment.setAdapter(fragment.receivableAdapter);
            }
            fragment.currentTab = 1;
            fragment.headerUnderwayIndicator.setVisibility(View.GONE);
            fragment.emptyUnderwayIndicator.setVisibility(View.GONE);
            fragment.errorUnderwayIndicator.setVisibility(View.GONE);
            fragment.headerReceivableIndicator.setVisibility(View.VISIBLE);
            fragment.emptyReceivableIndicator.setVisibility(View.VISIBLE);
            fragment.errorReceivableIndicator.setVisibility(View.VISIBLE);
            fragment.floatLayout.setVisibility(View.GONE);
            fragment.showLoading2();
            fragment.onRefreshData(1);
            // Runs after the page-1 request has been issued.
            fragment.onReceivableShown();
        } else if (v.getId() == R.id.btn_go_see) {
            AppSchemeRouter.openScheme(fragment.getActivity(), "exampleapp://app.example/MainActivity");
            PageController.selectTabAnimated(200, false);
        }
    }
}

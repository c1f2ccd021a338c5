/*
 * Gives the detail screen's views to the activity's base container and wires them up. The main
 * layout is inflated without a parent and the bottom layout into the container. onInit then stores
 * the found views in the activity's package-private fields and makes the activity their click
 * listener, before it builds the tabs and starts the first load. Pull-to-refresh calls go back to
 * the activity's loader, which decides whether the loading view is shown.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.EasyIndicator;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

class FundDetailViewCallback extends AbstractViewCallback {

    final FundMyDetailActivity activity;

    FundDetailViewCallback(FundMyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getBaseViewContainer().setPullRefreshEnabled(true);
        // With no parent given, the root's XML layout_ attributes are not applied.
        return inflater.inflate(R.layout.fund_activity_my_detail, null);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom slot gets a view; any other type yields null.
        if (type == ContentViewType.contentBottomView) {
            // Passing the container attaches the bottom layout to it and returns the container,
            // not the inflated root.
            return inflater.inflate(R.layout.fund_activity_my_detail_bottom, container);
        }
        return null;
    }

    @Override
    public void onInit(View rootView) {
        activity.marketValueView = (TextView) rootView.findViewById(R.id.fund_amount_own);
        activity.yesterdayIncomeView = (TextView) rootView.findViewById(R.id.fund_income_yesterday);
        activity.copiesView = (TextView) rootView.findViewById(R.id.fund_copies_own);
        activity.totalIncomeView = (TextView) rootView.findViewById(R.id.fund_income_total);

        activity.detailTypeView = (DualIconTxtView) rootView.findViewById(R.id.fund_detail_type);
        activity.detailTypeView.setOnClickListener(activity);
        activity.chartPager = (ViewPager) rootView.findViewById(R.id.fund_vp);
        activity.chartSwitch = (EasyIndicator) rootView.findViewById(R.id.fund_switch_chart);

        activity.redeemButton = (Button) rootView.findViewById(R.id.fund_my_detail_redeem);
        activity.redeemButton.setOnClickListener(activity);
        activity.addButton = (Button) rootView.findViewById(R.id.fund_my_detail_add);
        activity.addButton.setOnClickListener(activity);

        rootView.findViewById(R.id.fund_income_yesterday_name).setOnClickListener(activity);

        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.fund_my_detail_title));

        // Tabs and loading come last because both use the fields assigned above, and the load
        // result is bound into these views.
        activity.initTabs(rootView);
        activity.loadData(true);
    }

    @Override
    public void onRefreshData(int position) {
        super.onRefreshData(position);
        // Position 0 reloads with the full loading view. Any other position reloads quietly, and
        // an error then shows as a toast.
        if (position == 0) {
            activity.loadData(true);
        } else {
            activity.loadData(false);
        }
    }
}

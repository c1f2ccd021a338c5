/*
 * Builds the ProjectInvestActivity screen for the base view framework. It turns on pull refresh,
 * asks for a parent pull scroll view, inflates an empty container, adds a VerticalPageFragment to
 * it and creates the two detail fragments. onInit sets the title from the productName extra,
 * routes scroll touches to the pager and starts the first load. onRefreshData maps refresh codes
 * to loads with or without the loading view.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;

class ProjectViewCallback implements IBaseViewCallback {
    final ProjectInvestActivity activity;

    ProjectViewCallback(ProjectInvestActivity activity) {
        this.activity = activity;
    }


    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This replaces the handler the activity created at field initialization.
        activity.handler = new Handler();
        activity.getBaseViewContainer().setPullRefreshEnabled(true);
        final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.activity_empty_fragment2, null);
        activity.contentFragment = new VerticalPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, activity.contentFragment).commit();
        // contentFragment is assigned just above, which initFragments requires before it hands
        // over the pages.
        activity.initFragments();
        return layout;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup contentView) {
        return null;
    }

    @Override
    public void onInit(View parentContentView) {
        final String name = activity.getIntent().getStringExtra("productName");
        // A missing productName extra gives an empty title instead of null.
        activity.getBaseViewContainer().setCenterTitle(name == null ? "" : name);
        // When no pull scroll view exists, touch routing to the pager is skipped.
        if (activity.getBaseViewContainer().getPullScrollView() != null) {
            activity.getBaseViewContainer().getPullScrollView().setOnScrollHandleTouch(activity.contentFragment);
        }
        activity.loadProjectDetail(true);
    }

    @Override
    public void onRefreshData(int what) {
        // Code 1 reloads without the loading view and code 0 with it; any other code does nothing.
        if (what == 1) {
            activity.loadProjectDetail(false);
        } else if (what == 0) {
            activity.loadProjectDetail(true);
        }
    }
}

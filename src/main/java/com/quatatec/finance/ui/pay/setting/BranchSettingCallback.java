/*
 * Builds the branch-selection screen for BranchSettingActivity. It sets up the activity's shared
 * context and handler and inflates a plain list layout with pull-to-refresh turned off. Once the
 * list view is found, it shows the loading view and starts the branch request. Only the content
 * view is custom; the title, container, outside view and error view hooks return null.
 */
package com.quatatec.finance.ui.pay.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * 开户行回调
 */
class BranchSettingCallback implements IBaseViewCallback {
    // 开户行
    final BranchSettingActivity activity;

    BranchSettingCallback(BranchSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateTitle(ViewGroup contentRoot) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup contentRoot,
                                         Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup contentRoot, Bundle savedInstanceState) {
        // context and handler are assigned here, before onInit calls loadBranchList, because
        // BranchListTask and the item click listener read activity.context.
        activity.context = activity;
        activity.handler = new Handler();
        activity.getBaseViewContainer().setCenterTitle(activity.getResources().getString(R.string.branch_setting));
        activity.getBaseViewContainer().setPullRefreshEnabled(false);
        // The layout is inflated with a null parent, so the root layout parameters from the XML
        // are not applied.
        View contentView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.activity_common_listview, null);
        return contentView;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup contentRoot,
                                           Bundle savedInstanceState) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        activity.listView = (ListView) contentView.findViewById(R.id.listview);
        // Loading is shown before the request so that BranchListTask later picks between content,
        // the empty view and the error view.
        activity.getBaseViewContainer().showLoading();
        activity.loadBranchList();
    }

    @Override
    public void onRefreshData(int resultCode) {
        // A result code of 0 reloads only after a failed load, which sets firstLoad; an empty
        // list clears it, so nothing is fetched again.
        if (resultCode == 0) {
            if (!activity.firstLoad) {
                return;
            }
            activity.getBaseViewContainer().showLoading();
        }

        // Any nonzero result code reloads without showing the loading view first.
        activity.loadBranchList();
    }

}

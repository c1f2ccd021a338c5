package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the holding screen of UserCurrentProjectActivity, binds its views and loads the detail.
 */
class ProjectViewCallback extends AbstractViewCallback {
    final UserCurrentProjectActivity activity;

    ProjectViewCallback(UserCurrentProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's root attributes are not resolved against the container.
        return inflater.inflate(R.layout.activity_user_current_project, null);
    }

    @Override
    public void onInit(View rootView) {
        // The root holds the title bar too, so the record link in it gets bound with the content.
        ButterKnife.bind(activity, rootView);
        // productName must be set before onInit, since it becomes the title here.
        activity.getContentDelegate().setCenterTitle(activity.productName);
        activity.getContentDelegate().setRightText(activity.getString(R.string.user_current_project_record_uiuser3));
        activity.getContentDelegate().setPullRefreshEnabled(true);
        // true marks the first load. Every refresh passes false.
        activity.loadProjectDetail(true);
    }

    @Override
    public void onRefreshData(int type) {
        // Every refresh type makes the same non-initial load.
        activity.loadProjectDetail(false);
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
}

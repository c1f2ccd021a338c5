package com.quatatec.finance.ui.pay.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * 支行列表页面回调
 */
class ViewCallbackImpl extends AbstractViewCallback {

    final SelectBranchActivity activity;

    ViewCallbackImpl(SelectBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // The load started in onInit posts its result through the handler.
        activity.context = activity;
        activity.handler = new Handler();
        activity.getContentDelegate().setCenterTitle(activity.getString(R.string.branch_setting));
        activity.getContentDelegate().setPullRefreshEnabled(false);
        // The null parent means the root's layout attributes are not applied. The container places
        // the returned view itself.
        return inflater.inflate(R.layout.activity_common_listview, null);
    }

    @Override
    public void onInit(View contentView) {
        // Binding must come before loadData so the list view field is set when the data arrives.
        ButterKnife.bind(activity, contentView);
        activity.getContentDelegate().showLoading();
        activity.loadData();
    }

    @Override
    public void onRefreshData(int type) {
        // The default refresh reloads only after a failed load; an empty list is not fetched again.
        if (type == 0) {
            if (!activity.firstLoad) {
                return;
            }
            // Only the default refresh shows the loading view. Other types reload without it.
            activity.getContentDelegate().showLoading();
        }
        activity.loadData();
    }
}

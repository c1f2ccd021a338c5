package com.quatatec.finance.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * Builds the sign-on tip screen: no title bar, the tip layout as content, its views bound to
 * SignOnTipActivity, then the points shown.
 */
class SignOnTipViewCallback implements IBaseViewCallback {
    final SignOnTipActivity activity;

    SignOnTipViewCallback(SignOnTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the view is handed back for the caller to place.
        return inflater.inflate(R.layout.activity_sign_on_tip, container, false);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType viewType, LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        // Null: nothing is placed outside the content.
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // Without a title bar an empty ViewStub takes the title slot.
        return activity.shouldShowTitleBar() ? null : new ViewStub(activity);
    }

    @Override
    public void onRefreshData(int flag) {
    }

    @Override
    public void onInit(View parent) {
        // The views are bound before showPoints runs, so the bound fields are set by then.
        ButterKnife.bind(activity, parent);
        activity.showPoints();
    }

    @Override
    public View createErrorView(ViewGroup contentContainer) {
        return null;
    }
}

package com.quatatec.finance.ui.discover;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.signon.SignOnController;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.other.NetworkErrorViewController;

/**
 * The discover tab's content: binds its views, then shows the planner of a logged-in user or the
 * logged-out figures; a pull reloads the planner.
 */
class DiscoverViewCallback implements IBaseViewCallback {
    final DiscoverPageFragment fragment;

    DiscoverViewCallback(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_page, container, false);
        ButterKnife.bind(fragment, view);
        return view;
    }

    @Override
    public void onInit(View rootView) {
        fragment.context = fragment.getActivity();
        fragment.handler = new Handler();
        fragment.networkErrorController = new NetworkErrorViewController(fragment);
        fragment.signOnController = SignOnController.create(fragment.getActivity());
        fragment.signOnController.addListener(fragment.pointsListener);
        fragment.signOnController.setListener(fragment.signOnListener);
        onRefreshData(REFRESH_TYPE_DEFAULT);
    }

    @Override
    public void onRefreshData(int type) {
        if (AccountManager.getInstance().isLogin()) {
            fragment.loadPlanner(AccountManager.getInstance().getUserName());
        } else {
            fragment.showLoggedOutState();
            fragment.getViewDelegate().refresh();
        }
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View createErrorView(ViewGroup errorContainer) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup titleContainer) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        return null;
    }
}

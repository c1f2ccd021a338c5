/*
 * Supplies the home fragment's views and load triggers to the base view framework: the content
 * view, an empty title placeholder and a parent pull-to-refresh scroll view. onInit sets up
 * helpers and listeners, hides the list and tip layout, and starts the first load; each pull to
 * refresh calls the same loadHomeData with a different code.
 */
package com.quatatec.finance.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * 整个界面对应的回调函数
 *
 */
class HomeViewCallback implements IBaseViewCallback {
    final HomePageFragment fragment;

    HomeViewCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no container of its own; the outside content view and the error view below
        // return null as well.
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the list views exist before the header and footer are added; the data
        // is loaded in onInit.
        View contentView = inflater.inflate(R.layout.fragment_home, container, false);
        fragment.getBaseViewContainer().setPullRefreshEnabled(true);
        fragment.initListViews(contentView);
        fragment.initHeadView(inflater);
        fragment.initFooterView(inflater);
        return contentView;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        fragment.initFloatHelper();
        fragment.initDataListeners();
        fragment.listView.setVisibility(View.GONE);
        fragment.commonTipLayout.setVisibility(View.GONE);
        fragment.loadHomeData(3);
    }

    @Override
    public void onRefreshData(int internalStatus) {
        fragment.loadHomeData(4);
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // A ViewStub is invisible and takes no space, so the page shows no title bar of its own.
        return new ViewStub(fragment.mActivity);
    }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
}

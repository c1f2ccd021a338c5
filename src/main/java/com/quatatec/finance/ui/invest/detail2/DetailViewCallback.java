/*
 * Feeds InvestDetailActivity's base view container. onCreateContentView registers the login
 * receiver, reads the product identity from the launch intent and adds a VerticalPageFragment with
 * its pages. onInit then sets the title and sends the first detail request, and onRefreshData maps
 * refresh types to reload calls. The title, error-view and container hooks return null.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;

class DetailViewCallback implements IBaseViewCallback {
    final InvestDetailActivity owner;

    DetailViewCallback(InvestDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        // This registration is paired with unregisterReceiver in the activity's onDestroy.
        LocalBroadcastManager.getInstance(owner.mActivity).registerReceiver(owner.loginReceiver, filter);
        // Replaces the Handler created at field initialisation, so later postDelayed calls use
        // this instance.
        owner.handler = new Handler();

        Intent intent = owner.getIntent();
        Uri data = intent.getData();
        // A URI query takes precedence over extras. productVersion is read only from extras, so a
        // URI launch leaves it null for the request.
        if (data != null) {
            owner.productType = data.getQueryParameter("type");// 产品类型
            owner.productId = data.getQueryParameter("productId");// 产品ID
            owner.productName = data.getQueryParameter("productName");// 产品名称
        } else {
            owner.productType = intent.getStringExtra("productType");
            owner.productId = intent.getStringExtra("productId");
            owner.productName = intent.getStringExtra("productName");
            owner.productVersion = intent.getStringExtra("productVersion");
        }
        owner.getBaseViewContainer().setPullRefreshEnabled(true);
        // The layout is inflated without a parent and returned as the content view.
        final ViewGroup group = (ViewGroup) inflater.inflate(R
                .layout.activity_empty_fragment2, null);
        owner.fragment = new VerticalPageFragment();
        // commit() is asynchronous, so initFragments below registers the pages before the fragment
        // is attached. owner.fragment must be set before initFragments runs.
        owner.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, owner.fragment).commit();
        owner.initFragments();
        return group;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle
            savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle
            savedInstanceState) {
        return null;
    }

    @Override
    public void onInit(View view) {
        // A null product name shows an empty title until a response replaces it with the project's
        // type name.
        owner.getBaseViewContainer().setCenterTitle(owner.productName == null ? "" : owner.productName);
        if (owner.getBaseViewContainer().getPullScrollView() != null) {
            // When the container has a pull scroll view, scroll touches are routed to the paging
            // fragment.
            owner.getBaseViewContainer().getPullScrollView().setOnScrollHandleTouch(owner.fragment);
        }
        owner.requestDetail(true);
    }

    @Override
    public void onRefreshData(int type) {
        // Type 1 reloads without the loading indicator and type 0 with it; any other type is
        // ignored.
        if (type == 1) {
            owner.requestDetail(false);
        } else if (type == 0) {
            owner.requestDetail(true);
        }
    }
}

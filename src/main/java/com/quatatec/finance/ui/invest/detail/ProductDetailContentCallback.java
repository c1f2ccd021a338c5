/*
 * Builds the content of DepositDetailActivity inside its base container and drives its first load
 * and its refreshes. onCreateContentView sets up the parent pull-scroll header before inflating
 * the detail layout. onInit then writes the owner's shared fields: the loading helper, the content
 * frame, its params and a translucent overlay view. It binds the views and requests the detail.
 * onRefreshData maps the container's refresh mode onto the same request, so every load goes
 * through owner.requestDetail.
 */
package com.quatatec.finance.ui.invest.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.widget.PullScrollView;

class ProductDetailContentCallback extends AbstractViewCallback {
    final DepositDetailActivity owner;

    ProductDetailContentCallback(DepositDetailActivity depositDetailActivity) {
        super();
        this.owner = depositDetailActivity;
    }

    /**
     * The pull header takes the app_bg color and mRefreshConfig is set false; onCreateContentView
     * applies this config before the layout is inflated.
     */
    private PullScrollView.PullConfig buildPullConfig() {
        PullScrollView.PullConfig config = new PullScrollView.PullConfig();
        config.mPullHeaderBgColor = ContextCompat.getColor(this.owner.mActivity, R.color.app_bg);
        config.mRefreshConfig = false;
        return config;
    }

    @Override
    public boolean needParentPullScrollView() {
        // Returning true asks the base container for the PullScrollView that onCreateContentView
        // then configures.
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.owner.getBaseViewContainer().setPullConfig(buildPullConfig());
        this.owner.getBaseViewContainer().setPullRefreshEnabled(true);
        // The layout is inflated with a null parent, so the container plays no part in resolving
        // the root's layout params.
        return inflater.inflate(R.layout.activity_deposit_pruduct_detail, null);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom slot gets a view, which the owner builds; every other slot type gets
        // null.
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            return this.owner.inflateBottomView(inflater, container);
        }
        return null;
    }

    @Override
    public void onInit(View contentView) {
        this.owner.getBaseViewContainer().setCenterTitle(this.owner.getString(R.string.duration_niu));
        this.owner.getBaseViewContainer().getRightTextView().setOnClickListener(new FinishClickListener(this));
        this.owner.progressHelper = new LoadingHelper();
        this.owner.containerLayout = (FrameLayout) contentView.findViewById(R.id.layout_content);
        this.owner.containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The overlay view is created, given a click handler and colored here, but this method
        // does not attach it to any parent.
        this.owner.floatingView = new View(this.owner.mActivity);
        this.owner.floatingView.setOnClickListener(new HideKeyboardClickListener(this));
        this.owner.floatingView.setBackgroundColor(ContextCompat.getColor(this.owner, R.color.translucence_40));
        // Views are bound only after the owner's fields above are set, and the first detail
        // request (true) follows the binding.
        this.owner.bindViews(contentView);
        this.owner.requestDetail(true);
    }

    @Override
    public void onRefreshData(int refreshMode) {
        super.onRefreshData(refreshMode);
        // Mode 0 requests with true; any other mode, for example 1, requests with false.
        if (refreshMode == 0) {
            this.owner.requestDetail(true);
        } else {
            this.owner.requestDetail(false);
        }
    }
}

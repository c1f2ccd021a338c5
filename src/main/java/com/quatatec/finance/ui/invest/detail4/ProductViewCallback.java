/*
 * Supplies the product detail activity's title bar and content to the base view container, and
 * starts its data loading. onCreateContentView builds the paging fragment and its pages.
 * onCreateTitle wires the title view and the back control. onInit sets the title text and sends
 * the first request. onRefreshData maps refresh types to requests with or without the loading
 * view.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;

class ProductViewCallback implements IBaseViewCallback {
    final ProductDetailActivity activity;

    ProductViewCallback(ProductDetailActivity activity) {
        super();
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
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        activity.getBaseViewContainer().setPullRefreshEnabled(true);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.activity_empty_fragment2, null);

        activity.contentFragment = new VerticalPageFragment();
        // The paging fragment goes into the empty_layout_content slot of the inflated layout, and
        // setupContent then fills it with pages. Because commit is asynchronous, the fragment
        // attaches later.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, activity.contentFragment).commit();
        activity.setupContent();
        return contentView;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        View titleView = LayoutInflater.from(activity).inflate(R.layout.xn_titlebar_red, parent);
        // onInit writes the product name into this field, so it must be set before onInit runs.
        activity.titleView = (TextView) titleView.findViewById(R.id.titlebar_tv_center);
        View leftView = titleView.findViewById(R.id.titlebar_tv_left);
        leftView.setOnClickListener(new BackClickListener(this));

        return titleView;
    }

    @Override
    public void onInit(View rootView) {
        String productName = activity.getIntent().getStringExtra("productName");
        activity.titleView.setText(productName);
        // 滚动容器的触摸交给分页 Fragment 处理
        if (activity.getBaseViewContainer().getPullScrollView() != null) {
            // Guarded because the container may have no pull scroll view.
            activity.getBaseViewContainer().getPullScrollView().setOnScrollHandleTouch(activity.contentFragment);
        }
        activity.requestData(true);
    }

    @Override
    public void onRefreshData(int type) {
        // Type 1 requests without the loading view and type 0 requests with it. Any other type is
        // ignored.
        if (type == 1) {
            activity.requestData(false);
        } else if (type == 0) {
            activity.requestData(true);
        }

    }
}

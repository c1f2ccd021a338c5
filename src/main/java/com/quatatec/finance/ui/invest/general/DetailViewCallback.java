package com.quatatec.finance.ui.invest.general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;

/**
 * Builds the title and the two stacked detail pages of GeneralProjectDetailActivity, and routes first show, retry and
 * pull-to-refresh to its detail request.
 */
class DetailViewCallback implements IBaseViewCallback {
    final GeneralProjectDetailActivity activity;

    DetailViewCallback(GeneralProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        View root = LayoutInflater.from(activity).inflate(R.layout.xn_titlebar_red, parent);
        String name = activity.getIntent().getStringExtra("productName");
        ((TextView) root.findViewById(R.id.titlebar_tv_center)).setText(name == null ? "" : name);
        root.findViewById(R.id.titlebar_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return root;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        activity.getContentDelegate().setPullRefreshEnabled(true);
        // the product the list opened, as start() puts it
        activity.productId = activity.getIntent().getStringExtra("productId");
        activity.productType = activity.getIntent().getStringExtra("productType");
        activity.productName = activity.getIntent().getStringExtra("productName");
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.activity_empty_fragment2, null);
        activity.containerFragment = new VerticalPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, activity.containerFragment).commit();
        // The pages are added to the container made just above.
        activity.initFragments();
        return content;
    }

    @Override
    public void onInit(View rootView) {
        if (activity.getContentDelegate().getPullScrollView() != null) {
            activity.getContentDelegate().getPullScrollView().setOnScrollHandleTouch(activity.containerFragment);
        }
        activity.setStatusBarTranslucent(true);
    }

    @Override
    public void onRefreshData(int type) {
        // Type 0 (retry) shows the loading view, type 1 (pull) reloads quietly.
        if (type == 1) {
            activity.setStatusBarTranslucent(false);
        } else if (type == 0) {
            activity.setStatusBarTranslucent(true);
        }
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
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }
}

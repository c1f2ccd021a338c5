/*
 * Supplies the detail activity's title bar, content view, pull-to-refresh settings and refresh
 * handling, writing what it builds back into the activity's fields. onCreateTitle sets titleText
 * and onCreateContentView sets contentFragment and calls initModules, so both must run before
 * onInit, which sets the title and makes the first loading request.
 */
package com.quatatec.finance.ui.invest.current;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.widget.PullScrollView;

class CurrentProjectViewCallback implements IBaseViewCallback{
    final CurrentProjectDetailActivity activity;
    TextView titleView;

    CurrentProjectViewCallback(CurrentProjectDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts from the white preset and overrides only the header background, using the same color
     * resource as the activity's title background.
     */
    private PullScrollView.PullConfig buildPullConfig(){
        PullScrollView.PullConfig pullConfig = new PullScrollView.PullConfig();
        pullConfig.buildWhiteConfig();
        pullConfig.mPullHeaderBgColor = ContextCompat.getColor(activity.mActivity, R.color.detail_title_new_background);
        return pullConfig;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout and returns the parent itself, so
        // the lookups below search the whole parent.
        View root = LayoutInflater.from(activity).inflate(R.layout.xn_titlebar_red, parent);
        activity.titleText = (TextView) root.findViewById(R.id.titlebar_tv_center);
        root.findViewById(R.id.titlebar_tv_left).setOnClickListener(new BackClickListener(this));
        // 返回图标
        return root;
    }

    @Override
    public void onInit(View savedInstanceState) {
        // The pull scroll view may be absent; when present, contentFragment is passed to it as the
        // scroll touch handler.
        if(activity.getBaseViewContainer().getPullScrollView() != null){
            activity.getBaseViewContainer().getPullScrollView().setOnScrollHandleTouch(activity.contentFragment);
        }

        String name = activity.getIntent().getStringExtra("productName");
        // A missing productName extra gives an empty title.
        name = name != null ? name : "";
        activity.titleText.setText(name);
        activity.requestData(true);
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        activity.handler = new Handler();
        activity.getBaseViewContainer().setPullRefreshEnabled(true);
        activity.getBaseViewContainer().setPullConfig(buildPullConfig());
        // Inflated without a parent and returned as the content view; contentFragment is added
        // into the empty_layout_content container.
        ViewGroup summary = (ViewGroup) inflater.inflate(R.layout.activity_empty_fragment2, null);
        activity.contentFragment = new VerticalPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, activity.contentFragment).commit();
        // Runs after contentFragment is assigned, since initModules adds the pages to it.
        activity.initModules();
        return summary;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public void onRefreshData(int status) {
        // Status 1 reloads without the loading view and status 0 with it; any other status is
        // ignored.
        if (status == 1) {
            activity.requestData(false);
        } else if (status == 0) {
            activity.requestData(true);
        }
    }
}

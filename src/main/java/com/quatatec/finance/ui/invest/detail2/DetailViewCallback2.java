/*
 * Supplies the base view container's callbacks for the investment detail screen. Content creation
 * reads the product identifiers from the launching intent, registers for login and logout
 * broadcasts, and mounts a vertically paged fragment whose two pages the activity then fills.
 * onInit then sets the title, hands scroll touches to that fragment and starts the first detail
 * load. Pull-to-refresh events route back into the activity's loadProjectDetail.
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

class DetailViewCallback2 implements IBaseViewCallback {
    final InvestDetailActivity2 activity;

    DetailViewCallback2(InvestDetailActivity2 detailActivity) {
        activity = detailActivity;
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
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle dataFromSavedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle dataFromSavedInstanceState) {
    	
        //  Receive login and logout events
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        // The receiver is removed again in the activity's onDestroy.
        LocalBroadcastManager.getInstance(activity.mActivity).registerReceiver(activity.loginReceiver, filter);
        
    	// The handler replaced here is the one the activity later uses to post delayed refreshes.
    	activity.handler = new Handler(); //  初始化一个处理程序handler
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        // A data URI takes precedence over extras; in that branch productVersion is not read, so
        // it keeps its previous value.
        if (uri != null) {
            activity.productType = uri.getQueryParameter("type");
            activity.productId = uri.getQueryParameter("productId");
            activity.productName = uri.getQueryParameter("productName");
        } else {
        	activity.productType = intent.getStringExtra("productType");
            activity.productId = intent.getStringExtra("productId");
            activity.productName = intent.getStringExtra("productName");
            activity.productVersion = intent.getStringExtra("productVersion");
        }
        activity.getBaseViewContainer().setTitleBarFlag(true);

    	//  初始化顶层View
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.activity_empty_fragment2, null);
        /**
         * 创建Fragment, 总Fragment用于垂直滑动, 其中包含Header部分和Content部分.
         */
        activity.fragment = new VerticalPageFragment();
        // The fragment must exist before initComponents, which adds the header and info pages to
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, activity.fragment).commit();
        //  初始化各组件
        activity.initComponents();
        return contentView;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup parent, Bundle dataFromSavedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
    	// A missing product name gives an empty title rather than null.
    	activity.getBaseViewContainer().setCenterTitle(activity.productName == null ? "" : activity.productName);
    	
    	// fragment代替activity来响应onScrollHandleTouch
    	if(activity.getBaseViewContainer().getPullScrollView()!=null)
    		activity.getBaseViewContainer().getPullScrollView().setOnScrollHandleTouch(activity.fragment);
    	
    	// 加载标信息
    	activity.loadProjectDetail(true);
    }

    @Override
    public void onRefreshData(int type) {
        // Type 1 reloads without the loading indicator and type 0 shows it first; any other type
        // is ignored.
        if(type == 1){
        	activity.loadProjectDetail(false);
        }else if(type == 0){
        	activity.loadProjectDetail(true);
        }
    }
}

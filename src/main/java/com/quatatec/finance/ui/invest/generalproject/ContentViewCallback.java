/*
 * Supplies the project detail screen to the base view container that hosts it, and copies the
 * results into fields of the host activity. onCreateContentView runs first: it registers the
 * host's login and logout receiver, reads the product type, id and name, and inflates the layout.
 * onInit then finds each child view, builds the helpers and starts the first detail request.
 * Pull-to-refresh later comes back through onRefreshData, which requests the detail again.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.invest.productdetail.ProjectStatusController;
import com.quatatec.finance.utils.LoadingHelper;

class ContentViewCallback implements IBaseViewCallback {
    /**
     * Activity that receives the parsed parameters and view references, and that serves every
     * request for detail data.
     */
    final GeneralProjectDetailActivityV3 host;

    ContentViewCallback(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public boolean needParentPullScrollView() {
        // Returning true asks the base container for a parent pull-scroll view, which the pull
        // refresh enabled below relies on.
        return true;
    }

    @Override
    public View onCreateTitle(ViewGroup contentContainer) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both actions go to the same host receiver, which requests the detail again after a login
        // or logout so the page matches the account state.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quatatec.finance.login");
        intentFilter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(host.mActivity).registerReceiver(host.refreshReceiver, intentFilter);
        Intent intent = host.getIntent();
        Uri uri = intent.getData();
        // A link that opens the screen carries its parameters as query keys type, productId and
        // productName, whereas an in-app launch uses extras, where the type key is productType
        // instead of type.
        if (uri != null) {
            host.productCategory = uri.getQueryParameter("type");
            host.projectId = uri.getQueryParameter("productId");
            host.projectName = uri.getQueryParameter("productName");
        } else {
            host.productCategory = intent.getStringExtra("productType");
            host.projectId = intent.getStringExtra("productId");
            host.projectName = intent.getStringExtra("productName");
        }
        // Turning pull refresh on is what makes the container call onRefreshData later.
        host.getBaseViewContainer().setPullRefreshEnabled(true);
        // The layout is inflated with no parent, so the container that receives the returned view
        // sets its layout params.
        return (ViewGroup) inflater.inflate(R.layout.activity_general_project_v3, null);
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createErrorView(ViewGroup contentContainer) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        host.getBaseViewContainer().setCenterTitle(host.getString(R.string.general_project_title));
        host.scrollContainer = (LinearLayout) contentView.findViewById(R.id.linear_general_project_detail_v3);
        host.projectSelector = (ProjectGalleryView) contentView.findViewById(R.id.gallery);
        host.remarksContainer = (LinearLayout) contentView.findViewById(R.id.general_module_new_activity_layout);
        host.flagContainer = (LinearLayout) contentView.findViewById(R.id.general_module_activity_layout);
        host.timeLineView = (EarningsTimeLineView) contentView.findViewById(R.id.general_module_buy_dateview);
        host.requirementView = (ProjectRuleView) contentView.findViewById(R.id.general_module_buy_ruleview);
        host.detailImageContainer = (LinearLayout) contentView.findViewById(R.id.general_module_links);
        host.featureView = (ProjectFeatureView) contentView.findViewById(R.id.general_module_feature_layout);
        host.tipLayout = (LinearLayout) contentView.findViewById(R.id.ll_detail_risk);
        host.tipView = (TextView) contentView.findViewById(R.id.detail_risk_desc);
        // Loading state for the detail request is kept on the host.
        host.loanRequestConfig = new LoadingHelper();
        host.getBaseViewContainer().getLeftTextView().setOnClickListener(new TitleBackClickListener(this));
        // Image options and the buy helper have to exist before the status controller is built,
        // because the controller takes host.buyHelper at construction.
        host.initImageOptions();
        host.initBuyHelper();
        host.statusController = new ProjectStatusController(host.mActivity, host.buyHelper);
        // The first load asks for the full detail, the same flag that a type 0 refresh and a login
        // change pass.
        host.requestDetail(true);
    }

    @Override
    public void onRefreshData(int refreshType) {
        if (refreshType == 1) {
            host.requestDetail(false);
        } else if (refreshType == 0) {
            host.requestDetail(true);
        }
    }
}

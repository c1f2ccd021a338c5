/*
 * Supplies the product detail screen's content to the base view container and starts its first
 * load. onCreateContentView subscribes the activity to login and logout broadcasts, reads the
 * product identifiers into the activity's fields from either the launch URI or the intent extras,
 * and inflates the layout. onInit then binds each sub-view into the activity, wires the title back
 * button and gallery selection, builds the buy panel and its status controller, and loads the
 * detail. Later pull refreshes come back through onRefreshData. The error, title, container and
 * outside-content hooks return null.
 */
package com.quatatec.finance.ui.invest.productdetail;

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
import com.quatatec.finance.ui.invest.generalproject.EarningsTimeLineView;
import com.quatatec.finance.ui.invest.generalproject.ProductRuleView;
import com.quatatec.finance.ui.invest.generalproject.ProjectFeatureView;
import com.quatatec.finance.ui.invest.projectcards.DetailImageListView;
import com.quatatec.finance.ui.invest.projectcards.FlagIconsView;
import com.quatatec.finance.ui.invest.projectcards.RemarkListView;
import com.quatatec.finance.utils.LoadingHelper;

class DetailViewCallback implements IBaseViewCallback {
    final GeneralProjectDetailActivity activity;

    DetailViewCallback(GeneralProjectDetailActivity a) {
        this.activity = a;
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
    public View onCreateOutsideContentView(ContentViewType viewType, LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Subscribes the activity's refreshReceiver to the app's login and logout actions through
        // the local broadcast manager, so only broadcasts sent inside this process arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(activity.mActivity).registerReceiver(activity.refreshReceiver, filter);
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
        // A launch URI takes precedence over extras. Its query key type fills productSuperType and
        // superType fills templateId, and productTypeCode is left as it was. Senders must use
        // these exact keys.
        if (data != null) {
            activity.productSuperType = data.getQueryParameter("type");
            activity.projectId = data.getQueryParameter("productId");
            activity.productName = data.getQueryParameter("productName");
            activity.templateId = data.getQueryParameter("superType");
        } else {
            activity.productSuperType = intent.getStringExtra("productType");
            activity.projectId = intent.getStringExtra("productId");
            activity.productTypeCode = intent.getStringExtra("templateId");
            activity.productName = intent.getStringExtra("productName");
            activity.templateId = intent.getStringExtra("productSuperType");
        }
        activity.getBaseViewContainer().setPullRefreshEnabled(true);
        // The layout is inflated with a null root, so the root element's layout attributes are not
        // applied until the view is added to a parent.
        return (ViewGroup) inflater.inflate(R.layout.activity_yxn_detail, null);
    }

    @Override
    public void onInit(View view) {
        // This step depends on productName having been read in onCreateContentView before onInit
        // runs.
        activity.getBaseViewContainer().setCenterTitle(activity.productName);
        activity.contentContainer = (LinearLayout) view.findViewById(R.id.linear_general_project_detail_v3);
        activity.projectInfoView = (ProductRateView) view.findViewById(R.id.gallery);
        activity.remarksView = (RemarkListView) view.findViewById(R.id.general_module_new_activity_layout);
        activity.flagIconsView = (FlagIconsView) view.findViewById(R.id.general_module_activity_layout);
        activity.flagsContainer = view.findViewById(R.id.view_block);
        activity.earningsTimeLineView = (EarningsTimeLineView) view.findViewById(R.id.general_module_buy_dateview);
        activity.buyLimitView = (ProductRuleView) view.findViewById(R.id.general_module_buy_ruleview);
        activity.linksView = (DetailImageListView) view.findViewById(R.id.general_module_links);
        activity.featureView = (ProjectFeatureView) view.findViewById(R.id.general_module_feature_layout);
        activity.tipLayout = (LinearLayout) view.findViewById(R.id.ll_detail_risk);
        activity.tipText = (TextView) view.findViewById(R.id.detail_risk_desc);
        activity.loanQuotaCallback = new LoadingHelper();
        // The title and gallery listeners take this callback rather than the activity, and they
        // reach the activity through its activity field.
        activity.getBaseViewContainer().getLeftTextView().setOnClickListener(new TitleBackClickListener(this));
        activity.projectInfoView.setSelectListener(new GallerySelectCallback(this));
        // ProjectStatusController receives activity.buyPanel, so initBuyPanel has to run before it
        // is built. loadDetail comes last, after every view field has been assigned.
        activity.initImageOptions();
        activity.initBuyPanel();
        activity.projectStatusController = new ProjectStatusController(activity.mActivity, activity.buyPanel);
        activity.loadDetail(true);
    }

    @Override
    public void onRefreshData(int type) {
        // Type 1 calls loadDetail(false) and type 0 calls loadDetail(true). Any other type does
        // nothing.
        if (type == 1) {
            activity.loadDetail(false);
        } else if (type == 0) {
            activity.loadDetail(true);
        }
    }
}

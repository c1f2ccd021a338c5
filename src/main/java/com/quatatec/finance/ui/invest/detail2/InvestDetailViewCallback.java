/*
 * Builds the content view for InvestDetailActivity3 and stores the activity's view references and
 * helpers on it. onCreateContentView turns on pull refresh, creates the loading helper and image
 * options, registers the login/logout receiver and inflates the layout. onInit then binds every
 * detail view, builds the buy panel and starts the first load. onRefreshData reloads with or
 * without the loading screen.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.ImageTextModuleView;
import com.quatatec.finance.business.detail.ProjectFeatureView;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

class InvestDetailViewCallback implements IBaseViewCallback {
    final InvestDetailActivity3 owner;

    InvestDetailViewCallback(InvestDetailActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public View createErrorView(ViewGroup group) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Pull refresh reaches onRefreshData below, which reloads through the owner.
        owner.getBaseViewContainer().setPullRefreshEnabled(true);
        owner.dataHelper = new LoadingHelper();
        owner.initDisplayOptions();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        // Listens for the login and logout actions on the local broadcast manager; the matching
        // unregister happens in the activity's onDestroy.
        LocalBroadcastManager.getInstance(owner.mActivity).registerReceiver(owner.loginReceiver, filter);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.activity_transfer_common_detail, group, false);
        // The title comes from the productName extra checked in verifyIntentData.
        owner.getBaseViewContainer().setCenterTitle(owner.productName);
        return content;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
            ViewGroup group, Bundle bundle) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup group) {
        return null;
    }

    @Override
    public void onInit(View view) {
        owner.projectDetailLayout = (LinearLayout) view.findViewById(R.id.linear_project_detail);
        owner.annualRateView = (TextView) view.findViewById(R.id.annual_rate_text);
        owner.termRemarkView = (TextView) view.findViewById(R.id.term_remark);
        owner.paymentTypeRemarkView = (TextView) view.findViewById(R.id.payment_type_remark);
        owner.remainingAmtRemarkView = (TextView) view.findViewById(R.id.remaining_amt_remark);
        owner.yearRateView = (TextView) view.findViewById(R.id.year_rate);
        owner.termValueView = (TextView) view.findViewById(R.id.term_value);
        owner.repayTypeView = (TextView) view.findViewById(R.id.repay_type);
        owner.remainNumView = (TextView) view.findViewById(R.id.remain_num);
        owner.transferTextView = (TextView) view.findViewById(R.id.if_can_transfer_text);
        owner.reduceTaxTextView = (TextView) view.findViewById(R.id.reduce_tax_text);
        owner.featureLayout = (ProjectFeatureView) view.findViewById(R.id.feature_layout);
        owner.linksLayout = (ImageTextModuleView) view.findViewById(R.id.links);
        owner.textsLine = view.findViewById(R.id.texts_line);
        owner.projectRiskView = (TextView) view.findViewById(R.id.tv_project_risk);
        owner.lenderDemandView = (TextView) view.findViewById(R.id.tv_lender_demand);
        // The risk row and the annual rate text both use the activity's shared click listener.
        owner.projectRiskView.setOnClickListener(owner.clickListener);
        owner.annualRateView.setOnClickListener(owner.clickListener);
        // The buy panel must exist before loadProjectDetail runs, because loading with the loading
        // screen calls buyPanel.dismissIfNeeded.
        owner.initBuyPanel();
        owner.loadProjectDetail(true);
    }

    @Override
    public void onRefreshData(int i) {
        // Code 1 reloads without the loading screen. Code 0 shows the loading screen and dismisses
        // the panel. Any other code does nothing.
        if (i == 1) {
            owner.loadProjectDetail(false);
        } else if (i == 0) {
            owner.loadProjectDetail(true);
        }
    }
}

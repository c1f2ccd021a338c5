/*
 * Builds the content of CurrentInvestActivity2 for the base container. onCreateContentView sets
 * the title from productName and inflates the invest layout. onInit stores each view in the
 * activity's fields and wires the recharge and submit buttons through listener objects that call
 * back into the activity. It also posts this page's AppTip tag request and starts the first detail
 * load. onRefreshData turns the container's refresh types into loadProjectDetail calls.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Holds the activity for its whole life; InvestRechargeClickListener and InvestSubmitClickListener
 * reach the activity through investActivity.
 */
class CurrentInvestViewCallback implements IBaseViewCallback {


    ///////////////////////////////////////////////////////////////////////////
    // ViewCallback
    ///////////////////////////////////////////////////////////////////////////
    final CurrentInvestActivity2 investActivity;

    CurrentInvestViewCallback(CurrentInvestActivity2 investActivity2) {
        this.investActivity = investActivity2;
    }

    @Override
    public View onCreateTitle(ViewGroup inflater) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // A null productName gives an empty title instead of formatting the string with null.
        String title = investActivity.productName == null ? "" :
                investActivity.getString(R.string.current_invest_title,
                        investActivity.productName);
        investActivity.getBaseViewContainer().setCenterTitle(title);
        investActivity.getBaseViewContainer().setTitleBarFlag(true);
        // Inflated with no parent, so the layout root's own layout params are not applied here.
        return (ViewGroup) investActivity.getLayoutInflater()
                .inflate(R.layout.activity_current_project_invest, null);
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createErrorView(ViewGroup inflater) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        // Views are bound first because showProjectDetail, called below, writes into them.
        investActivity.userRemainAmountView = (TextView) contentView.findViewById(R.id.tv_user_remount);
        investActivity.maxInvestAmountView =
                (TextView) contentView.findViewById(R.id.tv_max_invest_amount);
        investActivity.amountInput =
                (XNInputRelativeLayout) contentView.findViewById(R.id.edit_input_amount);
        investActivity.tipExplainView = (TextView) contentView.findViewById(R.id.tv_tip_explain);
        investActivity.tipTitleView = (TextView) contentView.findViewById(R.id.tv_tip_title);
        investActivity.tipDateView = (TextView) contentView.findViewById(R.id.tv_tip_date);
        investActivity.submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        contentView.findViewById(R.id.btn_recharge)
                .setOnClickListener(
                        new InvestRechargeClickListener(this));
        contentView.findViewById(R.id.btn_submit)
                .setOnClickListener(
                        new InvestSubmitClickListener(this));

        ///////////////////////////////////////////////////////////////////////////
        // 业务逻辑
        ///////////////////////////////////////////////////////////////////////////
        // 发送该activity的AppTip请求
        AppTipEvents.postTagUpdate(investActivity.simpleName);
        investActivity.pageHelper = new LoadingHelper();
        // A detail from the intent is shown at once and then reloaded quietly. With none, the
        // loading view shows until the response arrives.
        if (investActivity.projectDetail != null) {
            investActivity.showProjectDetail(investActivity.projectDetail);
        }
        investActivity.loadProjectDetail(investActivity.projectDetail == null);
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public void onRefreshData(int refreshType) {
        // Type 1 reloads and keeps the current content, type 0 reloads behind the loading view,
        // and any other type does nothing.
        if (refreshType == 1) {
            investActivity.loadProjectDetail(false);
        } else if (refreshType == 0) {
            investActivity.loadProjectDetail(true);
        }


    }

}

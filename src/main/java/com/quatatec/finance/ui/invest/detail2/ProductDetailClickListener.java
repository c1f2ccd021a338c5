/*
 * Routes taps on the product detail screen: the rate label opens the rate info dialog, the risk
 * label builds and shows a closable dialog with the project's risk tooltip, and any other view id
 * runs the join action. Each tap is bracketed by the tracing engine's enter and exit calls.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.widget.dialog.DialogHelper;

/**
 * 产品详情点击事件监听器
 */
@NBSInstrumented
class ProductDetailClickListener implements View.OnClickListener {
    /**
     * Gives access to the project, the hosting activity, string resources and the screen's own
     * actions.
     */
    final InvestDetailActivity3 detailFragment;

    ProductDetailClickListener(InvestDetailActivity3 detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
            case R.id.annual_rate_text:
                this.detailFragment.showRateInfoDialog(v);
                break;
            case R.id.tv_project_risk:
            {
                DialogHelper.Builder builder = new DialogHelper.Builder();
                builder.setAutoDismiss(true).setBtnId1(1).setBtn1(detailFragment.getString(R.string.common_close)).setTitle("产品风险等级").setMsg(detailFragment.project.productRiskLevelTooltip).setMsgGravity(1);
                // This gravity is the one the dialog is built with, since it replaces the value
                // set in the chain above.
                builder.setMsgGravity(8388611);
                DialogHelper.showDialog(this.detailFragment.mActivity, builder);
                break;
            }
            // Every view id other than the two labels falls through to the join action.
            default:
                this.detailFragment.onJoinClick();
                break;
        }
		NBSEventTraceEngine.onClickEventExit();
	}
}

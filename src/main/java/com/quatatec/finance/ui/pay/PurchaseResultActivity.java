/*
 * Shows the outcome of a successful purchase: the paid amount, the server's finish tip, a button
 * to the cash detail and an optional entry to the user's fixed products. The pay screen starts it
 * for a result, and PurchaseResultViewCallback binds the views, then calls showTitle and
 * bindResult. Back returns RESULT_OK. Both navigation buttons return 1001, finish this screen and
 * switch the main tab.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.factoring.ProjectInvestResponse;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.ordercash.OrderCashActivity;
import com.quatatec.finance.ui.invest.InvestTabActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

@NBSInstrumented
public class PurchaseResultActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    /**
     * Extra keys shared by launch and verifyIntentData.
     */
    private static final String KEY_INVEST_RESPONSE = "projectInvestResponse";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_SHOW = "show";

    private String amount;
    private boolean showItem;

    public TextView tvAmount;
    public TextView tvPurchaseResult;
    public DualIconTxtView itemButton;

    public Button btnSubmit;

    private ProjectInvestResponse investResponse;

    /**
     * show controls whether the fixed-products entry is visible; the response is read back with
     * getSerializable.
     */
    public static void launch(Activity activity, ProjectInvestResponse projectInvestResponse, boolean show, String amount, int requestCode) {
        Intent i = new Intent(activity, PurchaseResultActivity.class);
        i.putExtra(KEY_SHOW, show);
        i.putExtra(KEY_AMOUNT, amount);
        i.putExtra(KEY_INVEST_RESPONSE, projectInvestResponse);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    final void showTitle() {
        getBaseViewContainer().setCenterTitle(getString(R.string.fixed_project_purchase_success_title));
    }

    final void bindResult() {
        // When hidden, the entry's title is still set; only its visibility changes.
        if (!showItem) {
            itemButton.setVisibility(View.GONE);
        }
        itemButton.getTitleView(0).setText(getMyFixedName());
        // The amount string is parsed and formatted as currency before it goes into the HTML
        // template; investFinishTip is also rendered as HTML.
        tvAmount.setText(Html.fromHtml(getString(R.string.fixed_project_purchase_success_amount, FormatUtils.formatCurrency(true, NumberParser.parseDouble(amount)))));
        tvPurchaseResult.setText(Html.fromHtml(investResponse.investFinishTip));
        // The label matches what goToCashDetail does: the order cash list when no detail URL is
        // given, the web detail page otherwise.
        if (TextUtils.isEmpty(investResponse.cashDetailUrl)) {
            btnSubmit.setText(getString(R.string.order_cash_name));
        } else {
            btnSubmit.setText(getString(R.string.fixed_order_cash_detail));
        }
    }

    private String getMyFixedName() {
        return getString(R.string.fixed_purchas_myfixed);
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        investResponse = (ProjectInvestResponse) bundle.getSerializable(KEY_INVEST_RESPONSE);
        amount = bundle.getString(KEY_AMOUNT);
        // A missing show extra defaults to true, so the entry is visible unless the launcher
        // passes false. Launch data without an amount or a response is rejected.
        showItem = bundle.getBoolean(KEY_SHOW, true);
        return (!TextUtils.isEmpty(amount) && investResponse != null);
    }

    @Override
    protected void onClickTitleBack() {
        // Title back goes through onBackPressed, so it returns the same RESULT_OK.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK makes the pay screen finish with RESULT_OK as well.
        setResult(RESULT_OK);
        finish();
    }

    IBaseViewCallback viewCallback = new PurchaseResultViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_submit) {
            goToCashDetail();
        } else if (view.getId() == R.id.btn_item) {
            goToMyInvest();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void goToCashDetail() {
        // An empty URL opens the native order cash screen and records a click; otherwise the URL
        // opens in a web page without a click record.
        if (TextUtils.isEmpty(investResponse.cashDetailUrl)) {
            OrderCashActivity.launch(mActivity);
            ClickStatistics.recordClick("91009");
        } else {

            WebActivity.startMe(mActivity, investResponse.cashDetailUrl);
        }
        // 1001 makes the pay screen pass 1001 on to its own caller and close, so the purchase flow
        // unwinds behind the new page.
        setResult(1001);
        finish();
        PageController.selectTabAnimated(300, false);
    }

    public void goToMyInvest() {
        // Opens the invest tabs on tab "1", then unwinds the flow the same way as goToCashDetail.
        ClickStatistics.recordClick("91010");
        InvestTabActivity.startWithTab(mActivity, "1");
        setResult(1001);
        finish();
        PageController.selectTabAnimated(300, false);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

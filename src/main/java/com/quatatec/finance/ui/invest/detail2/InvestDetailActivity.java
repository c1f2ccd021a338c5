/*
 * Shows one investment project as two vertically paged fragments. DetailViewCallback builds the
 * content and calls requestDetail, which starts an asynchronous InvestApi fetch guarded by the
 * requesting flag. The reply arrives as a BankCall55 event on the main thread in
 * processProjectDetail, which clears the flag and either shows an error or hands the project to
 * both pages. Login and logout broadcasts, refreshes and results from launched screens feed back
 * into requestDetail or into the presenter's amount updates.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall55;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.http.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class InvestDetailActivity extends BaseActivity implements TraceFieldInterface {
    public NBSTraceUnit traceUnit;
    /**
     * DetailViewCallback.onCreateContentView later replaces this with a new Handler.
     */
    protected Handler handler = new Handler();
    /**
     * Sent as the tag argument of every detail request.
     */
    final String logTag = TAG;
    /**
     * Registered in DetailViewCallback.onCreateContentView and unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver = new DetailLoginReceiver(InvestDetailActivity.this);
    private ProjectDetailFragment presenter;
    VerticalPageFragment fragment;
    String productId;
    String productType;
    String productName;
    String productVersion;
    /**
     * True from dispatch until the BankCall55 event arrives; it keeps fetches from overlapping.
     */
    private boolean requesting;
    private com.quatatec.finance.ui.invest.ProjectDetailFragment investFragment;

    /**
     * Both pages are created anew on each call, and fragment must already exist.
     */
    void initFragments() {
        investFragment = new com.quatatec.finance.ui.invest.ProjectDetailFragment();
        presenter = new ProjectDetailFragment();
        fragment.addVerticalPages(presenter, investFragment);
    }

    public static void start(Activity mActivity, String productId, String productType, String productName, int requestCode) {
        Intent intent = new Intent(mActivity, InvestDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch as the first overload, with an added tzdbId extra.
     */
    public static void start(Activity mActivity, String productId, String productType, String productName, int requestCode,String tzdbId) {
        Intent intent = new Intent(mActivity, InvestDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.putExtra("tzdbId", tzdbId);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The only overload that passes productVersion, which requestDetail sends with the fetch.
     */
    public static void start(Activity mActivity, String productId, String productType, String productName, String productVersion, int requestCode) {
        Intent intent = new Intent(mActivity, InvestDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.putExtra("productVersion", productVersion);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Ignored while a fetch is pending or the activity is finishing, so repeated triggers from
     * broadcasts and refreshes collapse into one request. Refresh type 1 passes false and skips
     * the loading view.
     */
    final void requestDetail(boolean showLoading) {
        if (!requesting
                && !isFinishing()) {
            if (showLoading) {
                getBaseViewContainer().showLoading();
            }
            requesting = true;
            InvestApi.fetchProjectDetailByVersion(productId, productType, logTag, productVersion,
                    new ResponseEventDispatcher(new BankCall55()));
        }
    }

    /**
     * Built once with the activity; createBaseViewCallback hands out this same instance.
     */
    IBaseViewCallback viewCallback = new DetailViewCallback(InvestDetailActivity.this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 with RESULT_OK reloads the whole detail after 10 ms while the project
        // status is BID or DEFAULT. Any other status only updates the available amount.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                if (presenter.projectStatus == KeyConstants.ProjectStatus.BID || presenter.projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
                    handler.postDelayed(new DetailRefreshTask(InvestDetailActivity.this, this), 10);
                } else {
                    presenter.updateAvailableAmount();
                }
            }
        } else if (requestCode == 100) {
            // Request code 100 refreshes the available amount whatever the result code.
            presenter.refreshAvailableAmount();
        } else if (requestCode == 101) {
            // Result 1001 is passed on to this activity's caller and the screen closes; any other
            // result reloads the detail.
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                requestDetail(true);
            }
        } else if (requestCode == 111 && resultCode == 111) {
            // Expects data to carry an intent_data bundle with a CostBonusListItem under
            // bundle_data.
            Bundle bundle = data.getBundleExtra("intent_data");
            CostBonusList.CostBonusListItem item = (CostBonusList.CostBonusListItem) bundle.get("bundle_data");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration made while the content view is built.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the tracing agent before calling the superclass.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCall55 event) {
        // The flag is cleared first, so error and finished responses still allow the next request.
        requesting = false;

        Object data = event.result;
        Request request = event.request;
        int error = event.state;

        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }

        // Responses whose request is already finished are dropped, after the flag and refresh
        // state have been handled.
        if (request.isFinished()) {
            return;
        }

        // A non-empty message from getFormattedText shows the error view and stops here.
        String errMsg = CommonUtils.getFormattedText(this, error, data);
        if (!TextUtils.isEmpty(errMsg)) {
            getBaseViewContainer().showError(errMsg);
            return;
        }

        // The cast relies on the error check above having filtered out failures.
        Response<InvestProjectDetail> resp = (Response<InvestProjectDetail>) data;
        getBaseViewContainer().showContent();
        InvestProjectDetail project = resp.data;

        // Both pages get the same project, and the title changes from the launch name to the
        // project's type name.
        presenter.showDetail(project);

        investFragment.setProjectDataByType(project, project.detailUrl, project.id, project.type);
        getBaseViewContainer().setCenterTitle(project.typeName);
    }
}

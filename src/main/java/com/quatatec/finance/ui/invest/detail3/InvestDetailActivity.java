/*
 * Shows one monthly project by stacking an info fragment and a detail fragment in a vertical page
 * layout, then fills both from a single network fetch. requestData starts the fetch, and the reply
 * comes back on the main thread as a MonthlyProjectDetailEvent to processMonthlyProjectDetail.
 * That method shows an error or fills both fragments. The static start helpers put productId in
 * the intent, and verifyIntentData reads it back and rejects an empty id. Results from screens
 * this page opens trigger a reload, or close this page and pass the result on.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.api.result.MonthlyProjectDetailEvent;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.ProjectDetailFragment;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class InvestDetailActivity extends BaseActivity implements TraceFieldInterface {

    VerticalPageFragment dragLayout;
    TextView titleText;
    private String productId;
    private MonthlyProjectDetailInfo detail;
    /**
     * Both fragment fields are created by initModules and used by processMonthlyProjectDetail, so
     * initModules must run before a detail response arrives.
     */
    private MonthlyProjectDetailFragment infoFragment;
    private ProjectDetailFragment detailHelper;

    protected Handler handler = new Handler();
    /**
     * Returned by createBaseViewCallback, so the base activity asks this object, not the activity,
     * for its view callbacks.
     */
    IBaseViewCallback viewCallback = new ProductDetailViewCallback(this);

    public NBSTraceUnit _nbs_trace;

    /**
     * Creates both fragments and adds them in order as the vertical pages: the info page first,
     * then the detail page.
     */
    final void initModules() {
        infoFragment = new MonthlyProjectDetailFragment();
        detailHelper = new ProjectDetailFragment();
        dragLayout.addVerticalPages(infoFragment, detailHelper);
    }

    /**
     * Opens the page for a result. productId is the extra that verifyIntentData checks;
     * productName is passed alongside it.
     */
    public static void start(Activity act, String productId, String productName, int requestCode) {
        Intent i = new Intent(act, InvestDetailActivity.class);
        i.putExtra("productId", productId);
        i.putExtra("productName", productName);
        act.startActivityForResult(i, requestCode);
    }

    /**
     * Same as start, with an extra "tzdbId" string added to the intent.
     */
    public static void startWithTzdb(Activity act, String productId, String productName, int requestCode, String tzdbId) {
        Intent i = new Intent(act, InvestDetailActivity.class);
        i.putExtra("productId", productId);
        i.putExtra("productName", productName);
        i.putExtra("tzdbId", tzdbId);
        act.startActivityForResult(i, requestCode);
    }

    /**
     * Uses startActivity, not startActivityForResult, so the caller gets no result back, and any
     * Context can be used.
     */
    public static void startFromContext(Context ctx, String productId, String productName) {
        Intent i = new Intent(ctx, InvestDetailActivity.class);
        i.putExtra("productId", productId);
        i.putExtra("productName", productName);
        ctx.startActivity(i);
    }

    /**
     * Returns at once if the activity is finishing. Otherwise it can show the loading view and
     * then fetch the detail for productId.
     */
    final void requestData(boolean isShowLoading) {
        Logger.e(TAG, "requestData isShowLoading:" + isShowLoading);

        if (isFinishing()) {
            return;
        } else {
            if (isShowLoading) {
                getBaseViewContainer().showLoading();
            }
            InvestApi.fetchMonthlyProjectDetail(productId,
                    new ResponseEventDispatcher(new MonthlyProjectDetailEvent()));
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    public int getTitleBackground() {
        return getResources().getColor(R.color.detail_title_new_background);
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

        // Request 110 with RESULT_OK reloads and shows the loading view. For request 101, any
        // result other than 1001 reloads quietly. Other request codes are ignored here.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            requestData(true);
        } else if (requestCode == 101) {
            // result 1001 closes this page and passes the result on
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                requestData(false);
            }
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMonthlyProjectDetail(MonthlyProjectDetailEvent event) {
        Response response = (Response) event.result;
        String msg = CommonUtils.getFormattedText(InvestDetailActivity.this, event.state, event.result);

        if (!TextUtils.isEmpty(msg)) {
            getBaseViewContainer().showError(msg);
            return;
        } else {
            getBaseViewContainer().showContent();
            MonthlyProjectDetailInfo detail = (MonthlyProjectDetailInfo) response.data;
            // The detail is kept in a field as well as passed to both fragments.
            this.detail = detail;
            infoFragment.showProjectInfo(detail);
            // The detail page gets the info URL, product id and type from the same detail object.
            detailHelper.setProjectDataByType(detail, detail.detailInfoUrl, detail.productId, detail.type);
        }

    }

    @Override
    protected boolean verifyIntentData(Bundle saveInstance) {
        productId = saveInstance.getString("productId");
        return !TextUtils.isEmpty(productId);
    }
}

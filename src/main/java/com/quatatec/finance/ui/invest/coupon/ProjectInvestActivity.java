/*
 * Shows one invest project's detail as two vertical pages, a CouponDetailFragment and a
 * ProjectDetailFragment, inside a VerticalPageFragment. Callers start it for a result with a
 * product id, type and name, and verifyIntentData rejects it when the id or type is empty.
 * loadProjectDetail asks InvestApi for the detail with a BankCall55 event. processProjectDetail,
 * subscribed on the main thread, either feeds the result to both fragments or shows an error.
 * Results from child screens either pass a result code up and finish, or trigger a reload.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall55;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.ProjectDetailFragment;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.XNTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ProjectInvestActivity extends BaseActivity implements TraceFieldInterface {

    public NBSTraceUnit traceUnit;
    private XNTitleBar titleBar;
    private String productId;
    private String productType;
    /**
     * This is passed as the tag on every fetchProjectDetail request.
     */
    final String logTag = TAG;
    VerticalPageFragment contentFragment;
    private CouponDetailFragment detailFragment;
    private ProjectDetailFragment investFragment;
    /**
     * ProjectViewCallback.onCreateContentView replaces this handler, and the delayed refresh in
     * onActivityResult posts to whichever instance is current.
     */
    protected Handler handler = new Handler();

    /**
     * contentFragment must already be set; ProjectViewCallback assigns it before calling here.
     * detailFragment is passed to addVerticalPages ahead of investFragment.
     */
    final void initFragments() {
        investFragment = new ProjectDetailFragment();
        detailFragment = new CouponDetailFragment();
        contentFragment.addVerticalPages(detailFragment, investFragment);
    }

    /**
     * Only productId and productType are checked by verifyIntentData; productName is used only for
     * the title.
     */
    public static void start(final Activity activity, final String productId, final String productType, final String productName, final int requestCode) {
        final Intent intent = new Intent(activity, ProjectInvestActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This does the same as start and also adds a tzdbId extra, which nothing in this class reads.
     */
    public static void startWithTzdb(Activity activity, String productId, String productType, String productName, int requestCode, String tzdbId) {
        Intent intent = new Intent(activity, ProjectInvestActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.putExtra("tzdbId", tzdbId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Both product fields must be non-empty. For example, type "x" with a null id returns false.
     * The two values are kept for every later detail request.
     */
    @Override
    protected boolean verifyIntentData(Bundle savedInstanceState) {
        productType = savedInstanceState.getString("productType");
        productId = savedInstanceState.getString("productId");
        return !TextUtils.isEmpty(productType) && !TextUtils.isEmpty(productId);
    }

    final void loadProjectDetail(final boolean showLoading) {
        // A finishing activity starts no request, which covers a delayed refresh that arrives
        // late.
        if (isFinishing()) {
            return;
        }
        // False skips the loading view; ProjectViewCallback passes false for refresh code 1.
        if (showLoading) {
            getBaseViewContainer().showLoading();
        }
        // The BankCall55 wrapped here is the event type processProjectDetail subscribes to.
        InvestApi.fetchProjectDetail(productId, productType, logTag, new ResponseEventDispatcher(new BankCall55()));
    }
    @Override
    protected boolean isNeedLogin() {
        return false;
    }
    /**
     * The callback is created at field initialization, so it exists before createBaseViewCallback
     * is asked for it.
     */
    IBaseViewCallback viewCallback = new ProjectViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 101, result codes 1000 and 1001 are passed on to this activity's caller and
        // close the screen. Any other result reloads the detail with the loading view.
        if (requestCode == 101) {
            if (resultCode == 1001|| resultCode == 1000) {
                setResult(resultCode);
                finish();
            } else {
                loadProjectDetail(true);
            }
        } else if (requestCode == 110) {
            // For request 110, the detail reloads only on RESULT_OK while the detail fragment's
            // status is BID or DEFAULT. RefreshTask runs loadProjectDetail(true) after a 10 ms
            // delay on the handler.
            if (resultCode == Activity.RESULT_OK && (KeyConstants.ProjectStatus.BID == detailFragment.status || KeyConstants.ProjectStatus.DEFAULT == detailFragment.status)) {
                this.handler.postDelayed(new RefreshTask(this, this), 10);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(final BankCall55 responseWrapper) {
        final Object response = responseWrapper.result;
        final Request request = responseWrapper.request;
        final int errorCode = responseWrapper.state;
        // When a refresh is in progress, refresh() is called on the container before the outcome
        // is handled, whatever that outcome is.
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // Events for requests already marked finished are ignored.
        if (!request.isFinished()) {
            // A non-empty message formatted from the error code and response means failure and
            // shows the error view. An empty message means success.
            final String errorMessage = CommonUtils.getFormattedText(this, errorCode, response);
            if (!TextUtils.isEmpty(errorMessage)) {
                getBaseViewContainer().showError(errorMessage);
            } else {
                // On success the response is cast to Response and its data to InvestProjectDetail,
                // and both fragments receive the same detail object.
                final Response detailResponse = (Response) response;
                getBaseViewContainer().showContent();
                final InvestProjectDetail detail = (InvestProjectDetail) detailResponse.data;
                detailFragment.loadDetail(detail);
                investFragment.setProjectDataByType(detail, detail.detailUrl, detail.id, detail.type);
            }
        }
    }

    /**
     * Returning true makes the base activity use the event bus, which processProjectDetail depends
     * on.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * This and the next three overrides report lifecycle events to the tracing library before
     * calling the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

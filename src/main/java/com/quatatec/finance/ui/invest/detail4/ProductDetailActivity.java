/*
 * Hosts a product detail screen made of two vertically paged fragments: a wealth summary page
 * above a project info page. The base activity builds the screen through ProductViewCallback. That
 * callback inflates the container, adds the paging fragment, calls setupContent and then sends the
 * first requestData. requestData fires a detail request whose result comes back as a BankCall55
 * event on the main thread. processProjectDetail then hands the detail to both pages. The loading
 * flag makes requestData do nothing while a request is in flight.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall55;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.ProjectDetailFragment;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资理财详情
 */
@Deprecated
@NBSInstrumented
public class ProductDetailActivity extends BaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set in verifyIntentData from the intent's productId extra. A missing or empty id makes
     * verification fail.
     */
    private String productId;

    /**
     * True from the moment a request is sent until its response event arrives; requestData is
     * skipped while it is set.
     */
    private boolean loading;
    TextView titleView;
    /**
     * Assigned in the view callback's onCreateContentView before setupContent runs, and
     * setupContent adds both pages to it.
     */
    VerticalPageFragment contentFragment;
    private WealthDetailFragment contentView;

    private ProjectDetailFragment infoView;


    /**
     * Opens the screen for a result, so the caller gets requestCode back. productName becomes the
     * title text in the view callback's onInit.
     */
    public static void start(Activity activity, String productId, String productName, int requestCode) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        productId = bundle.getString("productId");
        return !TextUtils.isEmpty(productId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 110 with RESULT_OK reloads the detail with the loading view shown.
        if(requestCode == 110 && resultCode == Activity.RESULT_OK) {
            requestData(true);
            return;
        }
        // For request code 101, a result of 1001 is passed on to this screen's caller and the
        // screen closes. Any other result reloads without the loading view.
        if(requestCode == 101) {
            if(resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                requestData(false);
            }
        }
    }

    // region 生命周期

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

    // endregion

    // region 网络

    final void requestData(boolean isShowLoading) {
        Logger.e(TAG, "requestData isShowLoading:" + isShowLoading);
        // Skipped while an earlier request is pending or the activity is finishing, so repeated
        // pulls do not send a second request.
        if (loading || isFinishing()) {
            return;
        }
        if (isShowLoading) {
            getBaseViewContainer().showLoading();
        }
        loading = true;
        // The response is posted as a BankCall55 event, which processProjectDetail handles.
        InvestApi.fetchProjectDetail(productId, "FLEX", TAG, new ResponseEventDispatcher(new BankCall55()));
    }

    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCall55 call) {
        // Cleared first, whatever the outcome, so that a later refresh can send a new request.
        loading = false;
        Object rawObj = call.result;
        Request req = call.request;
        int state = call.state;
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // The response is handled only when the request is not marked finished. The formatted text
        // for the state and result decides between the error view and the content.
        if (!req.isFinished()) {
            String errorMsg = CommonUtils.getFormattedText(this, state, rawObj);
            if (!TextUtils.isEmpty(errorMsg)) {
                getBaseViewContainer().showError(errorMsg);
            } else {
                // An empty error text is taken as success, so the raw result is cast to a detail
                // response. Both pages receive the same detail object, which must not be null
                // here.
                Response<InvestProjectDetail> response = (Response<InvestProjectDetail>) rawObj;
                getBaseViewContainer().showContent();
                InvestProjectDetail project = response.data;
                contentView.showDetail(project);
                infoView.setProjectDataByType(project, project.detailUrl, project.id, project.type);
            }
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public int getTitleBackground() {
        return getResources().getColor(R.color.detail_title_new_background);
    }

    @Override
    protected boolean isNeedLogin() {
        // The screen opens without requiring login.
        return false;
    }

    /**
     * Built once with this activity and returned from every createBaseViewCallback call.
     */
    private IBaseViewCallback viewCallback = new ProductViewCallback(this);
    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Must run after contentFragment is assigned. It creates the two pages and adds them in order,
     * wealth summary first. Until it runs, contentView and infoView are null, and
     * processProjectDetail uses both.
     */
    final void setupContent() {
        contentView = new WealthDetailFragment();
        infoView = new ProjectDetailFragment();

        contentFragment.addVerticalPages(contentView, infoView);
    }
}

/*
 * Hosts the detail view of a fixed-term product on two vertical pages: a detail fragment and a
 * group fragment. The product id is read in checkArguments. requestData fetches details through
 * InvestApi, and the reply reaches processProjectDetail over the event bus, where it fills both
 * fragments. isRequesting stops overlapping fetches. onActivityResult re-fetches after login or
 * investing, or forwards a result and finishes. The lifecycle overrides report to the NBS tracing
 * agent.
 */
package com.quatatec.finance.ui.invest.wealth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.ProjectDetailGroupFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定期理财详情
 */
@NBSInstrumented
public class WealthDetailInfoActivity extends XNBaseActivity implements TraceFieldInterface {

    /**
     * Starts for a result, so the caller's onActivityResult later receives requestCode; the extras
     * are the keys checkArguments and the fragments read.
     */
    public static void start(Activity context, String productId, String productName, int requestCode) {
        Intent intent = new Intent(context, WealthDetailInfoActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 项目id
     */
    private String productId;

    /**
     * 状态，当前正在请求中
     */
    private boolean isRequesting;

    //view callback
    private IBaseViewCallback viewCallback = new WealthDetailViewCallback(this);

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean checkArguments(Bundle savedInstanceState) {
        // A missing or empty productId makes checkArguments return false.
        productId = savedInstanceState.getString("productId");
        return !TextUtils.isEmpty(productId);
    }

    TextView titleView;

    private WealthProjectDetailInfoFragment detailFragment;
    private ProjectDetailGroupFragment detailGroupFragment;
    VerticalPageFragment containerFragment;

    /**
     * containerFragment must already be set. Pages are added with the detail page first and the
     * group page second.
     */
    final void initFragments() {
        detailFragment = new WealthProjectDetailInfoFragment();
        detailGroupFragment = new ProjectDetailGroupFragment();
        containerFragment.addVerticalPages(detailFragment, detailGroupFragment);
    }

    void requestData(boolean isShowLoading) {
        Logger.e(simpleName, "requestData isShowLoading:" + isShowLoading);
        // Skips the call while a fetch is in flight or the activity is finishing.
        if (isRequesting || this.isFinishing()) {
            return;
        }
        if (isShowLoading) {
            getContentDelegate().showLoading();
        }
        // Set before the call and cleared at the top of processProjectDetail, so a failed reply
        // also frees the next request.
        isRequesting = true;
        InvestApi.fetchProjectDetail(productId, "FLEX", this.simpleName, new EventCallback(new MessageEvent.ProjectDetailResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(MessageEvent.ProjectDetailResponseEvent responseEvent) {
        // Cleared before any early return, so every reply allows a new fetch.
        isRequesting = false;
        Object obj = responseEvent.result;
        Request request = responseEvent.request;
        int state = responseEvent.state;
        //show content
        if (getContentDelegate().isRefreshing()) {
            // Only a pull-to-refresh in progress is ended here; the loading, error and content
            // states are set further down.
            getContentDelegate().refresh();
        }

        // When the Request reports it is finished, the reply is dropped without showing an error
        // or content.
        if (request.isFinished()) {
            return;
        }

        // A non-empty message means the call failed; the error view is shown and the fragments are
        // left unchanged.
        String msg = ErrorMessageUtils.getErrorMessage(this, state, obj);
        if (!TextUtils.isEmpty(msg)) {
            getContentDelegate().showError(msg);
            return;
        }

        Response<InvestProjectDetail> baseModel = (Response<InvestProjectDetail>) obj;

        //just show view content
        getContentDelegate().showContent();
        InvestProjectDetail info = baseModel.data;
        // Both fragments must exist, so initFragments has to run before any reply arrives.
        detailFragment.updateDetail(info);
        detailGroupFragment.updateProduct(info, info.detailUrl, info.id, info.type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login (110), details are re-fetched with the loading view. After
        // investing (101), a result of 1001 is passed to this activity's caller and the activity
        // closes. Any other result triggers a quiet re-fetch without the loading view.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            requestData(true);
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();//finish self
            } else {
                //just reshresh again.
                requestData(false);
            }
        }
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.detail_title_new_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate; the other lifecycle hooks below report to the agent
        // before or after calling super.
        NBSTraceEngine.startTracing(getClass().getName());
    }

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

/*
 * Shows a current product's detail as two vertically paged fragments, a summary page and an info
 * page, filled from the invest API. Callers start it through the static launchers, which put
 * productId, productType and productName into the intent, and verifyIntentData reads them back.
 * CurrentProjectViewCallback builds the title and contentFragment, calls initModules and then the
 * first requestData. Each fetch is answered by a BankCall53 event handled on the main thread in
 * processCurrentProjectDetail, which fills both pages or shows an error.
 */
package com.quatatec.finance.ui.invest.current;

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
import com.quatatec.finance.core.api.model.CurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall53;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.ProjectDetailFragment;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class CurrentProjectDetailActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Set from the intent extras in verifyIntentData; productType and productId go into every
     * fetch.
     */
    private String productId;
    private String productName;
    private String productType;

    /**
     * Assigned by the view callback when the title bar is inflated and set to the product name in
     * its onInit.
     */
    TextView titleText;
    VerticalPageFragment contentFragment;

    public NBSTraceUnit traceUnit;

    /**
     * Both pages are created in initModules and filled in processCurrentProjectDetail, which
     * assumes they already exist.
     */
    private CurrentProjectHomeFragment summaryView;
    private ProjectDetailFragment infoView;

    protected Handler handler = new Handler();

    /**
     * Built during construction with this activity; it writes titleText, contentFragment and
     * handler back into the activity.
     */
    IBaseViewCallback viewCallback = new CurrentProjectViewCallback(this);

    /*
        添加项目详情页面

     */
    final void initModules(){
        summaryView = new CurrentProjectHomeFragment();
        infoView = new ProjectDetailFragment();
        // contentFragment must already be non-null here; the view callback assigns it just before
        // calling this.
        contentFragment.addVerticalPages(summaryView, infoView);
    }

    public static void launchForResult(Activity activity, String productId, String productType, String productName, int requestCode){
        Intent it = new Intent(activity, CurrentProjectDetailActivity.class);
        it.putExtra("productId", productId);
        it.putExtra("productType", productType);
        it.putExtra("productName", productName);
        activity.startActivityForResult(it, requestCode);
    }

    public static void launchForResultWithTzdb(Activity activity, String productId, String productType, String productName, int requestCode,String tzdbId) {
        Intent it = new Intent(activity, CurrentProjectDetailActivity.class);
        it.putExtra("productId", productId);
        it.putExtra("productType", productType);
        it.putExtra("productName", productName);
        it.putExtra("tzdbId", tzdbId);

        activity.startActivityForResult(it, requestCode);
    }

    public static void launch(Context context, String productId, String productType, String productName){
        Intent it = new Intent(context, CurrentProjectDetailActivity.class);
        it.putExtra("productId", productId);
        it.putExtra("productType", productType);
        it.putExtra("productName", productName);
        context.startActivity(it);
    }


    /**
     * Skips the fetch once the activity is finishing; true shows the container's loading state
     * first, false skips it, as used for silent reloads.
     */
    final void requestData(boolean isShowLoading){
        Logger.e(TAG, "requestData isShowLoading:"+ isShowLoading);
        if(isFinishing()) return;
        if(isShowLoading) getBaseViewContainer().showLoading();
        // A fresh BankCall53 is wrapped for each call, and the reply is handled by
        // processCurrentProjectDetail.
        InvestApi.fetchCurrentProjectDetail(productType, productId, new ResponseEventDispatcher(new BankCall53()));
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
    protected boolean verifyIntentData(Bundle bundle) {
        productType = bundle.getString("productType");
        productId = bundle.getString("productId");
        productName = bundle.getString("productName");
        // Only productType is required: null or empty returns false, while a missing productId or
        // productName is accepted.
        if(TextUtils.isEmpty(productType)) return false;
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 110 reloads with the loading view only on RESULT_OK; code 101 with result 1001
        // passes 1001 on to this activity's caller and closes it, and any other result for 101
        // reloads without the loading view.
        if(requestCode == 110){
            if(resultCode == Activity.RESULT_OK){
                requestData(true);
            }
        } else if(requestCode == 101){
            if(resultCode == 1001){
                setResult(resultCode);
                finish();
            } else {
                requestData(false);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processCurrentProjectDetail(BankCall53 event){
        int eventType = event.state;
        Object result = event.result;
        Request request = event.request;
        // Done before the other checks, so it happens even when the reply is then dropped.
        if(getBaseViewContainer().isRefreshing()){
            getBaseViewContainer().refresh();
        }
        if(request.isFinished()) return;
        // A non-empty message from CommonUtils marks the state or result as an error; it is shown
        // instead of the content and the pages keep their old data.
        String errorMsg = CommonUtils.getFormattedText(this, eventType, result);
        if(!TextUtils.isEmpty(errorMsg)){
            getBaseViewContainer().showError(errorMsg);
            return;
        }
        // From here the result is taken to be a Response whose data is a CurrentProjectDetailInfo;
        // the info page also gets productType from the intent.
        Response response = (Response)result;
        getBaseViewContainer().showContent();
        CurrentProjectDetailInfo info = (CurrentProjectDetailInfo) response.data;
        summaryView.setProjectDetail(info);
        infoView.setProjectDataByType(info, info.detailInfoUrl, info.productId,productType);
    }
}

/*
 * Shows one investment project's detail in two vertical pages, a header and an info fragment.
 * DetailViewCallback2 builds the view and reads the product fields; loadProjectDetail then sends a
 * fetch whose result arrives as a BankCall55 event in processProjectDetail, which fills both pages
 * or shows an error. The isRequesting flag, set before sending and cleared on every event, keeps
 * at most one fetch in flight. Login, logout, pull-to-refresh and returns from launched screens
 * all re-enter through loadProjectDetail.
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
import com.quatatec.finance.core.api.model.NormProject;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class InvestDetailActivity2 extends BaseActivity implements TraceFieldInterface {

    /**
     * True from sending a fetch until its BankCall55 event arrives; while it is set,
     * loadProjectDetail does nothing.
     */
    private boolean isRequesting;
    private ProjectDetailFragment projectInfo;
    private ProjectDetailFragment2 projectHeader;
    VerticalPageFragment fragment;
    /**
     * Filled by DetailViewCallback2 from the intent URI or extras and passed on each fetch.
     */
    String productId;
    String productType;
    String productVersion;
    String productName;
    protected Handler handler = new Handler();
    /**
     * Passed as the tag of each detail fetch.
     */
    final String logTag = TAG;

	public NBSTraceUnit _nbs_trace;
    /**
     * Created with the field initializers, so it holds this activity before any lifecycle callback
     * runs.
     */
    IBaseViewCallback viewCallback = new DetailViewCallback2(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    void initComponents(){
        projectInfo = new ProjectDetailFragment();
        projectHeader = new ProjectDetailFragment2();
        fragment.addVerticalPages(projectHeader, projectInfo);
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * The extras written here are the ones DetailViewCallback2 reads when no data URI is present;
     * reqCode comes back in onActivityResult.
     */
    public static void start(Activity activity, String productId, String productType, String productName, int reqCode) {
        Intent intent = new Intent(activity, InvestDetailActivity2.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startWithTzdbId(Activity activity, String productId, String productType, String productName, int reqCode, String tzdbId) {
        Intent intent = new Intent(activity, InvestDetailActivity2.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.putExtra("tzdbId", tzdbId);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * The version extra becomes productVersion and is sent with each fetch.
     */
    public static void startWithVersion(Activity activity, String productId, String productType, String productName, String version, int reqCode) {
        Intent intent = new Intent(activity, InvestDetailActivity2.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.putExtra("productVersion", version);
        activity.startActivityForResult(intent, reqCode);
    }
    
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCall55 event){
        // Cleared first so that any result, even a finished or failed one, lets the next load
        // through.
        isRequesting = false;
        Object result = event.result;
        Request request = event.request;
        int what = event.state;
        // Ends a running pull-to-refresh whatever the outcome.
        if(getBaseViewContainer().isRefreshing()){
            getBaseViewContainer().refresh();
        }
        if(request.isFinished()){
            return;
        }
        // A non-empty message means the response is an error to show; an empty one means result is
        // a Response carrying a NormProject.
        String msg = CommonUtils.getFormattedText(this, what, result);
        if(!TextUtils.isEmpty(msg)){
        	getBaseViewContainer().showError(msg);
        }else{
            NormProject data = (NormProject) ((Response)result).data;
            projectHeader.setProject(data);
            projectInfo.setProjectData(data);

            getBaseViewContainer().showContent();
            //  将标题设置为项目标题
            if ("TRANSFER".equals(productType)) {
            	getBaseViewContainer().setCenterTitle(data.name);
            }
        }
    }
    
    @Override
    protected boolean isUseEventBus() {
        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 110 succeeds, a project in BID or COUNT status is reloaded after a 10 ms
        // delay through DetailRefreshTask2; other statuses refresh only the balance.
        if(requestCode == 110 && resultCode == Activity.RESULT_OK){
            if(projectHeader.status == KeyConstants.NormProjectStatus.BID ||
                    projectHeader.status == KeyConstants.NormProjectStatus.COUNT){
                //  等待10毫秒后重新加载标信息
                handler.postDelayed(new DetailRefreshTask2(this, this), 10);
            }else{
                //  其他状态只刷新余额.
                projectHeader.refreshBalance();
            }
        }else if(requestCode == 100){
            //  刷新用户账户信息.
            projectHeader.refreshAccounts();
        }else if(requestCode == 101){
            // Result 1001 is passed back to the caller and the screen closes without reloading.
            if (resultCode == 1001) {
                //  将返回码同样返回给上一个界面.
                setResult(resultCode);
                finish();
                return;
            }
            //  重新加载标的信息
            loadProjectDetail(true);
        }else if(requestCode == 111 && resultCode == 111 ){
            CostBonusList.CostBonusListItem item = (CostBonusList.CostBonusListItem) data.getBundleExtra("intent_data").get("bundle_data");
        }
    }
    
    final void loadProjectDetail(boolean showAnim) {
        // Calls made while a fetch is pending or after finishing are dropped, so a second refresh
        // never sends a duplicate request.
        if(isRequesting || isFinishing()){
            return;
        }
        // With showAnim false the current content stays visible, as for a pull refresh.
        if(showAnim){
        	getBaseViewContainer().showLoading();
        }   
        isRequesting = true;
        InvestApi.fetchNormProjectDetail(productId, productType, logTag, productVersion,
                new ResponseEventDispatcher(new BankCall55()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mActivity);
        // Matches the registration made in DetailViewCallback2.onCreateContentView.
        lbm.unregisterReceiver(loginReceiver);
    }
    
	/**
     * Receives login and logout broadcasts.
     */
    BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports to the tracing agent before calling the
        // superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
    
}

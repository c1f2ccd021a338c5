/*
 * Shows one investment project's detail page as two vertical pages, an info fragment above a group
 * fragment, filled from a single fetched detail response. requestData starts the fetch, guarded by
 * requestPending; the response comes back on the main thread as an event to processProjectDetail,
 * which clears the flag, shows an error or the content, pushes the detail to both fragments and
 * sets the title. onActivityResult routes results from child screens by request code to balance
 * refreshes, a reload or finishing, and a local broadcast receiver reloads after a short delay.
 * The lifecycle overrides also report start, stop and create events to the tracing agent.
 */
package com.quatatec.finance.ui.invest.general;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.ProjectDetailGroupFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class GeneralProjectDetailActivity extends XNBaseActivity implements TraceFieldInterface {


    private GeneralProjectDetailInfoFragment infoFragment;
    private ProjectDetailGroupFragment groupFragment;
    /**
     * productId and productType are sent with every fetch in requestData.
     */
    String productId;
    String productType;
    String productName;

    /**
     * Set when a fetch is issued and cleared when any response event arrives, so overlapping
     * fetches are dropped.
     */
    private boolean requestPending;
    /**
     * Created while the activity is constructed on the main thread, so delayed tasks posted here
     * run on the main thread.
     */
    protected Handler handler = new Handler();

    VerticalPageFragment containerFragment;

    /**
     * 打开项目详情页
     */
    public static void start(Activity activity, String productId, String productType, String productName, int requestCode) {
        // Started for a result, so the request code can bring this page's result back to the
        // caller.
        Intent intent = new Intent(activity, GeneralProjectDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithTzdbId(Activity activity, String productId, String productType, String productName,
                                       int requestCode, String tzdbId)
    {
        Intent intent = new Intent(activity, GeneralProjectDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        // Same as start, with the extra tzdbId value added under its own key.
        intent.putExtra("tzdbId", tzdbId);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Tag attached to each fetch made by this activity.
     */
    final String requestTag = simpleName;
    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Both first show and reload fetch the project detail.
     */
    IBaseViewCallback viewCallback = new DetailViewCallback(this);

    /**
     * containerFragment must be set before this runs, and it must run before any response arrives,
     * since processProjectDetail uses both fragments. The info page is added first, the group page
     * second.
     */
    final void initFragments() {
        groupFragment = new ProjectDetailGroupFragment();
        infoFragment  = new GeneralProjectDetailInfoFragment();
        containerFragment.addVerticalPages(infoFragment, groupFragment);

    }

    /**
     * This method fetches the project detail. Calls are dropped while a request
     * is pending or the activity is finishing. A true argument shows a full-page loading view
     * first.
     */
    void requestData(boolean isUpdateAll) {
        if (!requestPending) {
            if (!isFinishing()) {
                if (isUpdateAll) {
                    getContentDelegate().showLoading();
                }
                // Set before the fetch call, so a second call made before the response is dropped.
                requestPending = true;
                InvestApi.fetchProjectDetail(productId, productType, requestTag, new EventCallback(new MessageEvent.ProjectDetailResponseEvent()));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(MessageEvent.ProjectDetailResponseEvent event) {
        // Cleared first, on failure as well as success, so a later reload is not blocked.
        requestPending = false;
        Object obj = event.result;
        Request request = event.request;
        int state = event.state;
        // Runs before the result checks, so it happens on every response.
        if (getContentDelegate().isRefreshing()){
            getContentDelegate().refresh();
        }

        // Nothing is shown when the request reports itself finished; only the flag reset and
        // refresh above take effect.
        if (!request.isFinished()) {
            String errorStr = ErrorMessageUtils.getErrorMessage(this, state, obj);
            // An empty message means success, and only then is the result cast to Response holding
            // an InvestProjectDetail.
            if (!TextUtils.isEmpty(errorStr)) {
                getContentDelegate().showError(errorStr);
            } else {
                Response response = (Response) obj;
                //隐藏进度条
                getContentDelegate().showContent();
                InvestProjectDetail result = (InvestProjectDetail) response.data;
                infoFragment.loadProjectDetail(result);
                // The group page gets the detail plus its URL, id and type as separate arguments.
                groupFragment.updateProduct(result, result.detailUrl, result.id, result.type);
                getContentDelegate().setCenterTitle(result.typeName);
            }
        }
    }

    @Override
    protected boolean requiresLogin() {//不需要登录
        return false;
    }

    @Override
    protected boolean isStatusBarTransparent() {//设置状态栏颜色为透明
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful result for code 110, a project in BID or DEFAULT status refreshes its
        // balance after a 10 ms delay; any other status refreshes at once.
        if (requestCode == 110 && resultCode == RESULT_OK){
            if (infoFragment.projectStatus == KeyConstants.ProjectStatus.BID || infoFragment.projectStatus == KeyConstants.ProjectStatus.DEFAULT){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoFragment.refreshAvailableBalance();
                    }
                },10);
            }else{
                infoFragment.refreshAvailableBalance();
            }
        }else if(requestCode == 100){
            // Code 100 updates the balance whatever the result code is.
            infoFragment.updateAvailableBalance();
        }else if (requestCode == 101){
                // Result 1001 is passed up to this activity's caller and the page closes; any
                // other result reloads the whole page with the loading view.
                if (resultCode == 1001){
                    setResult(resultCode);
                    finish();
                }else{
                    requestData(true);
                }
        }else if(requestCode == 111 && resultCode == 111){
            // For code 111 with result 111, data must be non-null and carry a bundle under
            // "intent_data" holding the item under "bundle_data".
            Bundle bundle = data.getBundleExtra("intent_data");
            CostBonusList.CostBonusListItem bonusListItem = (CostBonusList.CostBonusListItem) bundle.get("bundle_data");

        }
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waits 200 ms, then reloads the full page; requestData still drops the call while a
            // fetch is pending or the activity is finishing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData(true);
                }
            }, 200);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after the base class has finished onCreate.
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
        // Start and stop are reported before the base class runs its own handling.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

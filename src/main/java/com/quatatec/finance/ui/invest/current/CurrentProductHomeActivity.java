/*
 * Detail screen for one current product. It reads productType, productId and productName from its
 * launch extras, requests the detail from InvestApi and hands the answer to two vertical pages: an
 * info page and a detail group page. requestData sends a CurrentProjectDetailResponseEvent through
 * EventCallback, and processCurrentProjectDetail receives it on the main thread, switches between
 * the loading, error and content views, and updates both fragments. onActivityResult reloads the
 * detail after a login or after the invest screen returns, and the remaining lifecycle overrides
 * report to the NBS trace engine and application state monitor around the base class calls.
 */
package com.quatatec.finance.ui.invest.current;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.CurrentProjectDetailInfo;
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

@NBSInstrumented
public class CurrentProductHomeActivity extends XNBaseActivity implements TraceFieldInterface{
    protected Handler handler = new Handler();
    private String productId;
    private String productName;
    private String productType;
    TextView titleView;
    VerticalPageFragment containerFragment;
    private CurrentProductHomeInfoFragment infoFragment;
    private ProjectDetailGroupFragment detailGroupFragment;

    /**
     * One instance is built with the activity and returned on every createViewCallback call.
     */
    IBaseViewCallback viewCallback = new ProductHomeViewCallback(this);

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        productType = bundle.getString("productType");
        productId = bundle.getString("productId");
        productName = bundle.getString("productName");
        // Only productType is required; a missing productId or productName is still accepted here
        // and passed on as null.
        return !TextUtils.isEmpty(productType);
    }

    @Override
    protected boolean requiresLogin() {
        // The page opens for guests; the info fragment's invest button sends them to login
        // instead.
        return false;
    }

    /**
     * The three start helpers write the same extras that checkArguments and
     * CurrentProductHomeInfoFragment.onCreateView read; the first two start for a result, so the
     * caller receives what onActivityResult passes up.
     */
    public static void start(Activity activity, String productId, String productType, String productName, int requestCode) {
        Intent intent = new Intent(activity, CurrentProductHomeActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithTzdbId(Activity activity, String productId, String productType, String productName, int requestCode, String tzdbId) {
        Intent intent = new Intent(activity, CurrentProductHomeActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.putExtra("tzdbId", tzdbId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchFromContext(Context context, String productId, String productType, String productName) {
        Intent intent = new Intent(context, CurrentProductHomeActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        context.startActivity(intent);
    }

    /**
     * containerFragment must already be set; the info page is added first, then the detail group
     * page.
     */
    final void initFragments() {
        infoFragment = new CurrentProductHomeInfoFragment();
        detailGroupFragment = new ProjectDetailGroupFragment();
        containerFragment.addVerticalPages(infoFragment, detailGroupFragment);
    }

    // requests the product detail, optionally showing the loading view
    void requestData(boolean isShowLoading) {
        Logger.e(simpleName, "requestData isShowLoading:" + isShowLoading);
        // A finishing activity sends no request, so no response event is produced for a screen
        // that is closing.
        if (this.isFinishing()) {
            return;
        }
        if (isShowLoading) {
            getContentDelegate().showLoading();
        }
        // The response arrives later as an event on the bus, not as a return value, and
        // processCurrentProjectDetail handles it.
        InvestApi.fetchCurrentProjectDetail(productType, productId, new EventCallback(new MessageEvent.CurrentProjectDetailResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processCurrentProjectDetail(MessageEvent.CurrentProjectDetailResponseEvent event) {
        int state = event.state;
        Object result = event.result;
        Request request = event.request;

        // The loading view is hidden first, so an ignored or failed response does not leave it
        // showing.
        if (getContentDelegate().isLoadingVisible()) {
            getContentDelegate().showContent();
        }

        // A request marked finished is dropped before any error or data is shown.
        if (request.isFinished()) {
            return;
        }

        // A non-empty message covers both failed calls and error results; only when it is empty is
        // result treated as a Response holding CurrentProjectDetailInfo.
        String errorMsg = ErrorMessageUtils.getErrorMessage(CurrentProductHomeActivity.this, state, result);
        if (!TextUtils.isEmpty(errorMsg)) {
            getContentDelegate().showError(errorMsg);
            return;
        }

        Response response = (Response) result;
        getContentDelegate().showContent();
        CurrentProjectDetailInfo info = (CurrentProjectDetailInfo) response.data;
        // The info fragment may not have its views yet; in that case showProjectDetail queues the
        // render.
        infoFragment.showProjectDetail(info);
        detailGroupFragment.updateProduct(info, info.detailInfoUrl, info.productId, productType);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 matches the login screen started by the info fragment's invest button;
        // a successful login reloads with the loading view so the button reflects the signed-in
        // state.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            requestData(true);
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                requestData(false);
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.detail_title_new_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
    	NBSTraceEngine.startTracing(this.getClass().getName());    			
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
	public void onStart(){
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}
	@Override
	public void onStop(){
	   NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
	   super.onStop();
	}
	
}

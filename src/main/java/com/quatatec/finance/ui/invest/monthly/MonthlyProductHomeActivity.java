/*
 * Shows one monthly product's detail screen, with a top info page stacked above a detail group
 * inside a vertical pager. Callers open it with the static start methods, which pass productId as
 * an extra; checkArguments reads it back and rejects an empty id. requestData asks the server for
 * the detail. processMonthlyProjectDetail receives the reply on the main thread and either shows
 * an error or hands the data to both fragments, so initFragments must have run first. Results from
 * screens it opened trigger a reload or close it, and the lifecycle methods report to the tracing
 * agent.
 */
package com.quatatec.finance.ui.invest.monthly;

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
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.ProjectDetailGroupFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class MonthlyProductHomeActivity extends XNBaseActivity implements TraceFieldInterface {
    // view
    TextView titleView;
    /**
     * Must be set before initFragments runs, since that method adds both pages to it.
     */
    VerticalPageFragment containerFragment;

    private ProjectDetailGroupFragment detailGroupFragment; // 定制详情组合fragment
    private MonthlyProductHomeInfoFragment homeInfoFragment; // 定制顶部view

    // data
    private String productId;
    private MonthlyProjectDetailInfo productDetail; // 定制详情对象

    protected Handler handler = new Handler();
    /**
     * Built when the activity is constructed and returned by createViewCallback.
     */
    IBaseViewCallback viewCallback = new ActivityViewCallback(this);

    /**
     * from becomes the request code, so the caller's onActivityResult receives that value back;
     * the list screen passes 0.
     */
    public static void start(Activity activity, String id, String productName, int from) {
        Intent intent = new Intent(activity, MonthlyProductHomeActivity.class);
        intent.putExtra("productId", id);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, from);
    }

    /**
     * Sends the same extras as start, plus tzdbId.
     */
    public static void startWithTzdb(final Activity activity, String id, String productName,
                                     int from, String tzdb) {
        Intent intent = new Intent(activity, MonthlyProductHomeActivity.class);
        intent.putExtra("productId", id);
        intent.putExtra("productName", productName);
        intent.putExtra("tzdbId", tzdb);
        activity.startActivityForResult(intent, from);
    }

    /**
     * Uses startActivity, so no result is returned to the caller.
     */
    public static void startFromContext(final Context context,
                                        final String id,
                                        final String productName) {
        Intent intent = new Intent(context, MonthlyProductHomeActivity.class);
        intent.putExtra("productId", id);
        intent.putExtra("productName", productName);
        context.startActivity(intent);
    }


    // ----------------------------------------------
    // 系统相关回调
    // ----------------------------------------------

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean checkArguments(Bundle args) {
        // Stores the id before validating it; TextUtils.isEmpty makes both a missing id and an
        // empty id return false.
        productId = args.getString("productId");
        return !TextUtils.isEmpty(productId);
    }

    /**
     * homeInfoFragment is passed first and detailGroupFragment second. Both must exist before a
     * detail reply arrives, because processMonthlyProjectDetail calls into them directly.
     */
    final void initFragments() {
        homeInfoFragment = new MonthlyProductHomeInfoFragment();
        detailGroupFragment = new ProjectDetailGroupFragment();
        containerFragment.addVerticalPages(homeInfoFragment, detailGroupFragment);
    }

    /**
     * 请求产品详情数据
     *
     * @param showProgress 是否显示加载中
     */
    void requestData(final boolean showProgress) {
        Logger.e(simpleName, "requestData isShowLoading:" + showProgress);
        // Skips the request while the activity is finishing, so nothing is fetched for a closing
        // screen.
        if (!isFinishing()) {
            if (showProgress) {
                getContentDelegate().showLoading();
            }
            // The reply is posted as a MonthlyDetailResponseEvent and handled by
            // processMonthlyProjectDetail; any loading view shown above stays until that handler
            // shows content or an error.
            InvestApi.fetchMonthlyProjectDetail(productId, new EventCallback(new MessageEvent.MonthlyDetailResponseEvent()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMonthlyProjectDetail(MessageEvent.MonthlyDetailResponseEvent e) {
        Response resp = (Response) e.result;
        // A non-empty message from ErrorMessageUtils means the request failed; resp.data is
        // treated as a MonthlyProjectDetailInfo only when the message is empty.
        String errorMsg = ErrorMessageUtils.getErrorMessage(this, e.state, e.result);
        if (!TextUtils.isEmpty(errorMsg)) {
            // 操作失败需要刷新UI显示
            getContentDelegate().showError(errorMsg);
        } else {
            getContentDelegate().showContent();
            productDetail = (MonthlyProjectDetailInfo) resp.data;
            homeInfoFragment.showProjectInfo(productDetail);
            // The detail group receives the detail URL, product id and type, all taken from the
            // same detail object.
            detailGroupFragment.updateProduct(productDetail,
                    productDetail.detailInfoUrl,
                    productDetail.productId,
                    productDetail.type);
        }
    }

    @Override
    protected boolean requiresLogin() {
        // The screen can be opened without a signed-in user.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 reloads with the loading view, but only when the result is RESULT_OK.
        if (requestCode == 110 && resultCode == RESULT_OK) { // 刷新界面
            requestData(true);
        } else if (requestCode == 101) {
            // Result 1001 from request 101 is passed on to this screen's caller and closes the
            // screen. Any other result from 101 reloads quietly, without the loading view. Other
            // request codes get only the base handling.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts right after the base onCreate and is keyed by the class name.
        NBSTraceEngine.startTracing(this.getClass().getName());

    }



    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing hooks here and in onPostResume run before the base call, keyed by the class
        // name.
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
        // Start and stop are reported to the app state monitor before the base call, keyed by the
        // class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

    }



    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }


}

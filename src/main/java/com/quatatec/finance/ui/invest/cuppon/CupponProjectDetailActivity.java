/*
 * Hosts the coupon project detail screen and is opened for a result with the product id, type and
 * name as extras. checkArguments reads the type and id from those extras. initFragments stacks a
 * detail info fragment above a group fragment in a vertical page container. loadDetail sends the
 * detail request, and the reply reaches processProjectDetail as a ProjectDetailResponseEvent on
 * the main thread, which passes the data to both fragments. onActivityResult reacts to returns
 * from the invest page (request code 101) and the login page (110). The lifecycle overrides report
 * to the NBS tracing agent around the base behaviour.
 */
package com.quatatec.finance.ui.invest.cuppon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.core.api.InvestApi;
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
import com.quatatec.finance.widget.XNTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//优惠券项目详情
@NBSInstrumented
public class CupponProjectDetailActivity extends XNBaseActivity implements TraceFieldInterface {

    /**
     * Filled by checkArguments and then used by loadDetail as the request keys.
     */
    private String productType;
    private String productId;

    /**
     * This and groupFragment are created in initFragments, and processProjectDetail and
     * onActivityResult dereference infoFragment, so initFragments must run before any response or
     * activity result arrives.
     */
    private CupponProjectDetailInfoFragment infoFragment;
    private ProjectDetailGroupFragment groupFragment;
    VerticalPageFragment container;

    /**
     * Used only to post the RefreshTask after a return from login.
     */
    protected Handler handler = new Handler();

    private XNTitleBar titleBar;

    IBaseViewCallback viewCallback = new ActivityViewCallback(this);

    /**
     * 打开一个投资项目详情页面
     */
    public static void start(Activity activity, String productId, String productType,
                             String productName, int requestCode) {
        // The extra keys must match those read by checkArguments and by
        // CupponProjectDetailInfoFragment, which reads them from the activity's intent.
        Intent i = new Intent(activity, CupponProjectDetailActivity.class);
        i.putExtra("productId", productId);
        i.putExtra("productType", productType);
        i.putExtra("productName", productName);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * 打开一个投资项目详情页面, 并带上 tzdbId
     */
    public static void start(Activity activity, String productId, String productType,
                             String productName, int requestCode, String tzdbId) {
        // Puts the same three extras as the other start overload, plus tzdbId.
        Intent i = new Intent(activity, CupponProjectDetailActivity.class);
        i.putExtra("productId", productId);
        i.putExtra("productType", productType);
        i.putExtra("productName", productName);
        i.putExtra("tzdbId", tzdbId);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Sent with the detail request as its tag.
     */
    final String tag = simpleName;

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean checkArguments(Bundle arguments) {
        productType = arguments.getString("productType");
        productId = arguments.getString("productId");

        // TextUtils.isEmpty covers both null and "". For example, a missing productType extra
        // makes this return false.
        if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(productId)) {
            return false;
        }

        return true;
    }

    final void initFragments() {
        groupFragment = new ProjectDetailGroupFragment();
        infoFragment = new CupponProjectDetailInfoFragment();
        container.addVerticalPages(
                infoFragment, groupFragment
        );
    }

    /**
     * 加载项目详情
     */
    void loadDetail(boolean showLoadingIndicator) {
        // No request is sent for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        if (showLoadingIndicator) {
            getContentDelegate().showLoading();
        }
        // The result does not come back here. EventCallback delivers the
        // ProjectDetailResponseEvent that processProjectDetail subscribes to.
        InvestApi.fetchProjectDetail(productId, productType, tag, new EventCallback(new MessageEvent.ProjectDetailResponseEvent()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(MessageEvent.ProjectDetailResponseEvent responseEvent) {
        Object result = responseEvent.result;
        Request req = responseEvent.request;
        int state = responseEvent.state;

        // The loading indicator is hidden before any other check, so the early return below cannot
        // leave it showing.
        if (getContentDelegate().isLoadingVisible()) {
            getContentDelegate().showContent();
        }

        // When req.isFinished() is true, the response is dropped without touching the fragments.
        if (req.isFinished()) {
            return;
        }

        // A non-empty message means the request failed, and it is shown in the error view. Only an
        // empty message lets the result be cast below.
        String errorMessage = ErrorMessageUtils.getErrorMessage(this, state, result);
        if (!TextUtils.isEmpty(errorMessage)) {
            getContentDelegate().showError(errorMessage);
        } else {
            // This unchecked cast relies on the callback for this event type carrying a
            // Response<InvestProjectDetail>.
            Response<InvestProjectDetail> response = (Response<InvestProjectDetail>) result;
            getContentDelegate().showContent();

            InvestProjectDetail data = response.data;

            infoFragment.showDetail(data);
            // The group fragment receives the same detail together with its detail URL, id and
            // type.
            groupFragment.updateProduct(data, data.detailUrl, data.id, data.type);
        }
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code the info fragment uses to open CouponProjectInvestActivity. 110
        // is the code it passes to LoginActivity.start.
        switch (requestCode) {
            case 101:
                //从投资页面回来, 特定结果时关闭本页, 否则刷新详情
                if (resultCode == 1001 || resultCode == 1000) {
                    // The invest page's result code is forwarded to this screen's caller before
                    // closing. For example, 1000 becomes setResult(1000) followed by finish().
                    setResult(resultCode);
                    finish();
                } else {
                    // Any other result code reloads the detail with the loading indicator shown.
                    loadDetail(true);
                }
                break;
            case 110:
                //从登陆页面回来.
                if (resultCode == Activity.RESULT_OK && (infoFragment.projectStatus == KeyConstants.ProjectStatus.BID
                        || infoFragment.projectStatus == KeyConstants.ProjectStatus.DEFAULT)) {
                    // The refresh happens only after a successful login while the project is still
                    // biddable or waiting to open. It is posted 10 ms later instead of running
                    // inline.
                    handler.postDelayed(new RefreshTask(this, this), 10);
                }
                break;

        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after the base onCreate has run.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the following hooks report the event to the tracing agent, then delegate to the
        // base class.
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
}

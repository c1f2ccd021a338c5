/*
 * Shows the transfer confirmation page and submits the transfer. Launch parameters arrive through
 * start and are checked in verifyIntentData. The page is then filled from a BankCall04 event
 * carrying ProductTransferInfo, which sets the amount and agreement that bindData shows.
 * submitTransfer sends the request with a BankCall07 dispatcher, and processTransferConfirm
 * handles the reply, opening TransferResultActivity2 on success. The submitting flag blocks a
 * second request until that reply arrives, and the event-bus handlers run on the main thread.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ProductTransferInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.TransferAgreement;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall04;
import com.quatatec.finance.core.http.BankCardEvents.BankCall07;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 债权转让1
 * 
 *
 */
@NBSInstrumented
public class TransferConfirmActivity extends BaseActivity implements TraceFieldInterface{

    /**
     * Intent extra keys shared by start and verifyIntentData; both must use the same names.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_INVEST_ID = "investId";
    private static final String KEY_PRODUCT_NAME = "productName";
    private static final String KEY_ACTIVITY_CLASS = "activityClass";

    /**
     * Created during field initialization, so the callback receives this before the activity is
     * fully set up.
     */
    private IBaseViewCallback  viewCallback = new TransferConfirmViewCallback(this);
    View.OnClickListener       onClickListener = new TransferConfirmClickListener(this);

    public NBSTraceUnit  traceUnit;

    TextView             transferTipView;
    TextView             amountView;
    TextView             warmPromptView;
    Button               confirmButton;
    TextView             agreementNameView;

    String               type;
    long                 productId;
    long                 investId;
    private String       productName;
    /**
     * Set from the BankCall04 response, then shown by bindData and sent by submitTransfer.
     */
    private double       transferAmount;
    LoadingHelper              loadingDialog;
    /**
     * True from submitTransfer until processTransferConfirm runs, so repeated taps send a single
     * request.
     */
    private boolean      submitting;
    /**
     * Passed on to TransferResultActivity2 after a successful submission.
     */
    private Class        activityClass;
    private TransferAgreement agreement;

    /**
     * 开启转让确认页
     * 
     * @param activity activity
     * @param type 产品类型
     * @param productId 产品id
     * @param investId 投资id
     * @param productName 产品名称
     */
    public static void start(Activity activity, String type, long productId,
                             long investId, String productName, Class activityClass) {
        // activityClass goes in as a Serializable extra, which Class supports.
        Intent intent = new Intent(activity, TransferConfirmActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putExtra(KEY_INVEST_ID, investId);
        intent.putExtra(KEY_PRODUCT_NAME, productName);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ACTIVITY_CLASS, activityClass);
        activity.startActivity(intent);
    }

    /**
     * Needs the views and the BankCall04 data in place; it is called only after a response without
     * error.
     */
    private void bindData() {
        transferTipView.setText(getString(R.string.confirm_transfer_tip, productName));
        amountView
            .setText(Html.fromHtml(getString(R.string.confirm_transfer_money, FormatUtils
                .formatCurrency(true, transferAmount))));

        // The agreement can be absent, and then the name view keeps its current text.
        if(agreement != null) {
            agreementNameView.setText(agreement.name);
        }
    }
    
    /**
     * 申请转让
     * 
     */
    void submitTransfer() {
        // Ignores calls while an earlier request is still pending.
        if (submitting) {
            return;
        }
        submitting = true;
        // The dialog is dismissed in processTransferConfirm, the handler for the BankCall07 event
        // given to the request.
        loadingDialog.showDialog(this, false, getString(R.string.loading_comit));
        InvestApi.modifyInvestAmount(type, productId, investId, transferAmount,
            new ResponseEventDispatcher(new BankCall07()));
    }
    
    void openAgreement() {
        // Does nothing until an agreement has been received.
        if(agreement != null) {
            WebActivity.startMe(this, agreement.link);
        }
    }

    /********************************************* override methods ************************************************************/
    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports to the tracing engine before calling the superclass.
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
    
    @Override
	protected boolean verifyIntentData(Bundle intentData) {
        // Missing id extras default to -1, which the return check treats as invalid.
        this.type = intentData.getString(KEY_TYPE);
        this.productName = intentData.getString(KEY_PRODUCT_NAME);
        this.productId = intentData.getLong(KEY_PRODUCT_ID, -1);
        this.investId = intentData.getLong(KEY_INVEST_ID, -1);
        this.activityClass = (Class) intentData.getSerializable(KEY_ACTIVITY_CLASS);
        // Valid only with a non-empty type and both ids present; productName and activityClass are
        // not checked. Example: an intent without investId gives -1, so this returns false.
        return !TextUtils.isEmpty(type) && productId != -1 && investId != -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean data) {
        // Handles only configs whose tag matches this page's TAG; others are ignored.
        if(AppTipEvents.isTagMatch(TAG, data)) {
            warmPromptView.setText(Html.fromHtml(getString(R.string.confirm_transfer_warm_prompt, data.transferRemark)));
        }
    }

    /**
     * 债权转让数据
     * 
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProductTransferData(BankCall04 event) {
        int state = event.state;
        Object result = event.result;
        Request request = event.request;
        // Done before the finished check, so the refreshing state is handled even for events that
        // are then skipped.
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // Events whose request reports finished are skipped and nothing is bound.
        if (request.isFinished()) {
            return;
        }
        // A non-empty formatted error shows the error view; an empty one means result holds a
        // Response with ProductTransferInfo data.
        String error = CommonUtils.getFormattedText(this, state, result);
        if (!TextUtils.isEmpty(error)) {
            getBaseViewContainer().showError(error);
        } else {
            ProductTransferInfo productTransfer = ((Response<ProductTransferInfo>) result).data;
            transferAmount = productTransfer.transferAmount;
            this.agreement = productTransfer.agreement;
            bindData();
            getBaseViewContainer().showContent();
        }
    }

    /**
     * 确认转让
     * 
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processTransferConfirm(BankCall07 event) {
        // The dialog is dismissed and submitting cleared before the finished check, so a skipped
        // event still unlocks submitTransfer.
        loadingDialog.dismissDialog();
        int state = event.state;
        Object result = event.result;
        Request request = event.request;
        submitting = false;
        if (request.isFinished()) {
            return;
        }
        // Errors appear as a toast rather than the page error view, so the confirmation content
        // stays on screen.
        String error = CommonUtils.getFormattedTextWithFlag(this, state, result, false);
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        } else {
            // A response without error can still report failure; only isSuccess leads to the
            // result page, and otherwise a fixed failure toast is shown.
            if (((Response<Object>) result).isSuccess()) {
                TransferResultActivity2.launch(this, transferAmount, activityClass);
            }else {
                ToastUtil.showToast(R.string.transfer_apply_fail_tip);
            }
        }
    }
    
}

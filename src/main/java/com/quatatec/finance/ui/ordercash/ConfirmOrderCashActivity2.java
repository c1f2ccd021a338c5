/*
 * Shows an SMS verification page that confirms the batch of order-cash items passed in the
 * launching intent and submits them. start() packs a ConfirmOrderCashPageBean into the intent.
 * OrderCashSmsViewCallback then calls checkLoginAndData, initViews and showSmsVerify in that
 * order, so pageBean, doneButton and smsTipView are set before anything uses them. Typing in the
 * verification fragment enables the done button. commitOrder builds one request per item and
 * submits it with the typed code. processCommitOrdercashEvent receives the TypeB result on the
 * main thread and either shows the error or opens OrderCashActivity2 and closes this page.
 */
package com.quatatec.finance.ui.ordercash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment;
import com.quatatec.finance.core.api.OrderCashApi;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean.OrderCashItem;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean.OrderCashItem.Usage;
import com.quatatec.finance.core.api.model.ConfirmOrderCashResponse;
import com.quatatec.finance.core.api.model.OrdercashRequestBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.types.ApiRequestTypes;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.CountdownButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ConfirmOrderCashActivity2 extends BaseActivity implements TraceFieldInterface {

    public NBSTraceUnit nbsTraceUnit;

    /**
     * The same flag goes to both the verification fragment and submitOrderCash, so the code
     * request and the submit carry one purpose.
     */
    private static final String useFlag = KeyConstants.VerifyCodeUseFlag.ORDER_CASH_REALIZATION
            .getUseFlag();
    Button doneButton;
    TextView smsTipView;
    private VerifyCodeFragment verifyCodeFragment;
    /**
     * Built at field initialisation with this activity; createBaseViewCallback returns this same
     * instance, and its onInit drives page setup.
     */
    private final IBaseViewCallback viewCallback = new OrderCashSmsViewCallback(this);

    /**
     * A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK there
     * and throws without it. The bean is stored under its class name, the key checkLoginAndData
     * reads back.
     */
    public static void start(Context mContext,
                             ConfirmOrderCashPageBean confirmOrderCashPageBean) {
        Intent intent = new Intent(mContext, ConfirmOrderCashActivity2.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ConfirmOrderCashPageBean.class.getName(),
                confirmOrderCashPageBean);
        mContext.startActivity(intent);
    }

    /**
     * Returns the code of the first selected usage as a string, stopping at that match. A null,
     * empty or unselected list gives an empty string; codes 3 (unselected) and 5 (selected) give
     * "5".
     */
    private String getSelectedUsageCode(ArrayList<Usage> usages) {
        String usageCode = "";
        for (int i = 0; usages != null && i < usages.size(); i++) {
            Usage usage = usages.get(i);
            if (usage.selected) {
                usageCode = String.valueOf(usage.code);
                break;
            }
        }
        return usageCode;
    }

    /**
     * No custom title bar is supplied; setPageTitle puts the title on the base view container
     * instead.
     */
    @Override
    protected View createTitleBar() {
        return null;
    }

    /**
     * Opting in to the event bus is what lets processCommitOrdercashEvent receive the submit
     * result.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Must run before showSmsVerify and before any typing, because the text watcher and the SMS
     * tip both write to these views.
     */
    void initViews(View contentView) {
        doneButton = (Button) contentView.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(doneClickListener);
        smsTipView = (TextView) contentView.findViewById(R.id.tv_sms_tip);
    }

    /**
     * With no logged-in user, the account data is cleared, the page finishes and false is
     * returned. Otherwise pageBean is read from the extra that start() stored, and the method
     * returns false only when that extra is missing.
     */
    final boolean checkLoginAndData() {
        if (AccountManager.getInstance().getUserInfo2() == null) {
            AccountManager.getInstance().clearAll();
            mActivity.finish();
            return false;
        } else {
            pageBean = (ConfirmOrderCashPageBean) mActivity.getIntent().getSerializableExtra(ConfirmOrderCashPageBean.class.getName());
            return pageBean != null;
        }
    }

    final void setPageTitle() {
        getBaseViewContainer().setCenterTitle(getString(R.string.sms_verify));
    }

    /**
     * Returns false; the login check happens in checkLoginAndData during page setup.
     */
    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Each tap goes through commitOrder, whose committing flag ignores taps while a submit is
     * pending.
     */
    private final View.OnClickListener doneClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            commitOrder();

        }
    };

    /**
     * Reads the user again and finishes if none is logged in, because the mobile number fills both
     * the tip text and the verification fragment. The text watcher is attached before the fragment
     * is added, so the done button reacts from the first keystroke.
     */
    final void showSmsVerify() {

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            finish();
            return;
        }
        String userPhoneNum = userInfo.mobile;
        smsTipView.setText(getString(R.string.ordercash_sms_tip,
                userPhoneNum));

        verifyCodeFragment = new VerifyCodeFragment.Builder()
                .setVerifyType(KeyConstants.VerifyCodeType.SMS.getType())
                .setUseFlag(useFlag)
                .setInputHint(getString(R.string.verification_code))
                .setPhone(userPhoneNum)
                .setAutoCountDown(false).build();
        verifyCodeFragment.setTextWatcher(textWatcher);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, verifyCodeFragment, VerifyCodeFragment.TAG)
                .commit();
    }

    private final CountdownButton.ICountdownStateListener countdownListener = new SmsCountdownListener(this);

    /**
     * Any text change, including a deletion, enables the button and gives it the active
     * background; nothing here disables it again.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            doneButton.setEnabled(true);
            doneButton.setBackgroundResource(R.drawable.fixed_button_selector);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Set at the start of commitOrder and cleared only when the result event arrives, so repeated
     * taps cannot send a second submission.
     */
    private boolean committing;
    private final LoadingHelper loadingDialog = new LoadingHelper();
    private ConfirmOrderCashPageBean pageBean;


    /**
     * Builds one request per page item with the product id, the advance day as subscribeDay, and
     * the selected usage code as purposeCode, which is empty if no usage is selected. A null item
     * list still submits an empty request list. The typed code and useFlag go with the requests,
     * and the result comes back as a TypeB event.
     */
    final void commitOrder() {
        if (committing)
            return;

        committing = true;
        loadingDialog.showDialog(mActivity, false,
                getString(R.string.loading_comit));
        List<OrdercashRequestBean> orderList = new ArrayList<>();
        ArrayList<OrderCashItem> items = pageBean.list;
        for (int i = 0; items != null && i < items.size(); i++) {
            OrderCashItem item = items.get(i);
            OrdercashRequestBean order = new OrdercashRequestBean();
            order.productId = String.valueOf(item.productId);
            order.subscribeDay = String.valueOf(item.advanceDay);
            order.purposeCode = getSelectedUsageCode(item.usage);
            orderList.add(order);
        }
        // The TypeB instance tags the response so that it reaches processCommitOrdercashEvent,
        // which subscribes to that type.
        ResponseEventDispatcher requestTypeB = new ResponseEventDispatcher<>(
                new ApiRequestTypes.TypeB());
        OrderCashApi.submitOrderCash(orderList,
                verifyCodeFragment.getInputValue(), useFlag, requestTypeB);
    }

    /**
     * Runs on the main thread because it touches the dialog and views. The flag and dialog are
     * reset first, so after an error the page is ready for another attempt. A non-empty message
     * from ErrorMessageUtils means failure. Otherwise the result is a Response whose data holds a
     * ConfirmOrderCashResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processCommitOrdercashEvent(ApiRequestTypes.TypeB event) {
        committing = false;
        loadingDialog.dismissDialog();
        Object data = event.result;
        String errMessage = ErrorMessageUtils.getErrorMessage(mActivity,
                event.state, data);
        if (!TextUtils.isEmpty(errMessage)) {
            ToastUtils.showToast(errMessage, mActivity);
            return;
        }

        getBaseViewContainer().showContent();

        Response responseData = (Response) data;

        ConfirmOrderCashResponse resData = (ConfirmOrderCashResponse) responseData.data;
        // Only status 1 sends the refresh broadcast; any other status still moves on to the result
        // page.
        boolean updateAccount = resData.status == 1;
        if (updateAccount) { // 是否确认过，如果已确认，要去通知刷新账户信息
            LocalBroadcastManager
                    .getInstance(mActivity)
                    .sendBroadcast(
                            new Intent(
                                    "com.quatatec.finance.account.info.refresh"));
        }
        // The response is handed to the next page, and this page finishes so that Back does not
        // return to the SMS step.
        OrderCashActivity2.start(mActivity, resData);
        finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports to the tracing engine before calling super.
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

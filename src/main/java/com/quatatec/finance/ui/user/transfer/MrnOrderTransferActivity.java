/*
 * Screen for placing or modifying an MRN withdrawal listing. It reads the order type and ids from
 * the launching intent, loads page data, lets the user choose a whole-packet or custom amount,
 * then validates and submits it. Network results arrive as event-bus events on the main thread:
 * the page event fills the views through bindPageData, and the submit event leads to a result
 * screen, a dialog or a toast. The submitting flag blocks a second submit until the submit event
 * returns. When the result screen comes back, this activity finishes with RESULT_OK.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MRNOrderWithdrawPageBean;
import com.quatatec.finance.core.api.model.MyMRNPageBean;
import com.quatatec.finance.core.api.model.OrderWithdrawSubmitResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.request.response.MrnOrderWithdrawPageEvent;
import com.quatatec.finance.core.event.request.response.MrnOrderWithdrawSubmitEvent;
import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MRN挂单.
 */
@NBSInstrumented
public class MrnOrderTransferActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Intent extra keys; only startForResult sets PARAM_PARENT_TITLE.
     */
    public static final String PARAM_PARENT_TITLE = "param_parent_title";
    public static final String PARAM_PRODUCT_ID = "param_productId";
    public static final String PARAM_INVEST_ID = "param_investId";

    /**
     * Order type used when the intent carries no flag. Type 1 means a new listing, and any other
     * value is treated as a modification.
     */
    private static final int MODE_CREATE = 1;
    /**
     * Packet modes, sent unchanged as packetMode in the submit call: 0 lets the user type an
     * amount, and 1 (PACKET_ALL) lists the whole holding.
     */
    private static final int PACKET_CUSTOM = 0;
    /**
     * Request codes handed to the result screen. onActivityResult finishes this activity when
     * either one comes back.
     */
    private static final int REQUEST_CODE_A = 100;
    private static final int REQUEST_CODE_B = 101;

    TextView investAmountText;
    RelativeLayout cancelLayout;
    TextView planAmountText;
    TextView hintText;
    CheckBox agreementCheckBox;
    String parentTitle;
    String failTips;

    ImageView fullPacketIcon;
    ImageView partialPacketIcon;
    private static final String EXTRA_FLAG = "flag";
    private static final int PACKET_ALL = 1;
    Button confirmButton;
    TextView planTipsLabel;
    TextView planTipsText;
    XNInputRelativeLayout feeInput;
    XNInputRelativeLayout amountInput;
    TextView exitTipsText;
    TextView agreementText;
    private MRNOrderWithdrawPageBean pageBean;
    private String productId;
    private String investId;
    /**
     * Current packet mode; only updatePacketMode sets it.
     */
    private int packetMode;
    /**
     * True between a submit and its response event, so repeated taps cannot send duplicate orders.
     */
    private boolean submitting;
    private LoadingHelper loadingHelper;
    /**
     * Order type taken from the intent flag. 1 is a new listing, and 2 also shows the plan amount
     * in bindPageData.
     */
    private int orderType = 1;
    private IBaseViewCallback baseViewCallback = new OrderWithdrawViewCallback(this);
    
    private final CompoundButton.OnCheckedChangeListener checkedListener = new OrderCheckListener(this);
    
    View.OnClickListener clickListener = new OrderClickListener(this);

    public NBSTraceUnit _nbs_trace;

    /**
     * Switches the packet mode together with the views that go with it. Whole-packet disables and
     * clears the amount input and shows the hint. Custom re-enables the input but does not restore
     * earlier text. Values other than the two constants change nothing.
     */
    private void updatePacketMode(int mode) {
        if (mode == PACKET_ALL) {
            packetMode = PACKET_ALL;
            fullPacketIcon.setBackgroundResource(R.drawable.cost_user_packet_selected);
            partialPacketIcon.setBackgroundResource(R.drawable.cost_user_packet_normal);

            hintText.setVisibility(View.VISIBLE);
            amountInput.setInputEnabled(false);
            amountInput.clearText();
        }

        if (mode == PACKET_CUSTOM) {
            packetMode = PACKET_CUSTOM;
            partialPacketIcon.setBackgroundResource(R.drawable.cost_user_packet_selected);
            fullPacketIcon.setBackgroundResource(R.drawable.cost_user_packet_normal);

            hintText.setVisibility(View.INVISIBLE);
            amountInput.setInputEnabled(true);
        }
    }

    public static void start(Context context, int ordertype, String investId, String productId) {
        Intent intent = new Intent(context, MrnOrderTransferActivity.class);
        intent.putExtra(EXTRA_FLAG, ordertype);
        intent.putExtra(PARAM_PRODUCT_ID, productId);
        intent.putExtra(PARAM_INVEST_ID, investId);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, MyMRNPageBean.MRNItem item, String pTitle, int reqCode) {
        // A null item launches nothing, so the caller never gets a result.
        if (null != item) {
            Intent intent = new Intent(fragment.getActivity(), MrnOrderTransferActivity.class);
            intent.putExtra(PARAM_PARENT_TITLE, pTitle);
            intent.putExtra(PARAM_PRODUCT_ID, item.productId);
            intent.putExtra(PARAM_INVEST_ID, item.investId);
            // The item's button status becomes the order type, which decides between create and
            // modify mode.
            intent.putExtra(EXTRA_FLAG, item.btnStatus);
            fragment.startActivityForResult(intent, reqCode);
        }
    }

    private void setHtmlText(TextView textView, String text) {
        // Parses the HTML, wraps the resulting links with a WebLinkOpener, and makes them tappable
        // through LinkMovementMethod. The transparent highlight hides the press color on a tapped
        // link.
        textView.setText(Html.fromHtml(text));
        Spannable spannable = TextSpanUtils.applyLinks((Spanned) textView.getText(), new WebLinkOpener(this));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void bindPageData(MRNOrderWithdrawPageBean bean) {
        // Content is shown and pageBean is stored first, because bindAgreement and the amount
        // fields below read pageBean.
        getBaseViewContainer().showContent();
        pageBean = bean;
        bindAgreement();

        if (orderType == 2) {
            planAmountText.setText(getString(R.string.user_monthly_remain_amount,  FormatUtils.formatCurrency(true, pageBean.planAmount )));
        }
        investAmountText.setText(getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, pageBean.investAmount )));

        // Blank exit tips leave the layout's existing text in place.
        if (!StringUtils.isBlank(pageBean.exitTips)) {
            exitTipsText.setText(pageBean.exitTips);
        }

        if (!TextUtils.isEmpty(pageBean.planTips)) {
            planTipsLabel.setVisibility(View.VISIBLE);
            planTipsText.setVisibility(View.VISIBLE);
            setHtmlText(planTipsText, pageBean.planTips);
        } else {
            planTipsLabel.setVisibility(View.INVISIBLE);
            planTipsText.setVisibility(View.INVISIBLE);
        }
        // Each successful page load resets the form to custom amount entry.
        updatePacketMode(PACKET_CUSTOM);
    }

    private void showMessageDialog(String message) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setAutoDismiss(true)
                .setBtn1(getString(R.string.common_sure_r))
                .setMsg(message);
        DialogHelper.showDialog(this, builder);
    }

    final boolean initIntentData() {
        Intent intent = getIntent();
        parentTitle = intent.getStringExtra(PARAM_PARENT_TITLE);
        // Every occurrence of the fixed word is removed from a passed-in title. Without a title,
        // the default flexible MRN title is used.
        if (null != parentTitle) {
            parentTitle = parentTitle.replace("我的", "");
        } else {
            parentTitle = getString(R.string.flexible_MRN);
        }
        ServiceCallHolder.requestServiceCall(new OrderNetworkTipCallback(this));
        // A missing flag gives MODE_CREATE, which shows the create title and confirm text and
        // hides the cancel row. Any other value selects modify mode with the cancel row shown.
        orderType = intent.getIntExtra(EXTRA_FLAG, MODE_CREATE);
        investId = intent.getStringExtra(PARAM_INVEST_ID);
        productId = intent.getStringExtra(PARAM_PRODUCT_ID);
        if (orderType == MODE_CREATE) {
            getBaseViewContainer().setCenterTitle(getString(R.string.mrn_order_transfer_title0));
            confirmButton.setText(getString(R.string.confirm_order_text));
            cancelLayout.setVisibility(View.GONE);
        } else {
            getBaseViewContainer().setCenterTitle(getString(R.string.modify_order));
            confirmButton.setText(getString(R.string.confirm_update_order_text));
            cancelLayout.setVisibility(View.VISIBLE);
        }
        // submitOrder and the submit response handler both use this helper, so this method must
        // run before either of them. It always returns true.
        loadingHelper = new LoadingHelper();
        return true;
    }

    private void bindAgreement() {
        // The check listener is attached again on each page load.
        agreementCheckBox.setOnCheckedChangeListener(checkedListener);
        MRNOrderWithdrawPageBean.Agreement agreemnt = pageBean.agreement;
        if (null != agreemnt) {
            agreementText.setText(agreemnt.name);
        }
    }

    /**
     * The response is posted as an MrnOrderWithdrawPageEvent and handled by processPreDataResponse
     * through the event bus.
     */
    final void requestPreData() {
        MrnOrderWithdrawPageEvent call = new MrnOrderWithdrawPageEvent();
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(call);
        UserApi.queryMRNOrderWithdraw(investId, productId, dispatcher);
    }

    private void submitOrder() {
        // In whole-packet mode the amount input has been cleared and disabled, so this parses
        // empty text.
        double withdrawAmt = NumberParser.parseDouble(amountInput.getText().toString());
        feeInput.getInputValue();
        loadingHelper.showDialog(this, false, getResources().getString(R.string.loading_comit));
        // Order type 1 maps to business mode 0; every other type maps to 1. For example, orderType
        // 2 sends 1.
        int businessMode = orderType == 1 ? 0 : 1;

        MrnOrderWithdrawSubmitEvent call = new MrnOrderWithdrawSubmitEvent();
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(call);
        TransactionApi.submitOrderWithdraw(businessMode, investId, packetMode, withdrawAmt, dispatcher);
    }

    /**
     * Amount checks run only in custom mode; the network check runs in both modes. Example: with
     * investAmount 500, the input "600" passes the format and zero checks, fails the maximum
     * check, and shows a toast with 500 formatted as currency.
     */
    private boolean validateInput() {
        if (packetMode == PACKET_CUSTOM) {
            String amoutText = amountInput.getText().toString();
            if (TextUtils.isEmpty(amoutText)) {
                ToastUtil.showToast(getString(R.string.mrn_order_transfer_input_amount_tip));
                return false;
            }
            double amount = NumberParser.parseDouble(amoutText);
            // -1 is the parser's format-error value, so a typed -1 is also rejected here.
            if (amount == -1) {//format error
                ToastUtil.showToast(getString(R.string.mrn_input_error_format_tip), this);
                return false;
            }
            if (amount == 0) {
                ToastUtil.showToast(getString(R.string.mrn_order_transfer_zero_tip), this);
                return false;
            }
            if (amount > pageBean.investAmount) {
                ToastUtil.showToast(getString(R.string.mrn_order_transfer_max_amount,  FormatUtils.formatCurrency(true, pageBean.investAmount )));
                return false;
            }
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.err_net_tip), this);
            return false;
        }
        return true;
    }

    public void openAgreement() {
        // Reads pageBean, which bindPageData sets. The method does nothing unless the agreement
        // has a non-empty link.
        if (null != pageBean.agreement && !TextUtils.isEmpty(pageBean.agreement.link)) {
            WebActivity.startMe(mActivity, pageBean.agreement.link);
        }
    }

    public void onConfirm() {
        // Validation runs on every tap. The submitting flag then lets only the first valid tap
        // through, until processListResponse clears it.
        if (validateInput()) {
            if (!submitting) {
                submitting = true;
                submitOrder();
            }
        }
    }

    public void selectFullPacket() {
        updatePacketMode(PACKET_ALL);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    public void selectPartialPacket() {
        updatePacketMode(PACKET_CUSTOM);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either result-screen code ends this screen with RESULT_OK and its own launching intent,
        // whatever result code the result screen returned.
        if (requestCode == REQUEST_CODE_A || requestCode == REQUEST_CODE_B) {
            Intent resultData = this.getIntent();
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides report to the monitoring agent before delegating to the
        // superclass.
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
    public void processListResponse(MrnOrderWithdrawSubmitEvent event) {
        // The flag and the loading dialog are reset before the finishing check, so they are
        // cleared even when no UI is shown.
        submitting = false;
        loadingHelper.dismissDialog();
        int state = event.state;
        Object objs = event.result;
        int fromPage = event.type;
        if (!isFinishing()) {
            String title;
            if (orderType == 1) {
                title = getString(R.string.order_result);
            } else {
                title = getString(R.string.modify_order_result);
            }
            // State 200 with a result counts as a completed call. The body's own success flag and
            // failTips then decide between a toast, a dialog and the result screen.
            if (state == 200 && objs != null) {
                Response response = (Response) objs;
                if (!response.isSuccess()) {
                    ToastUtil.showToast(TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message, this);
                } else {
                    OrderWithdrawSubmitResponse submitBean = (OrderWithdrawSubmitResponse) response.data;
                    // A non-empty failTips is shown in a dialog, and the user stays on this
                    // screen.
                    if (!TextUtils.isEmpty(submitBean.failTips)) {
                        showMessageDialog(submitBean.failTips);
                    } else {
                        String successTip;
                        if (orderType == 1) {
                            successTip = getString(R.string.mrn_order_transfer_suc_tip);
                        } else {
                            successTip = getString(R.string.mrn_modify_order_transfer_suc_tip);
                        }
                        // Opens the result screen with code 0 and REQUEST_CODE_A; its return
                        // finishes this activity through onActivityResult.
                        OrderTransferResultActivity.start(mActivity, 0, title, successTip, submitBean.successTips, REQUEST_CODE_A);
                    }
                }
            } else if (fromPage != 1000 && state == 2) {
                // Reached when state is 2 and the event type is not 1000. Opens the result screen
                // in mode 2 with REQUEST_CODE_B.
                OrderTransferResultActivity.start(mActivity, 2, title, failTips, null, REQUEST_CODE_B);
            } else {
                // Any other state becomes an error toast that TextSpanUtils picks from the state
                // code.
                ToastUtil.showToast(TextSpanUtils.getErrorTip(state));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPreDataResponse(MrnOrderWithdrawPageEvent event) {
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // A non-empty string from CommonUtils is shown as the page error. Only an empty one lets
        // the body be cast and bound.
        String ret = CommonUtils.getFormattedTextWithFlag(mActivity, event.state, event.result, true);
        if (!TextUtils.isEmpty(ret)) {
            getBaseViewContainer().showError(ret);
        } else {
        	bindPageData((MRNOrderWithdrawPageBean) ((Response) event.result).data);
        }
    }
}

/*
 * Shows a fund order passed in through the intent and lets the user cancel it.
 * ConfirmRecordViewCallback sets isBuy and wires the title bar's right button to
 * showConfirmDialog. Confirming the dialog opens a password keyboard, and its VerificationCallback
 * shows a loading dialog and calls submitCancel. The result comes back on the main thread as a
 * FundCancelEvent through EventBus, which handleCancelData receives because isUseEventBus returns
 * true. The submitting flag blocks a second verification while one is running.
 */
package com.quatatec.finance.ui.fundrecord;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.core.api.FundApi2;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.fund.FundCancelEvent;
import com.quatatec.finance.core.event.fund.FundRecordChangedEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.PasswordKeyboard;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmRecordDetailFragment extends BaseFragment {
    private static final String EXTRA_CONFIRM = "comfirm";
    /**
     * Button ids given to the dialog builder and compared with which in
     * ConfirmDialogClickListener; only BTN_CONFIRM_ID leads to an action.
     */
    private static final int BTN_CONFIRM_ID = 1;
    private static final int BTN_SEE_MORE_ID = 2;
    View rootView;
    FundRecordBeanModel.ListBean bean;
    private TextView timeView;
    private TextView fundNameView;
    private TextView moneyView;
    private TextView payMethodView;
    private TextView statusView;
    private TextView productMethodView;
    private TextView productTitleView;
    private TextView productMoneyView;
    private ImageView statusIconView;
    private TextView infoTitleView;
    private PasswordKeyboard verifyHelper;
    /**
     * Set by ConfirmRecordViewCallback from the business code before fillData runs. It chooses the
     * labels, the unit string, the dialog message and the click statistic code.
     */
    boolean isBuy;
    /**
     * Created by VerificationCallback just before the request is sent; handleCancelData dismisses
     * it.
     */
    LoadingHelper loadingDialog;
    /**
     * Set by a confirm click. It is cleared when the keyboard is cancelled, when the loading step
     * runs or when a response arrives. While it is true, further confirm clicks are ignored.
     */
    boolean submitting;

    IBaseViewCallback viewCallback = new ConfirmRecordViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before super.onCreateView because the view callback dereferences bean while it
        // builds the content, so the extra has to be present.
        bean = (FundRecordBeanModel.ListBean) getActivity().getIntent().getSerializableExtra(
                EXTRA_CONFIRM);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void showConfirmDialog(String message) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setAutoDismiss(true).setBtnId1(BTN_CONFIRM_ID).setBtnId2(BTN_SEE_MORE_ID)
                .setBtn1(getString(R.string.comfirmcancel)).setBtn2(getString(R.string.seemore))
                .setMsg(message).setMsgGravity(Gravity.CENTER_HORIZONTAL).setOnClickListener(new ConfirmDialogClickListener());
        // Cancelling the dialog, for example with back, finishes the whole activity instead of
        // only closing the dialog.
        builder.setOnCancelListener(new CancelDialogCancelListener(this));
        DialogHelper.showDialog(getActivity(), builder);
    }

    /**
     * Sends the cancel request for the record's serial number with the code typed on the keyboard.
     * The dispatcher delivers a FundCancelEvent carrying the response, and handleCancelData picks
     * it up.
     */
    final void submitCancel(String vericationCode) {
        FundCancelEvent orderType = new FundCancelEvent();

        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(orderType);

        FundApi2.cancelFundOrder(bean.appsheetserialno, vericationCode, dispatcher);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCancelData(final FundCancelEvent result) {
        // Clears the guard and hides the loading dialog before the result is examined, so both
        // happen on success and on failure.
        submitting = false;
        loadingDialog.dismissDialog();
        Response response = (Response) result.result;
        handleCancelResponse(response);
    }

    private void handleCancelResponse(Response response) {
        // Only the code M00000 counts as success. Any other code, including null, shows the
        // server's message as a toast.
        if (response.code != null && response.code.equals("M00000")) {
            onCancelSucceeded();
            ToastUtils.showToast(getString(R.string.cancel_success_toast), mActivity);
        } else {
            ToastUtils.showToast(response.message, mActivity);
        }
    }

    private void onCancelSucceeded() {
        statusIconView.setImageResource(R.drawable.ic_operate_cancel);
        statusView.setText(isBuy ? getString(R.string.requestcancel)
                : getString(R.string.request_cancel1));
        // Hides the cancel button so the order cannot be cancelled a second time from this page.
        getBaseViewContainer().getRightTextView().setVisibility(View.GONE);
        // Posted as a sticky event, so a subscriber that registers later still receives the
        // change.
        EventBus.getDefault().postSticky(new FundRecordChangedEvent());
    }

    private void startVerification() {
        verifyHelper = PasswordKeyboard.newInstance();
        verifyHelper.show(getActivity(), 5, 6);
        verifyHelper.showKeyboard();
        // The callback is attached after the keyboard is shown; the completed password reaches
        // VerificationCallback.
        verifyHelper.setCallback(new VerificationCallback(this));
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    final void fillData() {
        String moneyByString;

        // The labels use the buy-failed strings when isBuy is false and the regular fund strings
        // when it is true.
        infoTitleView.setText(!isBuy ? getString(R.string.buyfailedinfo) : getString(R.string.fundinfo));
        productMethodView.setText(!isBuy ? getString(R.string.buyfailedarrive) : getString(R.string.paymethod));
        productMoneyView.setText(!isBuy ? getString(R.string.buyfailedacoumt) : getString(R.string.fund_money));
        productTitleView.setText(!isBuy ? getString(R.string.buyfailedproduct) : getString(R.string.fund_name));

        // The unit suffix is yuan for buy records and shares for all others.
        moneyByString = isBuy ? getString(R.string.yuan) : getString(R.string.sharefem);

        timeView.setText(bean.operdate);
        fundNameView.setText(bean.fundname);
        // Business code 22 shows applicationamount and any other code shows applicationvol. Either
        // value gets the unit chosen above, so a buy record shows its formatted amount followed by
        // the yuan string.
        moneyView.setText("22".equals(bean.businesscode) ? (FormatUtils.formatSignedCurrency(true, bean.applicationamount, true, false) + moneyByString) :
                (FormatUtils.formatSignedCurrency(true, bean.applicationvol, true, false) + moneyByString));
        payMethodView.setText(bean.depositacct);
        statusView.setText(bean.status);
    }

    final void findViews() {
        timeView = (TextView) rootView.findViewById(R.id.cancel_time);
        fundNameView = (TextView) rootView.findViewById(R.id.cancel_fundname);
        moneyView = (TextView) rootView.findViewById(R.id.cancel_money);
        payMethodView = (TextView) rootView.findViewById(R.id.cancel_paymethod);
        statusView = (TextView) rootView.findViewById(R.id.fund_status);
        productMethodView = (TextView) rootView.findViewById(R.id.product_method);
        productTitleView = (TextView) rootView.findViewById(R.id.pruduct_title);
        productMoneyView = (TextView) rootView.findViewById(R.id.pruduct_money);
        statusView = (TextView) rootView.findViewById(R.id.fund_status);
        infoTitleView = (TextView) rootView.findViewById(R.id.info_title);
        statusIconView = (ImageView) rootView.findViewById(R.id.imageView2);
    }

    private class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == BTN_CONFIRM_ID) {
                // Ignores a second confirm while a verification is running, and never opens the
                // keyboard on a finishing activity.
                if (!submitting && !getActivity().isFinishing()) {
                    submitting = true;
                    startVerification();
                    // The statistic code recorded depends on isBuy: 30044 for buy records and
                    // 30045 otherwise.
                    if (isBuy) {
                        ClickStatistics.recordClick("30044");
                    }else {
                        ClickStatistics.recordClick("30045");
                    }
                }
            }
        }
    }
}

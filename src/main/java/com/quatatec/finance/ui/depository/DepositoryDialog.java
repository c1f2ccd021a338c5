/*
 * Prompts a logged-in user who has no XN bank account to bind a card before a money operation.
 * showIfNeeded checks the operation type and the account state, builds the dialog through
 * createBindBankDialog, tags it with the operation for click statistics and shows it. The close
 * and confirm buttons both dismiss it, and confirm then opens the card authentication screen with
 * the dialog's channel. The show, the close and the confirm are each recorded with the same
 * analytics value.
 */
package com.quatatec.finance.ui.depository;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.depository.BankUrlRequester;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.pay.auth.BankCardAuthActivity;
import com.quatatec.finance.widget.CommonButton;

@NBSInstrumented
public class DepositoryDialog extends Dialog implements View.OnClickListener {
    public static final String OP_SET_PWD = "setpwd";
    public static final String OP_CHANGE_PWD = "changepwd";

    public static final String KEY_OP_TYPE = "opType";
    public static final String OP_RECHARGE = "RECHARGE";
    public static final String OP_WITHDRAW = "WITHDRAW";

    private CommonButton confirmButton;
    private View closeView;
    private TextView titleView;
    private Context context;
    /**
     * Set only by createBindBankDialog, to "XN". A dialog built with the public constructor passes
     * null to BankCardAuthActivity.start.
     */
    private String channel;

    /**
     * Sent with every click record. It is null unless setAnalyticsParam was called before show.
     */
    private String analyticsParam;

    public BankUrlRequester params;


    public DepositoryDialog(@NonNull Context context) {
        super(context, R.style.DepositoryDialog);
        this.context = context;
        params = new BankUrlRequester(context);
        initViews();
    }

    private static DepositoryDialog createBindBankDialog(Context context) {
        DepositoryDialog bankTip = new DepositoryDialog(context);
        bankTip.initViews();
        bankTip.channel = "XN";
        bankTip.titleView.setText(R.string.title_of_bind_bank_card);
        bankTip.confirmButton.setText(R.string.button_of_bind_card);
        return bankTip;
    }

    private void initViews() {
        setContentView(R.layout.layout_of_depository_dialog);
        titleView = (TextView) findViewById(R.id.title);
        closeView = findViewById(R.id.close);
        // Grows the close button's touchable area by 15 pixels on each side. The work is posted,
        // so it runs after the dialog has been built.
        DepositoryDialog.expandTouchArea(closeView, 15, 15, 15, 15);
        confirmButton = (CommonButton) findViewById(R.id.button);

        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    public static void expandTouchArea(final View bigView,
                                       final int top,
                                       final int bottom,
                                       final int left,
                                       final int right) {
        // The view must already have a parent that is a View. The change is posted to that parent,
        // so the hit rectangle is read later rather than while the dialog is still being built.
        final View parent = (View) bigView.getParent();
        parent.post(new ExpandTouchAreaRunnable(bigView, top, bottom, left, right));
    }

    public static boolean showIfNeeded(Context context, String opType) {
        boolean havePopup = false;
        // Only these operation types can trigger the prompt. Any other type, including null,
        // returns false and shows no dialog.
        if (OP_RECHARGE.equals(opType)
                || OP_WITHDRAW.equals(opType)
                || "COMMON".equals(opType)
            || "COUPON".equals(opType)
                || "ROOKIE".equals(opType)
                || "AXN".equals(opType)
                || "DURATION".equals(opType)
                || "TRANSFER".equals(opType)
                || "MRN".equals(opType)
                || "MEMBER".equals(opType)
                || "PERSONAL".equals(opType)
                || "AXNPH".equals(opType)
                || "YXN".equals(opType)
                || "YXN_ROOKIE".equals(opType)
                || "YXN_PERSONAL".equals(opType)
                || "YXN_MEMBER".equals(opType)) {
            // No prompt appears for a guest or for a user who already has the XN bank account.
            if (!AccountManager.getInstance().isLogin()
                    || AccountManager.hasXnBankAccount()) {
                return false;
            }
            havePopup = true;
            // The operation type doubles as the analytics value, so click records show which flow
            // raised the prompt.
            createBindBankDialog(context).setAnalyticsParam(opType).show();
        }
        return havePopup;
    }

    public DepositoryDialog setAnalyticsParam(String analyticsParam) {
        this.analyticsParam = analyticsParam;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.close) {
            ClickStatistics.recordClickContent("80021", analyticsParam);
            dismiss();
        } else if (id == R.id.button) {
            dismiss();
            ClickStatistics.recordClickContent("80022", analyticsParam);
            BankCardAuthActivity.start(context, channel);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void show() {
        // Every display is recorded, whichever way the dialog was built.
        ClickStatistics.recordClickContent("80020", analyticsParam);
        super.show();
    }
}

package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall04;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

/**
 * Builds TransferConfirmActivity's views and loads the transfer data (answered as BankCall04).
 */
class TransferConfirmViewCallback extends AbstractViewCallback {
    final TransferConfirmActivity activity;

    TransferConfirmViewCallback(TransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.transfer_confirm_title));
        // Inflated with a null parent, so layout params on the layout's root view are not applied.
        return inflater.inflate(R.layout.activity_transfer_confirm, null);
    }

    @Override
    public void onInit(View view) {
        activity.transferTipView = (TextView) view.findViewById(R.id.tv_transfer_tip);
        activity.amountView = (TextView) view.findViewById(R.id.tv_transfer_amount);
        activity.warmPromptView = (TextView) view.findViewById(R.id.tv_warm_prompt);
        activity.agreementNameView = (TextView) view.findViewById(R.id.tv_agreement_name);
        activity.confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        // activity.onClickListener must already exist here. Both views share it, and it tells them
        // apart by id.
        activity.confirmButton.setOnClickListener(activity.onClickListener);
        activity.agreementNameView.setOnClickListener(activity.onClickListener);
        // loadingDialog is created here, so it stays null until onInit has run.
        activity.loadingDialog = new LoadingHelper();
        AppTipEvents.postTagUpdate(activity.TAG);
        // 0 marks the first load, which shows the loading view. Other values reload without it.
        onRefreshData(0);
    }

    @Override
    public void onRefreshData(int fromType) {
        if (fromType == 0) {
            activity.getBaseViewContainer().showLoading();
        }
        // type, productId and investId must be set on the activity before onInit. The answer
        // arrives as a BankCall04 event.
        InvestApi.queryProductTransferInfo(activity.type, activity.productId, activity.investId,
                new ResponseEventDispatcher(new BankCall04()));
    }
}

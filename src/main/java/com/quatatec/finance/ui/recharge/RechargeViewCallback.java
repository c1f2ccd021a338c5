/*
 * Builds and initialises the recharge screen's content for DepositRechargeActivity, writing each
 * looked-up view into the activity's package-private fields. onInit binds the views, registers the
 * success receiver, reads any preset amount, wires the amount listener and then starts the first
 * load. onRefreshData shows the loading state on the first load and requests the deposit bank
 * info.
 */
package com.quatatec.finance.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class RechargeViewCallback extends AbstractViewCallback {
    final DepositRechargeActivity owner;

    RechargeViewCallback(DepositRechargeActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        owner.getBaseViewContainer().setPullRefreshEnabled(false);
        owner.getBaseViewContainer().setCenterTitle(owner.getResources().getString(R.string.account_recharge));
        return inflater.inflate(R.layout.activity_deposit_recharge, null);
    }

    @Override
    public void onInit(View rootView) {
        owner.balanceView = (TextView) rootView.findViewById(R.id.deposit_balance);
        owner.tipView = (TextView) rootView.findViewById(R.id.deposit_amount_tip);
        owner.bankIconView = (ImageView) rootView.findViewById(R.id.deposit_bank_ico);
        owner.bankInfoView = (TextView) rootView.findViewById(R.id.deposit_bank_info);
        owner.bankLimitTipView = (TextView) rootView.findViewById(R.id.deposit_bank_tip);
        owner.amountInput = (XNInputRelativeLayout) rootView.findViewById(R.id.deposit_input_amount);
        owner.feeTipView = (TextView) rootView.findViewById(R.id.deposit_fee_tip);
        rootView.findViewById(R.id.deposit_recharge_btn).setOnClickListener(owner);

        // processConfig only handles tip events whose tag matches this screen's tag.
        AppTipEvents.postTagUpdate(owner.tag);

        owner.registerRechargeReceiver();

        Intent i = owner.getIntent();
        if (i != null) {
            // The same key as the activity's KEY_AMOUNT. It must be read before the bank info
            // arrives, because refreshBankInfo fills the field from presetAmount.
            String amtText = i.getStringExtra("key_amount");
            if (!TextUtils.isEmpty(amtText)) {
                owner.presetAmount = NumberParser.parseDouble(amtText);
            }
        }

        owner.loadingDialog = new LoadingHelper();
        // Wired after feeTipView is bound, because every text change writes the fee tip.
        owner.amountInput.setOnTextChangeCallBack(new AmountTextChangeListener(this));
        onRefreshData(0);
    }

    @Override
    public void onRefreshData(int status) {
        // Status 0 marks the first load and shows the loading state. Other statuses only send the
        // request again.
        if (status == 0) {
            owner.getBaseViewContainer().showLoading();
        }
        owner.requestTipConfig();
    }
}

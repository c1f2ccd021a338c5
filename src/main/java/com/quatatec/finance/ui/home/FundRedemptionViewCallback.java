/*
 * Builds the redemption screen for FundRedemptionActivity. It inflates the layout, stores the
 * views in the activity's package-private fields and sends their clicks to the activity. It then
 * copies the launch extras into the activity and starts the first pre-redemption request.
 * onRefreshData repeats that request with the loading view shown.
 */
package com.quatatec.finance.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class FundRedemptionViewCallback extends AbstractViewCallback {
    final FundRedemptionActivity activity;

    FundRedemptionViewCallback(FundRedemptionActivity activity) {
        this.activity = activity;
    }

    /**
     * Besides setting the title and back handler, it copies the launch extras: missing strings
     * stay null, and missing numbers default to 0.
     */
    private void initTitleBar(View contentView) {
        activity.getBaseViewContainer().setCenterTitle(
                activity.getString(R.string.fund_home_redemption_title));
        activity.getBaseViewContainer().getTitleBar().OnClickBack(new TitleBackListener(this));

        final Intent intent = activity.getIntent();
        if (intent != null) {
            activity.fundCode = intent.getStringExtra(FundRedemptionActivity.EXTRA_FUND_CODE);
            activity.fundName = intent.getStringExtra(FundRedemptionActivity.EXTRA_FUND_NAME);
            activity.tano = intent.getStringExtra(FundRedemptionActivity.EXTRA_TANO);
            activity.shareType = intent.getStringExtra(FundRedemptionActivity.EXTRA_SHARE_TYPE);
            activity.availableVol = intent.getDoubleExtra(FundRedemptionActivity.EXTRA_AVAILABLE_VOL, 0);
            activity.fromToTag = intent.getIntExtra(FundRedemptionActivity.EXTRA_FROM_TO_TAG, 0);
        }
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used.
        return inflater.inflate(R.layout.fund_home_redemption, null);
    }

    @Override
    public void onInit(View contentView) {
        activity.fundNameView = (TextView) contentView.findViewById(R.id.fundname);
        activity.payMethodView = (TextView) contentView.findViewById(R.id.paymethod);
        activity.targetValueView = (TextView) contentView.findViewById(R.id.tv_redemp_num);
        activity.inputLayout = (XNInputRelativeLayout) contentView.findViewById(R.id.edit_input_amount);
        activity.feeRateView = (TextView) contentView.findViewById(R.id.fund_buy_rate);
        activity.submitButton = (Button) contentView.findViewById(R.id.btn_redemption);
        activity.submitButton.setOnClickListener(activity);
        contentView.findViewById(R.id.tv_input_maxnum).setOnClickListener(activity);
        contentView.findViewById(R.id.fund_rate_click).setOnClickListener(activity);

        // The extras must be copied before the request below, because requestPreRedemption sends
        // fundCode.
        initTitleBar(contentView);

        activity.requestPreRedemption(true);
    }

    @Override
    public void onRefreshData(int requestId) {
        // A refresh always asks for the loading view, but requestPreRedemption drops it while an
        // earlier request is still pending.
        activity.requestPreRedemption(true);
    }
}

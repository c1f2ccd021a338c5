/*
 * Builds the transfer result screen for TransferResultActivity2. It inflates the layout and sets
 * the title bar, then in onInit binds the activity's views, reads the amount and target class
 * extras, and shows the formatted amount. It also hooks the Done text to the activity's listener,
 * hides the left title text, and posts a tip update for the activity's TAG.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.FormatUtils;

class TransferResultViewCallback extends AbstractViewCallback {
    final TransferResultActivity2 activity;

    TransferResultViewCallback(TransferResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_transfer_result, null);

        // Change Title Bar
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.transfer_result_title));
        activity.getBaseViewContainer().setRightText((CharSequence) activity.getString(R.string.common_done));
        return view;
    }

    @Override
    public void onInit(View view) {
        activity.transferMoneyView = (TextView) view.findViewById(R.id.tv_transfer_money);
        activity.tipView = (TextView) view.findViewById(R.id.tv_tip);

        Intent intent = activity.getIntent();
        activity.activityClass = (Class) intent.getSerializableExtra("activityClass");
        // -1 is used when the amount extra is missing, and it is then formatted like any other
        // amount.
        activity.transferMoney = intent.getDoubleExtra("transferMoney", -1);
        activity.transferMoneyView.setText(Html.fromHtml(activity.getString(R.string.transfer_result_money,
                FormatUtils.formatCurrency(true, activity.transferMoney))));

        activity.getBaseViewContainer().getRightTextView().setOnClickListener(activity.doneClickListener);
        activity.getBaseViewContainer().getLeftTextView().setVisibility(View.GONE);
        // The resulting tip config reaches the activity's processConfig, which accepts it only
        // when AppTipEvents.isTagMatch matches this TAG.
        AppTipEvents.postTagUpdate(activity.TAG);
    }

}

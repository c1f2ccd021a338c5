/*
 * Builds the continue-invest screen for ContinueInvestActivity. It inflates the layout, stores
 * each view in the activity's package-private fields and attaches the shared click listener and
 * the agreement checkbox listener. It then shows the loading state and starts the first data
 * request. onRefreshData repeats the request, and the activity handles the ProjectDataEvent
 * response by filling the views bound here.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class ContinueInvestViewCallback extends AbstractViewCallback {
    final ContinueInvestActivity activity;

    ContinueInvestViewCallback(ContinueInvestActivity activity){
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_autoinvest_setting, null);
    }

    @Override
    public void onInit(View contentView) {
        // These assignments must run before any activity method that touches the views, such as
        // bindData or showAward, because those methods use the fields without null checks.
        activity.nameView = (TextView) contentView.findViewById(R.id.tv_current_name);
        activity.dateView = (TextView) contentView.findViewById(R.id.tv_current_date);
        activity.interestView = (TextView) contentView.findViewById(R.id.tv_current_money);
        activity.agreementCheckBox = (CheckBox) contentView.findViewById(R.id.check_agreement);
        activity.agreementView = (TextView) contentView.findViewById(R.id.tv_agreement);
        activity.submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        activity.clearButton = (ImageView) contentView.findViewById(R.id.iv_clear);
        activity.inputView = (XNKeyBoardEditText) contentView.findViewById(R.id.view_input);
        activity.awardView = (TextView) contentView.findViewById(R.id.tv_continue_award);
        activity.productNameView = (TextView) contentView.findViewById(R.id.tv_continue_name);
        activity.rateView = (TextView) contentView.findViewById(R.id.tv_continue_rate);
        activity.deadlineView = (TextView) contentView.findViewById(R.id.tv_continue_deadline);

        // One ContinueInvestClickListener serves all four clickable views and dispatches on their
        // ids.
        activity.agreementView.setOnClickListener(activity.clickListener);
        activity.clearButton.setOnClickListener(activity.clickListener);
        activity.submitButton.setOnClickListener(activity.clickListener);
        contentView.findViewById(R.id.layout_continue_product).setOnClickListener(activity.clickListener);
        activity.agreementCheckBox
                .setOnCheckedChangeListener(new AgreementCheckListener(this));

        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.auto_invest_setting_title));
        // The loading state stays until processProjectDataResponse shows content or an error, or
        // closes the activity when no projects come back.
        activity.getBaseViewContainer().showLoading();
        activity.loadData();
    }

    @Override
    public void onRefreshData(int updateFlag) {
        // Only flag 0 switches back to the loading view; any other flag reloads without changing
        // what is on screen.
        if(updateFlag == 0){
            activity.getBaseViewContainer().showLoading();
        }
        activity.loadData();
    }
}

/*
 * Builds the content of the bind-card screen for BankCardBindActivity. It inflates the layout,
 * stores each view in the activity's package-private fields, and wires click, text and check
 * listeners back to the activity. onInit must bind every view before initDefaults uses them, and
 * only then starts the first bank-list load. AgreementCheckListener and InputTextCallback reach
 * the activity through this object's activity field.
 */
package com.quatatec.finance.ui.bank;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.TaxPopupLayout;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class BindCardViewCallback extends AbstractViewCallback {

    /**
     * The screen whose fields this callback fills; the listener classes also reach it through this
     * field.
     */
    final BankCardBindActivity activity;

    BindCardViewCallback(BankCardBindActivity bindActivity) {
        activity = bindActivity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the container's title-bar flag, then returns the layout inflated without a
        // parent.
        activity.getBaseViewContainer().setTitleBarFlag(false);
        return activity.getLayoutInflater().inflate(R.layout.fund_auth_bindcard, null);
    }

    /**
     * Sets the title and shows loading until processBankList answers. Attaches the activity as
     * watcher to three inputs; the card input gets its own watcher later, in fillUserInfo. Checks
     * the agreement box, creates the tax popup and selects tax option 1 so selectedTaxCheck is
     * set. Finally asks the service-call holder for the string that InputTextCallback stores as
     * the unsupported bank name.
     */
    private void initDefaults(View contentView) {
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.fund_bind_auth_page_title));
        activity.getBaseViewContainer().showLoading();
        activity.realNameInput.getInputView().addTextChangedListener(activity);
        activity.userCardNoInput.getInputView().addTextChangedListener(activity);
        activity.bankPhoneInput.getInputView().addTextChangedListener(activity);
        activity.agreementCheckBox.setChecked(true);
        activity.taxPopup = new TaxPopupLayout(activity.mActivity);
        activity.applyTaxCheck(new TaxPopupLayout.TaxTextCheck(R.string.fund_bind_bank_id_china, true,
                1, R.string.fund_bind_bank_id_china_desc));
        activity.taxDescView.setText(Html.fromHtml(activity.getString(R.string.fund_bind_bank_id_china_desc)));
        ServiceCallHolder.requestServiceCall(new InputTextCallback(this));
    }

    @Override
    public void onInit(View contentView) {
        activity.realNameInput = (XNInputRelativeLayout) contentView.findViewById(R.id.input_name);
        activity.userCardNoInput = (XNInputRelativeLayout) contentView.findViewById(R.id.input_user_card_no);
        activity.bankCardTypeView = (ThreeIconTxtView) contentView.findViewById(R.id.dual_bank_card_type);
        activity.bankCardTypeView.setOnClickListener(activity);
        activity.bankCardNoInput = (XNInputRelativeLayout) contentView.findViewById(R.id.input_bank_card_no);
        activity.bankPhoneInput = (XNInputRelativeLayout) contentView.findViewById(R.id.input_bank_phone_num);
        activity.submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        activity.submitButton.setOnClickListener(activity);
        activity.dividerView = contentView.findViewById(R.id.view_divider_1);
        activity.userAgreementView = contentView.findViewById(R.id.view_user_agreement);
        activity.userAgreementLink = (TextView) contentView.findViewById(R.id.tv_user_agreement);
        activity.userAgreementLink.setOnClickListener(activity);
        activity.realNameTipView = (TextView) contentView.findViewById(R.id.real_name_tip);
        activity.agreementCheckBox = (CompoundButton) contentView.findViewById(R.id.check_agreement);
        // Check changes are forwarded to the activity's onAgreementChecked through this callback.
        activity.agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

        activity.taxDescView = (TextView) contentView.findViewById(R.id.dual_bank_id_desc);
        activity.taxLayout = (LinearLayout) contentView.findViewById(R.id.fund_tax);
        activity.taxSelectorView = (ThreeIconTxtView) contentView.findViewById(R.id.dual_bank_tax);
        activity.taxSelectorView.setOnClickListener(activity);

        // Runs only after every view above is bound, because it uses them; the first bank-list
        // load comes last and shows the loading state.
        initDefaults(contentView);
        activity.loadBankList(true);
    }

}

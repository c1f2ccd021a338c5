/*
 * Lets the user withdraw an amount from a product, shown with its invested, withdrawable and
 * remaining amounts. The caller starts it for a result with the detail and product ids.
 * createViewCallback gives the base activity viewCallback, which inflates the layout, binds views
 * with ButterKnife and fills them from the detail; a refresh fetches the detail again through
 * InvestApi. The submit click runs validateInput, then sends the amount and trade password with
 * ApiClient.withdrawCurrentProject. When the REQUEST_CODE_SUBMIT request returns, the negated
 * submittedAmount goes back to the caller and the activity closes.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ApiClient;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class CurrentProjectWithdrawActivity extends XNBaseActivity {

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * onActivityResult acts only on this request code and ignores the result code.
     */
    static final int REQUEST_CODE_SUBMIT = 100;
    private final String TAG = CurrentProjectWithdrawActivity.class.getSimpleName();

    String productType;
    private String productId;
    String productName;

    UserCurrentProjectDetailInfo detailInfo;

    LoadingHelper loadingDialog;

    /**
     * Package-private so ButterKnife can assign them; they are filled in onInit before showDetail
     * reads them.
     */
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.edit_input_amount)
    XNInputRelativeLayout mEditAmount;
    @BindView(R.id.edit_input_tran_pwd)
    XNInputRelativeLayout mEditTranPwd;
    @BindView(R.id.tv_tip_date)
    TextView mTvTipDate;
    @BindView(R.id.tv_remain_amount)
    TextView mTvRemainAmount;
    @BindView(R.id.tv_tip_explain)
    TextView mTvTipExplain;
    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Started for a result with the caller's requestCode. detailInfo travels as a serializable
     * extra and is read back in onCreate.
     */
    public static void start(Activity activity, UserCurrentProjectDetailInfo detailInfo, String productId, String productType, String productName, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("detailInfo", detailInfo);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.setClass(activity, CurrentProjectWithdrawActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so productName and detailInfo are already set if
        // the base class builds the content during that call.
        Intent intent = getIntent();
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");
        detailInfo = (UserCurrentProjectDetailInfo) getIntent().getSerializableExtra("detailInfo");
        super.onCreate(savedInstanceState);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    IBaseViewCallback viewCallback = new AbstractViewCallback() {
        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The title joins productName, a dash and the withdraw title string.
            getContentDelegate().setCenterTitle(productName + "-" + getResources().getString(R.string.common_withdraw_title));
            return inflater.inflate(R.layout.activity_current_project_withdraw, container, false);
        }

        @Override
        public void onInit(View view) {
            // Binding has to come before showDetail, which writes to the bound views.
            // loadingDialog is also needed later by onClickSubmit.
            ButterKnife.bind(CurrentProjectWithdrawActivity.this, view);
            loadingDialog = new LoadingHelper();
            showDetail(detailInfo);
        }

        @Override
        public void onRefreshData(int type) {
            // Every refresh type refetches with the loading view shown.
            fetchDetail(true);
        }
    };

    /**
     * Casts the argument and keeps it as detailInfo, whose ableWithdrawAmount is the upper limit
     * in validateInput.
     */
    void showDetail(Object detail) {
        detailInfo = (UserCurrentProjectDetailInfo) detail;

        mTvTotalAmount.setText(Html
                .fromHtml(this.getString(R.string.current_withdraw_total_amount, FormatUtils.formatCurrency(true, detailInfo.totalInvestAmount))));

        mEditAmount.setHint(this.getString(R.string.current_withdraw_max_amount,
                FormatUtils.formatCurrency(true, detailInfo.ableWithdrawAmount)));

        mTvRemainAmount.setText(Html.fromHtml(this.getString(R.string.current_withdraw_remain_amount,
                FormatUtils.formatCurrency(true, detailInfo.ttnRemainWithdrawAmount))));

        // The date tip keeps its layout text when the detail has none.
        if (!StringUtils.isBlank(detailInfo.withdrawSucDateText))
            mTvTipDate.setText(detailInfo.withdrawSucDateText);

        // The submit button is only ever disabled here, when nothing is invested; no branch
        // re-enables it.
        if (detailInfo.totalInvestAmount <= 0) {
            mBtnSubmit.setEnabled(false);
        }
    }

    /**
     * Skipped while finishing. The response goes to a CurrentDetailCallback holding this activity.
     */
    private void fetchDetail(boolean showLoading) {
        if (!isFinishing()) {
            if (showLoading) {
                getContentDelegate().showLoading();
            }
            InvestApi.fetchUserCurrentProjectDetail(productType, productId, new CurrentDetailCallback(this));
        }
    }

    /**
     * Bound to the submit button; nothing is sent unless validateInput passes.
     */
    @OnClick(R.id.btn_submit)
    void onClickSubmit(View view) {
        if (validateInput()) {

            // Parsing is safe only because validateInput has already rejected unparsable input.
            final double amount =
                    Double.parseDouble(mEditAmount.getInputValue().toString());
            final String tranPwd = mEditTranPwd.getInputValue();

            // loadingDialog is created in onInit, with the views.
            loadingDialog.showDialog(this, false, this.getResources().getString(R.string.loading_comit));
            ApiClient.withdrawCurrentProject(this, productType, productId,
                    amount, tranPwd,
                    new WithdrawSubmitCallback(this, amount));
        }
    }

    /**
     * Sent back negated by onActivityResult, so 150.0 is returned as -150.0.
     */
    double submittedAmount;

    /**
     * Checks in order and stops at the first failure with a toast: empty amount, more than two
     * decimals, unparsable text, zero, above ableWithdrawAmount, empty trade password, no network.
     * Only input passing every check returns true.
     */
    private boolean validateInput() {
        boolean validated = false;
        String amountStr =
                mEditAmount.getInputValue().toString();
        // Decimals are the text after the first dot: "12.345" splits into 12 and 345, three
        // digits, so it is rejected. "12." splits into a single part because trailing empty
        // strings are dropped, so it goes on to parsing as 12.0.
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.showToast(this.getString(R.string.current_withdraw_input_amount_tip));
        } else if (amountStr.split("\\.").length >= 2
                && amountStr.split("\\.")[1].length() > 2) {

            ToastUtils.showToast(
                    this.getString(R.string.join_input_amount_radix_point_tip),
                    CurrentProjectWithdrawActivity.this);

        } else {
            // Input such as "." or a non-numeric string is rejected here, since only emptiness and
            // the number of decimals are checked first.
            double amount;
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                ToastUtil.showToast(this.getString(R.string.current_withdraw_input_amount_tip));
                return false;
            }

            // "0.00" parses to 0 and is caught here. With ableWithdrawAmount 500, an input of 600
            // fails the next check, and the toast names the 500 limit.
            if (amount == 0) {
                ToastUtils.showToast(
                        this.getString(R.string.current_withdraw_zero_tip),
                        CurrentProjectWithdrawActivity.this);
            } else if (amount > detailInfo.ableWithdrawAmount) {
                ToastUtil.showToast(this.getString(R.string.current_withdraw_max_amount2,
                        FormatUtils.formatCurrency(true, detailInfo.ableWithdrawAmount)));
            } else if (TextUtils.isEmpty(mEditTranPwd.getInputValue().toString())) {
                ToastUtil.showToast(this.getString(R.string.input_tradepass_tip));
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this.getString(R.string.err_net_tip),
                        CurrentProjectWithdrawActivity.this);
            } else {

                validated = true;
            }
        }

        return validated;
    }

    /**
     * Extra key under which the caller receives the negated amount.
     */
    public static final String SUBMIT_AMOUNT_KEY = "submitAmount";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code for this request ends the screen with RESULT_OK and the negated
        // submittedAmount.
        if (requestCode == REQUEST_CODE_SUBMIT) {
            Intent intent = new Intent();
            intent.putExtra(SUBMIT_AMOUNT_KEY, -submittedAmount);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }
}

/*
 * Runs the withdraw form for a monthly product holding. A caller starts it for a result, passing
 * ids, name, the withdrawable, total and remaining amounts and an arrival time in Intent extras.
 * onCreate reads them and binds views, and initViews fills in the amounts and arrival tip and
 * decides whether the form can be used. Submitting runs validateInputs and then a confirm dialog
 * showing the arrival tip; submitWithdraw sends the amount and trade password to TransactionApi
 * with a callback. When a request-code-100 result returns, the screen closes and reports the
 * amount as a negative value.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.dialog.CommonDialog;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class MonthlyProjectWithdrawActivity extends XNBaseActivity {
    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.edit_input_amount)
    XNInputRelativeLayout mEditAmount;
    @BindView(R.id.edit_input_tran_pwd)
    XNInputRelativeLayout mEditTranPwd;
    @BindView(R.id.tv_tip_date)
    TextView mTvTipDate;
    @BindView(R.id.tv_tip_explain)
    TextView mTvTipExplain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_remain_amount)
    TextView mTvRemainAmount;

    /**
     * 转出金额
     */
    double submitAmount;

    // 参数key
    private static final String ABLE_WITHDRAW_KEY = "ABLEWITHDRAW";
    private static final String TOTAL_AMOUNT_KEY = "TOTALAMOUNT";
    private static final String SUCTIP_KEY = "SUCTIP";
    private static final String REMAIN_AMOUNT_KEY = "REMAINAMOUNT";

    /**
     * This is the only request code onActivityResult reacts to; results under any other code are
     * ignored.
     */
    final static int REQUEST_CODE = 100;

    // 产品id
    private String productId;
    // 产品名称
    String productName;
    /**
     * submitWithdraw parses this with Long.parseLong, together with productId.
     */
    private String investId;

    /**
     * 到账时间
     */
    String suctip;
    /**
     * 可转出金额
     */
    private double ableWithdrawAmount;
    /**
     * 总金额
     */
    private double totalAmount;
    /**
     * 剩余转出金额
     */
    private double remainAmount;
    /**
     * 到账日期提示语
     */
    String resultDateTip;
    String extraInfo;
    LoadingHelper loadingHelper;
    private final String logTag = MonthlyProjectWithdrawActivity.class.getSimpleName();
    private boolean isFirstLoad = true;
    /**
     * 投资成功消息结果
     */
    public static final String SUBMIT_AMOUNT_KEY = "submitAmount";


    /**
     * 开启这个Activity
     *
     * @param activity
     * @param pid
     * @param nid
     * @param pname
     * @param ableWithdrawAmt 可转出金额
     * @param totalAmt        总金额
     * @param suctip          到账时间
     * @param remainAmt       剩余转出金额
     */
    public static void startMonthlyWithdraw(Activity activity
            , String pid
            , String nid
            , String pname
            , double ableWithdrawAmt
            , double totalAmt
            , String suctip
            , double remainAmt
            , int requestCode) {

        // The keys here must match readIntentExtras; the ids and name use literal keys, and the
        // amounts and arrival time use the constants.
        Intent i = new Intent();
        i.putExtra("productId", pid);
        i.putExtra("productName", pname);
        i.putExtra("investId", nid);
        i.putExtra(ABLE_WITHDRAW_KEY, ableWithdrawAmt);
        i.putExtra(REMAIN_AMOUNT_KEY, remainAmt);
        i.putExtra(SUCTIP_KEY, suctip);
        i.putExtra(TOTAL_AMOUNT_KEY, totalAmt);
        i.setClass(activity, MonthlyProjectWithdrawActivity.class);

        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_project_withdraw);
        // Extras are read first because setupTitle and initViews depend on productName and the
        // amounts.
        readIntentExtras();

        ButterKnife.bind(this);

        loadingHelper = new LoadingHelper();

        setupTitle();
        initViews();
    }

    /**
     * 读取传递的参数
     */
    private void readIntentExtras() {
        Intent i = getIntent();

        productId = i.getStringExtra("productId");
        productName = i.getStringExtra("productName");
        suctip = i.getStringExtra(SUCTIP_KEY);

        // Missing amounts default to 0, and a total of 0 disables submission in initViews.
        ableWithdrawAmount = i.getDoubleExtra(ABLE_WITHDRAW_KEY, 0);
        remainAmount = i.getDoubleExtra(REMAIN_AMOUNT_KEY, 0);
        totalAmount = i.getDoubleExtra(TOTAL_AMOUNT_KEY, 0);
        investId = i.getStringExtra("investId");
    }

    private void setupTitle() {
        setTitle(getString(R.string.monthly_withdraw_title, productName));
    }

    /**
     * 填充数据
     */
    private void initViews() {
        mTvTotalAmount.setText(Html.fromHtml(getString(R.string.monthly_withdraw_total_amount, FormatUtils.formatCurrency(true, totalAmount))));
        // 可转出金额
        mEditAmount.setHint(getString(R.string.monthly_withdraw_max_amount, FormatUtils.formatCurrency(true, ableWithdrawAmount)));
        // 剩余转出金额
        mTvRemainAmount.setText(Html.fromHtml(getString(R.string.monthly_withdraw_remain_amount, FormatUtils.formatCurrency(true, remainAmount))));

        // suctip has to be in yyyy-MM-dd HH:mm:ss form to be parsed. When it is blank,
        // resultDateTip stays null and the confirm dialog shows an empty message.
        if (!StringUtils.isBlank(suctip)) {
            resultDateTip = getString(R.string.monthly_withdraw_result_date_tip, FormatUtils.formatDate(FormatUtils.parseDate(suctip, "yyyy-MM-dd HH:mm:ss"), getString(R.string.date_format_month_day)));
            mTvTipDate.setText(resultDateTip);
        }

        // Example: a total of 0 disables the button and skips the background task. A total of 80
        // prefills the amount and locks the field, while 500 leaves it editable. In both positive
        // cases WithdrawPageCallback is queued on executor 0.
        if (totalAmount <= 0) {
            // 总金额为0时不可点击转出
            mBtnSubmit.setEnabled(false);
        } else {
            if (totalAmount < 100) {
                // 总金额小于100时，预填金额且不可修改
                mEditAmount.setText(FormatUtils.formatShortDecimal(totalAmount));
                mEditAmount.setEnabled(false);
            }

            TaskExecutorManager.getExecutor(0).execute(new WithdrawPageCallback(this));
        }
    }

    /**
     * 提交转出
     *
     * @param v
     */
    @OnClick(R.id.btn_submit)
    void onClickSubmit(View v) {
        // The confirm dialog appears only after every check passes; no request is sent from here.
        if (validateInputs()) {
            showWithdrawConfirmDialog();
        }
    }

    /**
     * 显示提现到账时间
     */
    private void showWithdrawConfirmDialog() {
        CommonDialog.DialogBuilder db = new CommonDialog.DialogBuilder();
        db.setBtn1(getString(R.string.common_cancel))
                .setTitle("提取到账时间确认")
                .setBtnId1(1)
                .setBtn2(getString(R.string.common_sure))
                .setBtnId2(2)
                .setMsg(resultDateTip == null ? "" : resultDateTip);
        // WithdrawDialogListener holds this activity, and button ids 1 and 2 tell cancel apart
        // from confirm.
        db.setOnButtonClickListener(new WithdrawDialogListener(this));

        db.show(this);
    }

    /**
     * Reparses the amount field instead of reusing a checked value, so it needs text that
     * validateInputs accepted. productId and investId must be decimal long strings, or
     * Long.parseLong throws.
     */
    final void submitWithdraw() {
        double amount = Double.parseDouble(mEditAmount.getInputValue().toString());
        String tranPwd = mEditTranPwd.getInputValue();

        // The loading dialog is shown before the request, and WithdrawApiCallback receives the
        // parsed amount.
        loadingHelper.showDialog(this, false, getResources().getString(R.string.loading_comit));

        TransactionApi.submitWithdrawRecord(Long.parseLong(productId), Long.parseLong(investId), amount, tranPwd, new WithdrawApiCallback(this, amount));
    }

    /**
     * 验证输入
     */
    private boolean validateInputs() {
        // The checks run in order and stop at the first failure: empty, non-numeric, zero, above
        // ableWithdrawAmount, empty trade password, no network. With 1000 withdrawable, 0 is
        // refused as zero and 1200 as over the limit.
        String amountStr = mEditAmount.getInputValue().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.showToast(getString(R.string.current_withdraw_input_amount_tip));
            return false;
        }

        // Non-numeric text is refused like an empty amount.
        double amount;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(getString(R.string.current_withdraw_input_amount_tip));
            return false;
        }
        if (amount == 0.0) {
            ToastUtils.showToast(getString(R.string.current_withdraw_zero_tip), this);
            return false;
        }

        if (amount > ableWithdrawAmount) {
            ToastUtil.showToast(getString(R.string.current_withdraw_max_amount2, FormatUtils.formatCurrency(true, ableWithdrawAmount)));
            return false;
        }

        if (TextUtils.isEmpty(mEditTranPwd.getInputValue().toString())) {
            ToastUtil.showToast(getString(R.string.input_tradepass_tip));
            return false;
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(getString(R.string.err_net_tip), this);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned result code and data are not read. The caller gets RESULT_OK with
        // submitAmount negated, so 300 comes back as -300.
        if (requestCode == REQUEST_CODE) {
            Intent i = new Intent();
            i.putExtra(SUBMIT_AMOUNT_KEY, -submitAmount);
            setResult(RESULT_OK, i);
            finish();
        }

    }
}

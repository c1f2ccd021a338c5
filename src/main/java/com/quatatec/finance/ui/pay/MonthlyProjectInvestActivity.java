/*
 * Runs the monthly-product purchase form. A caller starts it for a result, packing the product's
 * id, type, name, amount limits and date into Intent extras; onCreate reads them back before
 * binding views, and initViews fills in the limits, balance and date tip. onClickSubmit checks
 * real-name status, the typed amount against the minimum, login, the investable amount and the
 * cached balance, in that order, then calls InvestApi with a callback. Recharge and the result
 * screen are started with request codes 100 and 101, which onActivityResult uses to refresh the
 * balance or pass a result back to the caller.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.InvestApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.invest.general.RealNameGuide;
import com.quatatec.finance.ui.user.invest.UserCurrentProjectActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 月月赚投资页面
 */
public class MonthlyProjectInvestActivity extends XNBaseActivity {
    @BindView(R.id.tv_user_remount)
    TextView mTvUserRemaining;
    @BindView(R.id.tv_max_invest_amount)
    TextView mTvMaxInvestAmount;
    @BindView(R.id.edit_input_amount)
    XNInputRelativeLayout mEditAmount;
    @BindView(R.id.tv_tip_explain)
    TextView mTvTipExplain;
    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_tip_date)
    TextView mTvTipDate;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * 是否是详情页传来的购买请求
     */
    boolean isDetail;
    /**
     * 投资金额
     */
    double submitAmount;

    // 参数key
    private static final String IS_DETAIL_KEY = "isDetail";
    // 最大金额
    private static final String MAX_KEY = "MAX";
    // 最小金额
    private static final String MIN_KEY = "MIN";
    // 日期
    private static final String DATE_KEY = "DATE";
    // 可投金额
    private static final String ABLE_INVEST_KEY = "ABLEINVEST";

    // 最大金额
    private double maxAmount;
    // 最小金额
    private double minAmount;
    // 可投金额
    private double ableInvestAmount;
    // 日期
    private String investDate;
    // 产品类型
    String productType;
    // 产品id
    String productId;
    // 产品名称
    String productName;
    String extraInfo;
    LoadingHelper loadingHelper;
    private final String logTag = MonthlyProjectInvestActivity.class.getSimpleName();
    /**
     * 投资成功消息结果
     */
    public static final String SUBMIT_AMOUNT_KEY = "submitAmount";


    /**
     * 开启这个Activity
     *
     * @param activity
     * @param isDetail 从详情页进入
     * @param pid      产品id
     * @param ptype    产品类型
     * @param pname    产品名称
     * @param maxAmt   最大可投金额
     * @param minAmt   最小可投金额
     * @param date     nil时不显示
     * @param ableInv  可投金额
     */
    /**
     * The detail pages' form: the product's limits and dates come from its detail info.
     */
    public static void start(Activity activity, boolean isDetail, String ptype,
                             MonthlyProjectDetailInfo info, int requestCode) {
        // Unpacks the detail info into startMonthlyInvest's argument list; info must be non-null
        // because its fields are read directly.
        startMonthlyInvest(activity, isDetail, info.productId, ptype, info.productName,
                info.maxInvestAmount, info.minInvestAmount, info.earningsShowDate,
                info.ableBuyAmount, requestCode);
    }

    /**
     * The keys written here must match readIntentExtras: the three product strings use literal
     * keys and the rest use the constants. The caller receives the outcome in its onActivityResult
     * under requestCode.
     */
    public static void startMonthlyInvest(Activity activity
            , boolean isDetail
            , String pid
            , String ptype
            , String pname
            , double maxAmt
            , double minAmt
            , String date
            , double ableInv
            , int requestCode) {

        Intent i = new Intent();
        i.putExtra(IS_DETAIL_KEY, isDetail);
        i.putExtra("productId", pid);
        i.putExtra("productType", ptype);
        i.putExtra("productName", pname);
        i.putExtra(MAX_KEY, maxAmt);
        i.putExtra(MIN_KEY, minAmt);
        i.putExtra(DATE_KEY, date);
        i.putExtra(ABLE_INVEST_KEY, ableInv);
        i.setClass(activity, MonthlyProjectInvestActivity.class);

        activity.startActivityForResult(i, requestCode);
    }

    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_project_invest);
        // Extras are read before setupTitle and initViews because both use productName, the
        // amounts and the date.
        readIntentExtras();

        // Binding has to follow setContentView, since views are looked up in the inflated layout.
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

        // A missing flag counts as true, and missing amounts become 0. With ableInvestAmount 0,
        // every positive amount is rejected by the cap check in onClickSubmit.
        isDetail = i.getBooleanExtra(IS_DETAIL_KEY, true);
        maxAmount = i.getDoubleExtra(MAX_KEY, 0);
        minAmount = i.getDoubleExtra(MIN_KEY, 0);
        ableInvestAmount = i.getDoubleExtra(ABLE_INVEST_KEY, 0);
        investDate = i.getStringExtra(DATE_KEY);

        productType = i.getStringExtra("productType");
        productId = i.getStringExtra("productId");
        productName = i.getStringExtra("productName");
    }

    private void setupTitle() {
        setTitle(getString(R.string.current_invest_title, productName));
    }

    /**
     * 填充数据
     */
    private void initViews() {
        // 可投金额
        mTvMaxInvestAmount.setText(Html.fromHtml(getString(R.string.monthly_invest_max_amount_tip, FormatUtils.formatCurrency(false, ableInvestAmount))));

        // The cast drops the fraction, so a minimum of 100.5 shows as 100 in the hint.
        mEditAmount.setHint(getString(R.string.monthly_invest_monoy_hint, (int) minAmount));

        // The date tip is written only when investDate parses to a date; otherwise the view keeps
        // its layout text.
        Date date = FormatUtils.parseDefaultDate(investDate);
        if (date != null) {
            String dateStr = FormatUtils.formatDate(date, getString(R.string.date_format_month_day2));
            mTvTipDate.setText(getString(R.string.current_invest_result_date_tip, dateStr));
        }

        refreshRemainAmount();

        // This replaces the LoadingHelper already made in onCreate, so the earlier instance is
        // never used.
        loadingHelper = new LoadingHelper();

        // Queues an InvestSubmitCallback that holds this activity on executor 0, after the views
        // above have been filled.
        TaskExecutorManager.getExecutor(0).execute(new InvestSubmitCallback(this));
    }

    /**
     * 刷新可用余额显示
     */
    private void refreshRemainAmount() {
        // Reads the cached account. With no user, the balance view keeps whatever it showed
        // before.
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        if (user != null) {
            mTvUserRemaining.setText(Html.fromHtml(getString(R.string.monthly_invest_user_remain_amount, FormatUtils.formatCurrency(false, user.exchangeBalance))));
        }
    }

    /**
     * 充值
     *
     * @param v
     */
    @OnClick(R.id.btn_recharge)
    void onClickRecharge(View v) {
        // Request code 100 brings control back to onActivityResult, which refreshes the balance
        // text.
        RechargeActivity.launch(this, 100);
    }

    /**
     * 提交购买
     *
     * @param v
     */
    @OnClick(R.id.btn_submit)
    void onClickSubmit(View v) {
        Logger.e(logTag, "onClickSubmit");

        // A user without real-name status is sent to the guide before the amount is read. A null
        // user skips this check and is handled only after the minimum check.
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        // 如果用户未实名认证
        if (user != null && !user.hasRealName) {
            RealNameGuide.show(this);
            return;
        }

        String amountStr = mEditAmount.getInputValue().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.showToast(getString(R.string.monthly_invest_input_amount_tip));
            return;
        }

        // Input that is not a number makes parseDouble throw NumberFormatException; it is then
        // handled like an empty amount.
        double amount;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(getString(R.string.monthly_invest_input_amount_tip));
            return;
        }
        // Example with minAmount 100, ableInvestAmount 5000 and a balance of 300: 50 stops here,
        // 6000 stops at the cap, 800 opens the recharge dialog asking for 500, and 250 goes on to
        // the request.
        if (amount < minAmount) {
            ToastUtil.showToast(getString(R.string.monthly_invest_min_amount_tip, (int) minAmount));
            return;
        }
        // Reached only with input that passed the minimum; the form closes after opening login.
        if (user == null) {
            ToastUtil.showToast(getString(R.string.not_login));
            LoginActivity.start(this);
            finish();
            return;
        }
        if (amount > ableInvestAmount) {
            ToastUtil.showToast(getString(R.string.monthly_invest_max_amount_tip2, FormatUtils.formatMoney(ableInvestAmount)));
            return;
        }

        // Only the shortfall, not the full amount, is passed to the dialog.
        if (amount > user.exchangeBalance) {
            showRechargeDialog(amount - user.exchangeBalance);
            return;
        }

        // The loading dialog is shown before the asynchronous request, and InvestApiCallback
        // receives the amount that was accepted.
        loadingHelper.showDialog(this, false, getResources().getString(R.string.loading_comit));

        InvestApi.submitProjectInvestWithoutCoupon(productId, null, amount, productType, null, new InvestApiCallback(this, amount));
    }

    /**
     * Lowers the cached balance and saves it, so 300 minus 200 leaves 100. When no user is cached,
     * nothing changes.
     */
    final void deductAvailableBalance(double amount) {
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        if (user != null) {
            user.exchangeBalance -= amount;
            AccountManager.getInstance().saveUserInfo(user);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this app process
     * get the action and its amount extra.
     */
    void sendInvestBroadcast(double amount) {
        Intent i = new Intent("com.quatatec.finance.current.invest");
        i.putExtra("amount", amount);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }

    /**
     * 显示购买成功结果页
     *
     * @param amount
     */
    void showInvestResult(double amount) {
        // Builds two result-screen buttons. The first opens UserCurrentProjectActivity with this
        // product's id, type and name under FLAG_ACTIVITY_CLEAR_TOP; the second carries only a
        // label and a module value.
        ArrayList<ButtonInfoBean> buttonInfoBeans = new ArrayList<ButtonInfoBean>();
        ButtonInfoBean button1 = new ButtonInfoBean();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("productId", productId);
        paramMap.put("productType", productType);
        paramMap.put("productName", productName);
        button1.buttonName = getString(R.string.current_user_project_title, productName);
        button1.redirectClassName = UserCurrentProjectActivity.class.getName();
        button1.redirectIntentParamMap = paramMap;
        button1.redirectShowMainModule = 300;
        button1.intentFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        button1.clearAllActivity = true;
        buttonInfoBeans.add(button1);
        ButtonInfoBean button2 = new ButtonInfoBean();
        button2.buttonName = getString(R.string.current_result_other_project);
        button2.redirectShowMainModule = 200;
        button2.clearAllActivity = true;
        buttonInfoBeans.add(button2);
        // The trailing 101 is the code onActivityResult checks when the result screen returns.
        SubmitResultActivity.start(this
                , getString(R.string.current_invest_result_title)
                , getString(R.string.current_invest_suc_tip, productName, FormatUtils.formatCurrency(true, amount))
                , getString(R.string.current_invest_suc_tip2)
                , 0
                , null, null, buttonInfoBeans, null, null, 0,
                101);
    }

    /**
     * 显示充值对话框
     *
     * @param less 还需要多少钱可以买入
     */
    private void showRechargeDialog(double less) {
        // Ids 1 and 2 identify the cancel and recharge buttons, and the message shows the
        // shortfall formatted by formatShortDecimal.
        DialogHelper.Builder db = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel))
                .setBtnId1(1)
                .setBtn2(getString(R.string.account_recharge))
                .setBtnId2(2)
                .setMsg(getString(R.string.join_input_amount_more_than_remain, FormatUtils.formatShortDecimal(less)));
        db.setMsgGravity(Gravity.CENTER);
        db.setOnClickListener(new RechargeDialogListener(this));

        DialogHelper.showDialog(this, db);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(logTag, "resultCode:" + resultCode);
        // From the result screen, code 1001 is passed back unchanged with no data, and any other
        // code becomes RESULT_OK with submitAmount under SUBMIT_AMOUNT_KEY. This screen closes in
        // both cases.
        if (requestCode == 101) {
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                Intent i = new Intent();
                i.putExtra(SUBMIT_AMOUNT_KEY, submitAmount);
                setResult(RESULT_OK, i);
                finish();
            }
        } else if (requestCode == 100) {
            refreshRemainAmount();
        }
    }

}

/*
 * Confirms and submits a coupon-funded purchase of a project. The static start method packs the
 * project parameters and coupon id into the intent. initFromIntent reads them back and lays out
 * the screen. requestInvestConfirm asks the server for confirm details; the reply comes back on
 * the event bus, and processEvent binds it to the views. A confirm tap checks the input and
 * submits. processPayResponse then handles the outcome, and on success it broadcasts and opens the
 * result page. The submitting flag and investAmount are shared between the click handler and the
 * response handler.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.helper.TextViewUrlClickListener;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.invest.general.RealNameGuide;
import com.quatatec.finance.ui.user.invest.UserInvestRecordActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券购买确定界面
 */
@NBSInstrumented
public class CouponInvestConfirmActivity extends XNBaseActivity implements TraceFieldInterface {
    /**
     * Intent extra key for the coupon id; start writes it and initFromIntent reads it back.
     */
    public static final String PARAM_COUPON_ID = "param_finance_couponid";
    /**
     * 标项目优惠券Id
     */
    private String couponId;
    /**
     * Set when a submit goes out and cleared when the response event arrives, so repeated taps in
     * between send nothing.
     */
    private boolean submitting;
    /**
     * 标项目购买金额
     */
    private double investAmount;

    @BindView(R.id.tv_item_name)
    TextView mTvItemName;

    @BindView(R.id.tv_rate_range)
    TextView mTvRateRange;

    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    @BindView(R.id.tv_account_balance)
    TextView mTvBalance;

    @BindView(R.id.tv_order_sum)
    TextView mTvOrderSum;

    @BindView(R.id.v_red_packet)
    DualIconTxtView mViewRedPacket;

    @BindView(R.id.v_rate_coupon)
    DualIconTxtView mViewRateCoupon;

    @BindView(R.id.check_agreement)
    CheckBox mCkbAgree;

    @BindView(R.id.btn_payconfirm)
    Button mBtnPayConfirm;

    /**
     * Created on first use by showLoading and reused for later submits.
     */
    LoadingDialog loadingDialog;
    //项目投资参数
    private InvestConfirmParamBean investParam;

    /**
     * 跳转此界面
     *
     * @param context
     * @param investParam 项目信息
     * @param couponId    标项目优惠券Id
     */
    public static void start(Context context, InvestConfirmParamBean investParam, String couponId) {
        // The bean is stored under its class name and read back with getSerializableExtra, so it
        // must stay Serializable.
        Intent intent = new Intent(context, CouponInvestConfirmActivity.class);
        intent.putExtra(InvestConfirmParamBean.class.getName(), investParam);
        intent.putExtra(PARAM_COUPON_ID, couponId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /*---------------------------初始化-------------------------------------*/

    // 详情相关UI接口
    IBaseViewCallback viewCallback = new InvestConfirmViewCallback(this);

    @Override
    public IBaseViewCallback createViewCallback() {
        // Returns the single callback instance created when the field was initialised.
        return this.viewCallback;
    }

    final boolean initFromIntent() {
        // With no bean the screen finishes and the method returns false; couponId may still be
        // null here and is only checked on confirm.
        investParam = (InvestConfirmParamBean) getIntent().getSerializableExtra(InvestConfirmParamBean.class.getName());
        if (investParam == null) {
            finish();
            Logger.d(simpleName, "InvestConfirmParamBeanr参数不能为null");
            return false;
        }
        couponId = getIntent().getStringExtra(PARAM_COUPON_ID);
        // Layout runs only after investParam is set, because the agreement text reads
        // projectDefailtInfo.
        doLayout();
        return true;
    }

    /**
     * 布局
     */
    private void doLayout() {
        //隐藏红包与加息券
        mViewRedPacket.setVisibility(View.GONE);
        mViewRateCoupon.setVisibility(View.GONE);

        // The agreement checkbox is hidden, yet it still gets its linked text and its change
        // listener below.
        mCkbAgree.setVisibility(View.GONE);
        //协议
        Spannable itemName = TextSpanUtils.applyLinks(Html.fromHtml(getString(R.string.agreement_with_something, investParam.projectDefailtInfo.agreementUrl, investParam.projectDefailtInfo.agreementName)), new TextViewUrlClickListener(activity));
        // LinkMovementMethod makes the links in the spanned text respond to taps; the transparent
        // highlight stops the tapped link from being tinted.
        mCkbAgree.setMovementMethod(LinkMovementMethod.getInstance());
        mCkbAgree.setText(itemName);
        mCkbAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));

        mCkbAgree.setOnCheckedChangeListener(agreeCheckListener);
    }

    //协议选择监听
    CompoundButton.OnCheckedChangeListener agreeCheckListener = new AgreeCheckChangeListener(this);

    /**
     * 绑定数据
     *
     * @param investConfirmInfo
     */
    private void bindInvestInfo(InvestConfirmInfoBean investConfirmInfo) {
        //项目名称
        mTvItemName.setText(investConfirmInfo.productName);

        //利率范围
        String minAnnualRate = StringUtils.formatTwoDecimals(investConfirmInfo.minAnnualRate);
        String maxAnnualRate = StringUtils.formatTwoDecimals(investConfirmInfo.maxAnnualRate);
        // The doubled percent sign prints a literal percent, so values formatted as 5.50 and 8.00
        // become "5.50%-8.00%".
        String annualRate = String.format("%s%%-%s%%", minAnnualRate, maxAnnualRate);
        mTvRateRange.setText(annualRate);

        //锁定期限
        String duration = investConfirmInfo.terms + TextSpanUtils.getTermUnitText(investConfirmInfo.unitOfTerms);
        // The term count is followed directly by the unit text for unitOfTerms.
        mTvDuration.setText(duration);

        //订单金额
        mTvOrderSum.setText(Html.fromHtml(getString(R.string.bug_amount_desc, StringUtils.formatTwoDecimals(investConfirmInfo.amount))));

        //账户余额
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // If no user info is cached, the screen closes instead of showing a balance.
        if (userInfo == null) {
            finish();
        } else {
            String amountStr = FormatUtils.formatCurrency(true, (userInfo == null ? 0d : userInfo.exchangeBalance));
            String availableBalance = getString(R.string.account_balance, amountStr);
            mTvBalance.setText(Html.fromHtml(availableBalance));
        }
    }


    /**
     * Asks for confirm info for the project and amount; the reply comes
     * back as an InvestConfirmEvent tagged with this screen's name.
     */
    final void requestInvestConfirm() {
        // The tag is this screen's simple name, so processEvent can ignore InvestConfirmEvents
        // posted for other screens.
        MessageEvent.InvestConfirmEvent eventInfo = new MessageEvent.InvestConfirmEvent();
        eventInfo.tag = simpleName;
        EventCallback callback = new EventCallback<>(eventInfo);
        InvestApi.fetchInvestConfirmInfo(investParam.projectDefailtInfo.id, String.valueOf(investParam.amount), investParam.projectDefailtInfo.type, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(MessageEvent.InvestConfirmEvent eventInfo) {

        if (simpleName.equals(eventInfo.tag)) {

            // A non-empty message means the request failed and the error view is shown; otherwise
            // the result is cast to Response, and its data to InvestConfirmInfoBean.
            String errorMessage = ErrorMessageUtils.buildErrorMessage(activity, eventInfo.state, eventInfo.result, true);
            if (!TextUtils.isEmpty(errorMessage)) {
                getContentDelegate().showError(errorMessage);

            } else {

                getContentDelegate().showContent();
                bindInvestInfo((InvestConfirmInfoBean) ((Response) eventInfo.result).data);
            }
        }
    }

    /*---------------------------点击操作------------------------------------*/

    /**
     * 显示loading挂件
     */
    private void showLoading() {
        if (loadingDialog == null) {
            // The dialog is built once, but its dismiss listener is set again on every show.
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_comit));
        }

        loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
        loadingDialog.show();
        // Made non-cancelable, so the back key cannot close it while a submit is pending.
        loadingDialog.setCancelable(false);
    }

    /**
     * 隐藏loading挂件
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_payconfirm)
    public void onClickConfirm(View v) {

        ClickStatistics.recordClick("90011");

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();

        // Only a user known to lack real-name verification is sent to the guide; a null user
        // passes on to the later checks.
        if (userInfo != null && !userInfo.hasRealName) {
            RealNameGuide.show(this);
            return;
        }

        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {

            ToastUtil.showToast(R.string.err_net_tip);
            return;

        }


        //校验用户输入的投资金额
        String amount = String.valueOf(investParam.amount);

        //无效值
        if (StringUtils.isBlank(amount) || StringUtils.isBlank(couponId)) {
            // A blank coupon id stops the submit with the select-a-ticket toast.
            Toast.makeText(CouponInvestConfirmActivity.this, getString(R.string.invest_coupon_need_select_ticket), Toast.LENGTH_SHORT).show();
            return;
        }

        double inputAmount = NumberParser.parseDouble(amount);
        // NumberParser signals a parse failure with -1, which is reported as an exception tip.
        if (inputAmount == -1) {
            ToastUtils.showToast(getString(R.string.current_withdraw_exception_tip), this);
            return;
        }

        // 最大投资金额
        if (inputAmount > investParam.projectDefailtInfo.remainingAmount) {
            // The amount is capped at what the project has left, so an amount of 1000 with 600
            // remaining submits 600.
            inputAmount = investParam.projectDefailtInfo.remainingAmount;
        }

        // 重复点击检测
        if (submitting) return;

        // The duplicate check sits after validation, so an invalid tap never sets the flag; the
        // capped amount is kept for the result page.
        investAmount = inputAmount;
        submitting = true;
        showLoading();
        MessageEvent.CouponInvestConfirmResponseEvent callBackInfo = new MessageEvent.CouponInvestConfirmResponseEvent();
        EventCallback callback = new EventCallback<>(callBackInfo);
        // The response arrives as a CouponInvestConfirmResponseEvent with no tag, and
        // processPayResponse handles every such event.
        InvestApi.submitCouponInvest(investParam.projectDefailtInfo.id, couponId, inputAmount, callback);
    }


    /**
     * 处理支付响应事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPayResponse(MessageEvent.CouponInvestConfirmResponseEvent investTriggerEvent) {

        Object responseObject = investTriggerEvent.result;
        int state = investTriggerEvent.state;

        // Loading is hidden and the flag cleared before the result is checked, so any failure
        // leaves the button usable again.
        hideLoading();

        submitting = false;

        // A state other than 200, or an empty result, shows a tip chosen by the state code.
        if (state != 200 || responseObject == null) {

            ToastUtil.showToast(TextSpanUtils.getErrorTip(state));
            return;
        }
        Response response = (Response) responseObject;
        // These two codes close the screen without a toast.
        if ("MF9998".equals(response.code) || "MF9999".equals(response.code)) {

            finish();
            return;

        } else if (!response.isSuccess()) {

            // Any other unsuccessful response shows this fixed failure toast.
            ToastUtil.showToast("体验标购买失败");
            return;
        }

        // Local broadcast with action "BuyProjectSuccess", sent only within this app's process.
        Intent intent = new Intent("BuyProjectSuccess");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // Uses the amount stored at submit time, which may be lower than requested after the cap.
        showResultPage(investAmount);
    }


    /**
     * 进入结果界面
     *
     * @param amount
     */
    private void showResultPage(double amount) {
        // Builds two result-page buttons: one opens the invest record with FLAG_ACTIVITY_CLEAR_TOP
        // and module 300, the other goes to module 200; both set clearAllActivity.
        ArrayList<ButtonInfoBean> buttonList = new ArrayList<ButtonInfoBean>();
        ButtonInfoBean acccountInfo = new ButtonInfoBean();
        acccountInfo.buttonName = getString(R.string.account_myinvest);
        acccountInfo.redirectClassName = UserInvestRecordActivity.class.getName();
        acccountInfo.redirectShowMainModule = 300;
        acccountInfo.intentFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        acccountInfo.clearAllActivity = true;
        buttonList.add(acccountInfo);

        ButtonInfoBean acccountInfo2 = new ButtonInfoBean();
        acccountInfo2.buttonName = getString(R.string.current_result_other_project);
        acccountInfo2.redirectShowMainModule = 200;
        acccountInfo2.clearAllActivity = true;
        buttonList.add(acccountInfo2);

        // Passes the result title, a success tip containing the formatted amount, and the button
        // list; the remaining arguments are null or zero apart from the final 101.
        SubmitResultActivity.start(CouponInvestConfirmActivity.this,
                getString(R.string.current_invest_result_title),
                getString(R.string.invest_coupon_suc_tip, FormatUtils.formatCurrency(true, amount)),
                null, 0, null, null, buttonList, null, null, 0, 101);
    }

    /*---------------------------生命周期-------------------------------------*/

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after the base class has finished its own onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the monitoring agent under the class name
        // and then calls the base method.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

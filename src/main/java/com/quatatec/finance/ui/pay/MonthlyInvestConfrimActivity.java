/*
 * Shows the order-confirmation screen for investing a set amount in a monthly product, then
 * submits the order. start() packs the product detail, amount and agreement into extras, and
 * checkArguments reads them back. requestInvestConfirm fetches confirmation data; the reply comes
 * back over EventBus to processEvent, which passes it to showInvestInfo to fill the product, rate,
 * term, red-packet, rate-coupon and balance rows. Red packets and rate coupons are picked in child
 * screens, and their results come back through onActivityResult and are drawn again. The two rows
 * share selectedRedPacket and selectedRateCoupon and can exclude each other. The confirm button
 * checks the amount, submits once at a time, and handles the outcome in
 * processInvestConfirmResponse.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.invest.ProjectInvestResultSuccessActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.userinfo.ElectronicSignatureDialogActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class MonthlyInvestConfrimActivity extends XNBaseActivity implements TraceFieldInterface{

    /**
     * Request codes for the two selector screens; showInvestInfo also uses them to decide which
     * row's selection wins when a red packet and a coupon exclude each other.
     */
    public static final int REQUEST_CODE_RED_PACKET = 1;
    public static final int REQUEST_CODE_RATE_COUPON = 2;

    public static final String PARAM_AGREEMENT_URL = "param_agreementurl";
    public static final String PARAM_AGREEMENT_NAME = "param_agreementname";
    public static final String PARAM_AMOUNT = "param_amount";


    /**
     * The product detail is stored under its class name as the key, which is the same key
     * checkArguments reads; the caller gets this screen's result through requestCode.
     */
    public static void start(Activity activity, MonthlyProjectDetailInfo projectInvestInfo, String agreementUrl, String agreeName, String amount, int requestCode) {
        Intent intent = new Intent(activity, MonthlyInvestConfrimActivity.class);
        intent.putExtra(MonthlyProjectDetailInfo.class.getName(), projectInvestInfo);
        intent.putExtra(PARAM_AMOUNT, amount);
        intent.putExtra(PARAM_AGREEMENT_URL, agreementUrl);
        intent.putExtra(PARAM_AGREEMENT_NAME, agreeName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Extra key for the submitted amount, which is returned to the caller after the success screen
     * (request 101) finishes.
     */
    public static final String RESULT_SUBMIT_AMOUNT = "submitAmount";

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Created with the instance and handed to the base class through createViewCallback.
     */
    IBaseViewCallback viewCallback = new InvestConfirmViewCallback(this);

    private String agreementUrl;
    private String agreementName;

    private MonthlyProjectDetailInfo projectDetail;
    private String amount;

    /**
     * Only the product detail is required; the amount and agreement extras may be absent, and an
     * empty agreement hides that row.
     */
    @Override
    protected boolean checkArguments(Bundle args) {
        projectDetail = (MonthlyProjectDetailInfo) args.getSerializable(MonthlyProjectDetailInfo.class.getName());
        amount = args.getString(PARAM_AMOUNT);
        agreementUrl = args.getString(PARAM_AGREEMENT_URL);
        agreementName = args.getString(PARAM_AGREEMENT_NAME);
        return projectDetail != null;
    }

    @BindView(R.id.tv_item_name)
    TextView mTvItemName;
    @BindView(R.id.tv_rate_range)
    TextView mTvRateRange;
    @BindView(R.id.tv_rate_extraMoney)
    TextView mTvRateExtraMoney;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_order_sum)
    TextView mTvOrderSum;
    @BindView(R.id.v_red_packet)
    DualIconTxtView mViewRedPacket;
    @BindView(R.id.v_rate_coupon)
    DualIconTxtView mViewRateCoupon;

    @BindView(R.id.tv_account_balance)
    TextView mTvBalance;

    @BindView(R.id.check_agreement)
    CheckBox mCkbAgree;

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    @BindView(R.id.btn_payconfirm)
    Button mBtnPayConfirm;

    private RateCouponListBean.RateCouponItem selectedRateCoupon;

    private InvestConfirmInfoBean investConfirmInfo;

    private RedPacketListBean.RedPacketItem selectedRedPacket;

    /**
     * Set by processConfig and shown on the submit-result screen when submission fails with state
     * 2.
     */
    private String investFailTip;

    /**
     * Requests the tip config for this screen and sets up the agreement
     * row; the config reply arrives in processConfig.
     */
    final void initViews() {
        AppTipEvents.postTagUpdate(this.simpleName);
        setupAgreement();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        // Only a config reply whose tag matches this screen is used; when it has no delay tip, a
        // formatted fallback that names the product is used instead.
        if (AppTipEvents.isTagMatch(this.simpleName, bean)) {
            investFailTip = bean.mmnInvestDelayTip == null ? getString(R.string.current_invest_fail_network_tip, projectDetail.productName) : bean.mmnInvestDelayTip;
        }
    }

    private void setupAgreement() {
        // Both the checkbox and the link are hidden when either the URL or the name is empty, so a
        // half-filled agreement never shows.
        if (TextUtils.isEmpty(agreementUrl) || TextUtils.isEmpty(agreementName)) {
            mCkbAgree.setVisibility(View.GONE);
            mTvAgreement.setVisibility(View.GONE);
            return;
        }
        mTvAgreement.setText("《" + agreementName + "》");
        mCkbAgree.setText(R.string.auth_pay_read_agreement);
        mCkbAgree.setOnCheckedChangeListener(agreeCheckListener);
    }

    @OnClick(R.id.tv_agreement)
    void onClickAgreement() {
        // The page title is the agreement name with any 《 》 brackets removed.
        WebActivity.startMe(this, agreementName.replaceAll("《", "").replaceAll("》", ""), agreementUrl);
    }

    CompoundButton.OnCheckedChangeListener agreeCheckListener = new AgreementCheckedChangeListener(this);

    /**
     * 显示详细信息
     */
    private void showInvestInfo(InvestConfirmInfoBean investConfirm, int requestCode) {
        this.investConfirmInfo = investConfirm;
        mTvItemName.setText(investConfirm.productName);
        String rateRange;
        // An annualRate of 0 means a min–max range is shown; otherwise the single rate is shown
        // with two decimals.
        if (investConfirm.annualRate == 0) {
            rateRange = TextSpanUtils.formatPercentRange(investConfirm.minAnnualRate, investConfirm.maxAnnualRate);
        } else {
            rateRange = StringUtils.formatTwoDecimals(investConfirm.annualRate) + "%";
        }
        mTvRateRange.setText(rateRange);
        mTvDuration.setText(investConfirm.terms + TextSpanUtils.getTermUnitText(investConfirm.unitOfTerms));
        mTvOrderSum.setText(Html.fromHtml(getString(R.string.bug_amount_desc, StringUtils.formatTwoDecimals(investConfirm.amount))));
        if (requestCode == REQUEST_CODE_RED_PACKET) {
            setDefaultSelection();
            updateRateCouponView();
        } else {
            updateRateCouponView();
            setDefaultSelection();
        }
        // The shared container is hidden only when both rows are gone, for example when type is
        // "MMN", which hides both.
        if (mViewRedPacket.getVisibility() == View.GONE && mViewRateCoupon.getVisibility() == View.GONE) {
            ((View) mViewRedPacket.getParent()).setVisibility(View.GONE);
        } else {
            ((View) mViewRedPacket.getParent()).setVisibility(View.VISIBLE);
        }

        // The balance comes from the cached user; with no cached user the screen closes before the
        // balance row is set.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            finish();
            return;
        }

        double balanceDouble = 0;
        if (userInfo != null) {
            balanceDouble = userInfo.exchangeBalance;
        }

        String balance = FormatUtils.formatCurrency(true, balanceDouble);

        mTvBalance.setText(Html.fromHtml(getString(R.string.account_balance, balance)));
    }

    /**
     * Set to true by the selection passes when any item is usable; nothing here sets them back to
     * false.
     */
    private boolean hasUsableRedPacket;
    private boolean hasUsableRateCoupon;

    /**
     * 设置默认选中
     */
    private void setDefaultSelection() {
        selectedRedPacket = null;
        if ("MMN".equals(this.projectDetail.type)) {
            mViewRedPacket.setVisibility(View.GONE);
        } else {
            ArrayList<RedPacketListBean.RedPacketItem> allRedPackets = investConfirmInfo.redbags;
            for (int i = 0; allRedPackets != null && i < allRedPackets.size(); i++) {
                RedPacketListBean.RedPacketItem item = allRedPackets.get(i);
                if (item.ifUsable) {
                    hasUsableRedPacket = true;
                    if (item.selected) {
                        selectedRedPacket = item;
                    }
                }
            }
            // A selected red packet that rejects interest clears every coupon's selected flag and
            // refreshes the coupon row at once, so that row reflects the new state.
            if (selectedRedPacket != null && selectedRedPacket.ifRejectInterest) {
                ArrayList<RateCouponListBean.RateCouponItem> rateCoupons = investConfirmInfo.coupons;
                for (int i = 0; rateCoupons != null && i < rateCoupons.size(); i++) {
                    rateCoupons.get(i).selected = false;
                }
                updateRateCouponView();
            }
            // Re-enabled first, so only the empty-list and blocked-by-coupon branches below leave
            // the row disabled.
            mViewRedPacket.setEnabled(true);
            if (allRedPackets == null || allRedPackets.size() == 0) {
                mViewRedPacket.setEnabled(false);
                mViewRedPacket.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.INVISIBLE);
                mViewRedPacket.getRightTitleView(0).setText("\u65e0\u5238");
            } else {
                if (!hasUsableRedPacket) {
                    mViewRedPacket.setVisibility(View.VISIBLE);
                    mViewRedPacket.getRightIconView(View.VISIBLE);
                    mViewRedPacket.getRightTitleView(0).setText("\u65e0\u9002\u7528\u5238");
                } else {
                    if (selectedRedPacket != null) {
                        // Drops a zero fraction for display: a value that prints as 5.0 splits
                        // into "5" and "0" and shows as 5, while 5.5 is kept.
                        String amount = String.valueOf(selectedRedPacket.bonusAmount);
                        String[] splits = amount.split("\\.");
                        if (splits.length > 1 && Integer.parseInt(splits[1]) == 0) {
                            amount = splits[0];
                        }
                        mViewRedPacket.setVisibility(View.VISIBLE);
                        mViewRedPacket.getRightIconView(View.VISIBLE);
                        mViewRedPacket.getRightTitleView(0).setText(getString(R.string.user_red_packet_amount, amount));
                    } else {
                        // In the red-packet-first order, selectedRateCoupon still holds the result
                        // of the previous coupon pass at this point.
                        if (selectedRateCoupon != null && selectedRateCoupon.ifRejectBonus) {
                            mViewRedPacket.setEnabled(false);
                            mViewRedPacket.setVisibility(View.VISIBLE);
                            mViewRedPacket.getRightIconView(View.GONE);
                            mViewRedPacket.getRightTitleView(0).setText(getString(R.string.user_has_selected_ratecoupon));
                        } else {
                            if (selectedRedPacket == null) {
                                mViewRedPacket.setVisibility(View.VISIBLE);
                                mViewRedPacket.getRightIconView(View.VISIBLE);
                                mViewRedPacket.getRightTitleView(0).setText("\u672a\u4f7f\u7528");
                            } else {
                                mViewRedPacket.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置加息券
     */
    private void updateRateCouponView() {
        selectedRateCoupon = null;
        if (projectDetail.specialArea == 2) {
            mViewRateCoupon.setVisibility(View.GONE);
        } else if ("MMN".equals(this.projectDetail.type)) {
            mViewRateCoupon.setVisibility(View.GONE);
        } else {
            ArrayList<RateCouponListBean.RateCouponItem> coupons = investConfirmInfo.coupons;
            for (int i = 0; coupons != null && i < coupons.size(); i++) {
                RateCouponListBean.RateCouponItem item = coupons.get(i);
                if (item.ifUsable) {
                    hasUsableRateCoupon = true;
                    if (item.selected) {
                        selectedRateCoupon = item;
                    }
                }
            }
            if (selectedRateCoupon != null && selectedRateCoupon.ifRejectBonus) {
                ArrayList<RedPacketListBean.RedPacketItem> redPackets = investConfirmInfo.redbags;
                for (int i = 0; redPackets != null && i < redPackets.size(); i++) {
                    redPackets.get(i).selected = false;
                }
                setDefaultSelection();
            }
            mViewRateCoupon.setEnabled(true);
            if (coupons == null || coupons.size() == 0) {
                mViewRateCoupon.setEnabled(false);
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.INVISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText("\u65e0\u5238");
            } else {
                if (!hasUsableRateCoupon) {
                    mViewRateCoupon.setVisibility(View.VISIBLE);
                    mViewRateCoupon.getRightIconView(View.VISIBLE);
                    mViewRateCoupon.getRightTitleView(0).setText("\u65e0\u9002\u7528\u5238");
                } else {
                    if (selectedRateCoupon != null) {
                        // Same zero-fraction trim as for red packets: a rate that prints as 1.0
                        // shows as 1.
                        String rate = String.valueOf(selectedRateCoupon.interestRate);
                        String[] splits = rate.split("\\.");
                        if (splits.length > 1 && Integer.parseInt(splits[1]) == 0) {
                            rate = splits[0];
                        }
                        mViewRateCoupon.setVisibility(View.VISIBLE);
                        mViewRateCoupon.getRightIconView(View.VISIBLE);
                        mViewRateCoupon.getRightTitleView(0).setText(getString(R.string.user_rate_coupon_amount, selectedRateCoupon.range, rate));
                    } else {
                        if (selectedRedPacket != null && selectedRedPacket.ifRejectInterest) {
                            mViewRateCoupon.setEnabled(false);
                            mViewRateCoupon.setVisibility(View.VISIBLE);
                            mViewRateCoupon.getRightIconView(View.GONE);
                            mViewRateCoupon.getRightTitleView(0).setText(getString(R.string.user_has_selected_redpack));
                        } else {
                            if (selectedRateCoupon == null) {
                                mViewRateCoupon.setVisibility(View.VISIBLE);
                                mViewRateCoupon.getRightIconView(View.VISIBLE);
                                mViewRateCoupon.getRightTitleView(0).setText("\u672a\u4f7f\u7528");
                            } else {
                                mViewRateCoupon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 发起订单确认
     */
    final void requestInvestConfirm() {
        MessageEvent.InvestConfirmEvent event = new MessageEvent.InvestConfirmEvent();
        event.tag = this.simpleName;
        EventCallback callback = new EventCallback<>(event);
        InvestApi.fetchInvestConfirmInfo(projectDetail.productId, amount, projectDetail.type, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(MessageEvent.InvestConfirmEvent result) {
        if (result != null && !this.simpleName.equals(result.tag))
            return;
        Object responseObject = result.result;
        Request request = result.request;
        if (getContentDelegate().isRefreshing()) {
            getContentDelegate().refresh();
        }
        // A non-empty error message puts the content area into its error state. Otherwise the data
        // is shown using red-packet-first order, which is the same order used on first load.
        if (!request.isFinished()) {
            String error = ErrorMessageUtils.buildErrorMessage(activity, result.state, responseObject, true);
            if (!TextUtils.isEmpty(error)) {
                getContentDelegate().showError(error);
            } else {
                getContentDelegate().showContent();
                Response<InvestConfirmInfoBean> response = (Response<InvestConfirmInfoBean>) responseObject;
                InvestConfirmInfoBean investConfirmInfo = response.data;
                showInvestInfo(investConfirmInfo, REQUEST_CODE_RED_PACKET);
            }
        }
    }

    @OnClick({R.id.v_red_packet, R.id.v_rate_coupon})
    public void onClickView(View v) {
        // Each selector opens only when its list is non-empty, and it receives the current
        // selection from the other row.
        switch (v.getId()) {
            case R.id.v_red_packet:
                ClickStatistics.recordClick("90005");
                if (investConfirmInfo != null && investConfirmInfo.redbags != null && investConfirmInfo.redbags.size() != 0) {
                    // 红包
                    SelectRedPacketActivity.start(activity, investConfirmInfo, selectedRateCoupon, REQUEST_CODE_RED_PACKET);
                }
                break;
            case R.id.v_rate_coupon:
                ClickStatistics.recordClick("90008");
                if (investConfirmInfo != null && investConfirmInfo.coupons != null && investConfirmInfo.coupons.size() != 0) {
                    // 加息券
                    SelectRateCouponActivity.start(activity, investConfirmInfo, selectedRedPacket, REQUEST_CODE_RATE_COUPON);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(this.simpleName, "requestCode:" + requestCode);
        if (requestCode == REQUEST_CODE_RED_PACKET || requestCode == REQUEST_CODE_RATE_COUPON) {
            if (resultCode == Activity.RESULT_OK) {
                InvestConfirmInfoBean investConfirmInfo = (InvestConfirmInfoBean) data
                        .getSerializableExtra(InvestConfirmInfoBean.class.getName());
                showInvestInfo(investConfirmInfo, requestCode);
            }
        } else if (requestCode == 100) {
            refreshBalance();
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                this.setResult(resultCode);
                this.finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra(RESULT_SUBMIT_AMOUNT, submittedAmount);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        }
    }

    //刷新账户余额
    private void refreshBalance() {
        // Reads the same cached user as showInvestInfo; with no user the row is left as it was.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            double balanceDouble = 0;
            if (userInfo != null) {
                balanceDouble = userInfo.exchangeBalance;
            }

            String balance = FormatUtils.formatCurrency(true, balanceDouble);

            mTvBalance.setText(Html.fromHtml(getString(R.string.account_balance, balance)));
        }
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_payconfirm)
    void onClickConfirm(View view) {
        ClickStatistics.recordClick("90011");
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {

            ActivityToast.show(activity, getString(R.string.not_login)).display();
            LoginActivity.start(this);
            finish();
        } else {
            String szAmount = String.valueOf(amount);
            double dAmount = NumberParser.parseDouble(szAmount);
            // lockTerms / 30 is integer division, so 90 gives 3 and 59 gives 1.
            if (validateInvestAmount(szAmount, projectDetail.lockTerms / 30)) {
                if (dAmount > userInfo.exchangeBalance) {
                    // 金额不足
                    showInsufficientBalanceDialog(dAmount - userInfo.exchangeBalance);
                } else {
                    // 可以投资
                    if (!submitting) {
                        submitting = true;
                        showLoading();

                        String productId = projectDetail.productId;
                        String rewardId = selectedRedPacket == null ? null : selectedRedPacket.redBagId;
                        String couponId = selectedRateCoupon == null ? null : selectedRateCoupon.couponId + "";

                        EventCallback callback = new EventCallback<>(new MessageEvent.MonthlyInvestConfirmResponseEvent());
                        // The success path reads the event's data back as a Double and uses it as
                        // the submitted amount.
                        callback.setData(dAmount);
                        InvestApi.submitProjectInvest(productId, null, dAmount, projectDetail.type, rewardId, couponId, callback);
                    }
                }
            }
        }
    }

    private double submittedAmount;
    /**
     * Set before submitting and cleared first thing in the response handler, so every outcome
     * allows a new submission.
     */
    private boolean submitting;

    LoadingDialog loadingDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processInvestConfirmResponse(MessageEvent.MonthlyInvestConfirmResponseEvent investResult) {

        submitting = false;
        hideLoading();
        if (investResult.state == 200 && investResult.result != null) {
            Response result = (Response) investResult.result;
            if (!result.isSuccess()) {
                ActivityToast.show(activity, TextUtils.isEmpty(result.message) ? getString(R.string.common_unknow_error) : result.message).display();

                // This code additionally opens the electronic-signature dialog after the toast.
                if ("MB7001".equals(result.code)) {
                    ElectronicSignatureDialogActivity.start(this.activity);
                }
            } else {
                //投资成功，发起通知
                Intent intent = new Intent("BuyProjectSuccess");
                // The local broadcast lets other screens in the app react to the purchase. The
                // local deduction shows the new balance without fetching it again.
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
                submittedAmount = (Double) investResult.data;
                // 扣款
                deductBalance(submittedAmount);

                ProjectInvestResponse investResp = (ProjectInvestResponse) result.data;
                // Request 101 is answered in onActivityResult, which closes this screen with the
                // result.
                ProjectInvestResultSuccessActivity.start(this.activity, projectDetail.productId, projectDetail.type, projectDetail.typeName, true, investResp, 101);
            }
        } else {
            if (investResult.type != 1000
                    && investResult.state == 2) {
                SubmitResultActivity.start(this.activity, getString(R.string.current_invest_title, projectDetail.typeName), investFailTip, null, 2, null, null, null, null, null, 0, 0);
            } else {
                String error = TextSpanUtils.getErrorTip(investResult.state);
                ActivityToast.show(activity, error).display();
            }

        }
    }

    /**
     * The dialog is created once and reused. Its dismiss listener is set again on every show, and
     * it cannot be cancelled, so it stays up until hideLoading.
     */
    private void showLoading() {
        // 显示提交框
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, getString(R.string.loading_comit));
        }
        loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    // 关闭载入框
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 验证投资金额
     *
     * @param amount    投资金额
     * @param lockMonth 锁定月数
     * @return true有效、false无效
     */
    private boolean validateInvestAmount(String amount, int lockMonth) {
        double minMoneyLimit = getMinMoneyLimit(amount);
        int deadLine = 0;
        if (selectedRedPacket != null) {
            deadLine = selectedRedPacket.deadLine;
        }
        boolean amountValid = isAmountValid(amount);

        if (!amountValid) {
            DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();

            dialogBuilder.setCancelable(true)
                    .setCloseOnTouchOutside(true)
                    .setMsg(getString(R.string.user_red_packet_min_invest_amount, FormatUtils.formatCurrency(true, minMoneyLimit)))        // 提示文本1
                    .setTitle(getString(R.string.common_dialog_title))     // 标题
                    .setBtn1(getString(R.string.common_kown))           // 确认
                    .setAutoDismiss(true);
            DialogHelper.showDialog(activity, dialogBuilder);
        }

        return amountValid;
    }

    /**
     * 判断输入金额是否有效
     */
    private boolean isAmountValid(String amount) {
        if (selectedRedPacket != null) {
            double dAmount;
            try {
                dAmount = Double.parseDouble(amount);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return dAmount >= selectedRedPacket.minInvestAmount;
        } else {
            return true;
        }
    }

    /**
     * 期限是否满足条件
     *
     * @param lockMonths 锁定月
     */
    private boolean isDeadlineReached(int lockMonths) {
        if (selectedRedPacket == null) {
            return true;
        } else {
            return lockMonths >= selectedRedPacket.deadLine;
        }
    }

    /**
     * 金额不足弹框
     */
    private void showInsufficientBalanceDialog(double diff) {
        DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
        dialogBuilder.setBtn1(getString(R.string.common_cancel))
                .setBtnId1(1)
                .setBtn2(getString(R.string.account_recharge))
                .setBtnId2(2)
                .setMsg(getString(R.string.join_input_amount_more_than_remain, FormatUtils.formatMoney(diff)))
                .setMsgGravity(Gravity.CENTER).setAutoDismiss(true);
        dialogBuilder.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 2 is the recharge button; request code 100 refreshes the balance on return.
                if (which == 2) {
                    startActivityForResult(new Intent(activity, RechargeActivity.class), 100);
                }
            }
        });

        DialogHelper.showDialog(activity, dialogBuilder);
    }

    private UserInfo getUserInfo() {
        UserInfo info = null;
        info = AccountManager.getInstance().getUserInfo2();
        return info;
    }

    /**
     * Subtracts from the cached balance and saves it, so later screens see the reduced balance;
     * with no cached user nothing changes.
     */
    private void deductBalance(double amount) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.exchangeBalance -= amount;
            AccountManager.getInstance().saveUserInfo(userInfo);
        }
    }

    /**
     * Depends only on the selected red packet: its minimum, or 0 when none is selected.
     */
    private double getMinMoneyLimit(String amount) {
        return selectedRedPacket == null ? 0 : selectedRedPacket.minInvestAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}

/*
 * Runs the confirmation step of an investment. It loads order details for the project and amount
 * in the InvestConfirmParamBean, lets the user pick a red packet and a rate coupon, checks the
 * amount, and submits the order. requestInvestConfirm posts an EventBus event tagged with this
 * activity's simple name; processEvent receives it and hands the InvestConfirmInfoBean to
 * bindInfo. The two pickers return an edited copy of that bean through onActivityResult, and
 * bindInfo runs again. The two selection fields are shared by both refresh methods, the submit
 * call and the red packet limit checks. Confirm runs validateAmount, then checkInvestLimits except
 * for MMN, then submits once under the mSubmitting guard.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.quatatec.finance.core.api.model.ProjectAgreement;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.invest.InvestNavigator;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.userinfo.ElectronicSignatureDialogActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付确认
 */
@NBSInstrumented
public class InvestConfirmActivity extends XNBaseActivity implements ActivityToast.ToastCallback, TraceFieldInterface {

    /**
     * Request code for the red packet picker. bindInfo also receives it, and it makes the red
     * packet row refresh before the rate coupon row.
     */
    public static final int REQUEST_RED_PACKET = 1;
    /**
     * Request code for the rate coupon picker. Passed to bindInfo, it makes the rate coupon row
     * refresh first.
     */
    public static final int REQUEST_RATE_COUPON = 2;

    @BindView(R.id.tv_item_name)
    TextView mTvItemName;

    @BindView(R.id.tv_rate_range)
    TextView mTvRateRange;

    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    @BindView(R.id.tv_order_sum)
    TextView mTvOrderSum;

    @BindView(R.id.v_red_packet)
    DualIconTxtView mViewRedPacket;

    @BindView(R.id.v_rate_coupon)
    DualIconTxtView mViewRateCoupon;

    @BindView(R.id.tv_rate_extraMoney)
    TextView mTvRateExtraMoney;

    @BindView(R.id.tv_account_balance)
    TextView mTvBalance;

    @BindView(R.id.check_agreement)
    CheckBox mCkbAgree;

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout mAgreementLayout;

    @BindView(R.id.btn_payconfirm)
    Button mBtnPayConfirm;

    /**
     * Arguments read from the launching intent in checkArguments. projectDefailtInfo supplies the
     * project id, type, terms and every amount limit that validateAmount uses.
     */
    private InvestConfirmParamBean mParamBean;

    /**
     * Latest order details, from the server or from a picker. Its redbags and coupons lists carry
     * the selected flags that the refresh methods scan.
     */
    private InvestConfirmInfoBean mInfoBean;

    /**
     * Recomputed by refreshRedPacketView as the last usable red packet whose selected flag is set,
     * or null when there is none. It is sent on submit and read by the limit checks.
     */
    private RedPacketListBean.RedPacketItem mSelectedRedPacket;

    /**
     * Recomputed by refreshRateCouponView in the same way from the coupons list; null when no
     * usable coupon is selected.
     */
    private RateCouponListBean.RateCouponItem mSelectedRateCoupon;

    /**
     * Raised to true as soon as any listed red packet is usable; only resetUsableFlags lowers it
     * again.
     */
    private boolean mHasUsableRedPacket;

    private boolean mHasUsableRateCoupon;

    /**
     * Amount confirmed by a successful submit. It is returned to the caller under
     * SUBMIT_AMOUNT_KEY when the result screen comes back.
     */
    private double mInvestedAmount;
    LoadingDialog mLoadingDialog;
    /**
     * True from the moment an order is sent until processPayResponse runs, so repeated taps on
     * confirm send only one order.
     */
    private boolean mSubmitting;
    /**
     * Product word inserted into most toast and result texts; loaded in initViews.
     */
    private String mBuyName;
    /**
     * Extra key for the invested amount in the intent returned to the caller.
     */
    public static final String SUBMIT_AMOUNT_KEY = "submitAmount";
    private static final String AGREEMENT_LIST_KEY = "agreementList";
    /**
     * Given to the result screen's other-projects button as redirectShowMainModule.
     */
    private final int mRedirectModule = 200;

    /**
     * Opens this screen for a result. The bean is stored under its class name, which is the key
     * checkArguments reads back.
     */
    public static void start(Activity activity, InvestConfirmParamBean paramBean, int requestCode) {
        Intent i = new Intent(activity, InvestConfirmActivity.class);
        i.putExtra(InvestConfirmParamBean.class.getName(), paramBean);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Same as start, but also passes an agreement list, which setupAgreement reads only for
     * DURATION projects. The cast requires the list object itself to be serializable.
     */
    public static void startWithAgreements(Activity activity, InvestConfirmParamBean paramBean, List<ProjectAgreement> list, int requestCode) {
        Intent i = new Intent(activity, InvestConfirmActivity.class);
        i.putExtra(InvestConfirmParamBean.class.getName(), paramBean);
        i.putExtra(AGREEMENT_LIST_KEY, (Serializable) list);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        // Returning true marks this screen as needing a logged-in user.
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return mViewCallback;
    }

    /**
     * Supplies the content view and the load and refresh hooks that the base activity drives.
     */
    IBaseViewCallback mViewCallback = new AbstractViewCallback() {
        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.pay_confirm_view_layout, container, false);
        }

        @Override
        public void onInit(View rootView) {
            // Views must be bound before initViews, because setupAgreement writes into the bound
            // checkbox and layouts.
            ButterKnife.bind(InvestConfirmActivity.this, rootView);
            initViews();
            // The loading state stays until processEvent replaces it with content or an error.
            getContentDelegate().showLoading();
            requestInvestConfirm();
        }

        @Override
        public void onRefreshData(int type) {
            // A refresh fetches the order details again, and the result arrives through
            // processEvent as before.
            requestInvestConfirm();
        }
    };

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // Returns false when the launching intent has no parameter bean under its class name.
        mParamBean = (InvestConfirmParamBean) bundle.getSerializable(InvestConfirmParamBean.class.getName());
        return null != mParamBean;
    }

    final void initViews() {
        mBuyName = getString(R.string.buy_comm);
        setupAgreement();
    }

    /**
     * For DURATION projects, each agreement passed by startWithAgreements becomes one tappable
     * line that opens its url in WebActivity. If no list was passed, no line is added. Other types
     * show the single agreement name wrapped in 《》 in mTvAgreement, which onClickAgreement opens.
     */
    private void setupAgreement() {
        mCkbAgree.setText(R.string.auth_pay_read_agreement);

        if ("DURATION".equals(mParamBean.projectDefailtInfo.type)) {
            List<ProjectAgreement> projectAgreements = (List<ProjectAgreement>)getIntent().getSerializableExtra(AGREEMENT_LIST_KEY);
            if (projectAgreements != null && !projectAgreements.isEmpty()) {
                for (int i = 0; i < projectAgreements.size(); i ++) {
                    final ProjectAgreement agreement = projectAgreements.get(i);
                    TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_agreement_textview, null);
                    text.setText(agreement.name);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.startMe(activity, agreement.name, agreement.url);
                        }
                    });
                    mAgreementLayout.addView(text);
                }
            }
        } else {
            mTvAgreement.setText("《" + mParamBean.projectDefailtInfo.agreementName + "》");
        }
        // Attached only after the texts are set up; from then on every tick or untick drives the
        // confirm button.
        mCkbAgree.setOnCheckedChangeListener(mAgreeCheckListener);
    }

    CompoundButton.OnCheckedChangeListener mAgreeCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each change of the checkbox sets the confirm button's enabled state to match it.
            mBtnPayConfirm.setEnabled(isChecked);
        }
    };

    @OnClick(R.id.tv_agreement)
    void onClickAgreement() {
        // The page title is the agreement name with every 《 and 》 removed. Nothing opens when the
        // name is empty.
        if (!TextUtils.isEmpty(mParamBean.projectDefailtInfo.agreementName))
        WebActivity.startMe(this, mParamBean.projectDefailtInfo.agreementName.replaceAll("《", "").replaceAll("》", ""), mParamBean.projectDefailtInfo.agreementUrl);
    }

    /**
     * The usable flags are only ever raised inside the refresh loops, so they are cleared before a
     * fresh server response is bound.
     */
    private void resetUsableFlags() {
        mHasUsableRedPacket = false;
        mHasUsableRateCoupon = false;
    }

    final void requestInvestConfirm() {
        // Tagged with this activity's simple name so that processEvent can ignore confirm-info
        // events meant for another screen.
        MessageEvent.InvestConfirmEvent event = new MessageEvent.InvestConfirmEvent();
        event.tag = simpleName;
        EventCallback callback = new EventCallback(event);
        // The amount is sent as String.valueOf of the double, so 1000 goes as "1000.0".
        InvestApi.fetchInvestConfirmInfo(mParamBean.projectDefailtInfo.id, String.valueOf(mParamBean.amount), mParamBean.projectDefailtInfo.type, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(MessageEvent.InvestConfirmEvent event) {
        // Events carrying another screen's tag are dropped.
        if (event != null && !simpleName.equals(event.tag)) {
            return;
        }
        Object responseObject = event.result;
        Request request = event.request;

        // cancel loading
        if (getContentDelegate().isLoadingVisible()) {
            // The loading state is cleared before the outcome is examined, so it never stays on
            // screen whatever follows.
            getContentDelegate().showContent();
        }
        // When the request reports itself finished, the event is ignored and nothing is bound.
        if (request.isFinished()) {
            // do nothing.
            return;
        }

        // A non-empty message means failure and puts the page in its error state. An empty message
        // means data holds an InvestConfirmInfoBean.
        String errorTip = ErrorMessageUtils.buildErrorMessage(activity, event.state, responseObject, true);
        if (!TextUtils.isEmpty(errorTip)) {
            getContentDelegate().showError(errorTip);
        } else {
            getContentDelegate().showContent();
            InvestConfirmInfoBean infoBean = (InvestConfirmInfoBean) ((Response) responseObject).data;
            resetUsableFlags();
            bindInfo(infoBean, REQUEST_RED_PACKET);
        }
    }

    /**
     * Binds the product details, both discount rows and the balance. An annualRate of 0 shows the
     * range from minAnnualRate to maxAnnualRate instead of a fixed rate with a percent sign.
     */
    private void bindInfo(InvestConfirmInfoBean infoBean, int request) {
        mInfoBean = infoBean;
        // product Info
        mTvItemName.setText(infoBean.productName);
        String rateRange;
        if (infoBean.annualRate == 0) {
            rateRange = TextSpanUtils.formatPercentRange(infoBean.minAnnualRate, infoBean.maxAnnualRate);
        } else {
            rateRange = StringUtils.formatTwoDecimals(infoBean.annualRate) + "%";
        }
        mTvRateRange.setText(rateRange);
        mTvDuration.setText(infoBean.terms + TextSpanUtils.getTermUnitText(infoBean.unitOfTerms));
        mTvOrderSum.setText(Html.fromHtml(getString(R.string.bug_amount_desc, StringUtils.formatTwoDecimals(infoBean.amount))));
        // The order matters because each refresh reads the other row's selection. The row
        // refreshed second sees the fresh selection of the first when deciding whether that
        // selection blocks it. After the red packet picker the red packet row goes first; after
        // the coupon picker the coupon row goes first.
        if (request == REQUEST_RED_PACKET) {
            refreshRedPacketView();
            refreshRateCouponView();
        } else {
            refreshRateCouponView();
            refreshRedPacketView();
        }
        if (mViewRedPacket.getVisibility() == View.GONE && mViewRateCoupon.getVisibility() == View.GONE) {
            ((View)mViewRedPacket.getParent()).setVisibility(View.GONE);
        } else {
            ((View)mViewRedPacket.getParent()).setVisibility(View.VISIBLE);

            // The extra interest line shows only while a rate coupon is selected and the project
            // type is DURATION, COMMON or AXN; otherwise it is hidden.
            if (this.mSelectedRateCoupon != null && ("DURATION".equals(mParamBean.projectDefailtInfo.type)
                    || "COMMON".equals(mParamBean.projectDefailtInfo.type) || "AXN".equals(mParamBean.projectDefailtInfo.type))) {
                mTvRateExtraMoney.setVisibility(View.VISIBLE);
                mTvRateExtraMoney.setText(Html.fromHtml(getString(R.string.rate_money, FormatUtils.formatCurrency(true, mSelectedRateCoupon.extraAmount))));
            } else {
                mTvRateExtraMoney.setVisibility(View.GONE);
            }
        }

        // Without a cached user the screen closes. Otherwise the cached exchangeBalance is shown,
        // formatted as currency.
        UserInfo uInfo = AccountManager.getInstance().getUserInfo2();
        if (uInfo == null) {
            finish();
        } else {
            String balanceInfo = FormatUtils.formatCurrency(true, uInfo == null ? 0 : uInfo.exchangeBalance);
            mTvBalance.setText(Html.fromHtml(getString(R.string.account_balance, balanceInfo)));
        }
    }

    /**
     * Rebuilds the red packet row and mSelectedRedPacket from mInfoBean.redbags. The types in the
     * list never show the row. If the selected packet has ifRejectInterest, every coupon's
     * selected flag is cleared and the coupon row is refreshed. That refresh then finds no coupon
     * and leaves mSelectedRateCoupon null, so the two can never both stay selected.
     */
    private void refreshRedPacketView() {
        mSelectedRedPacket = null;
        List<String> list = Arrays.asList("TRANSFER", "CURRENT", "CURRENT2", "COUPON", "MMN");
        if (list.contains(mParamBean.projectDefailtInfo.type)) {
            mViewRedPacket.setVisibility(View.GONE);
        } else {
            ArrayList<RedPacketListBean.RedPacketItem> redPacketList = mInfoBean.redbags;
            for (int i = 0; redPacketList != null && i < redPacketList.size(); i++) {
                RedPacketListBean.RedPacketItem redPacket = redPacketList.get(i);
                if (redPacket.ifUsable) {
                    mHasUsableRedPacket = true;
                    if (redPacket.selected) {
                        mSelectedRedPacket = redPacket;
                    }
                }
            }
            if (mSelectedRedPacket != null && mSelectedRedPacket.ifRejectInterest){
                for (int i = 0; mInfoBean.coupons != null && i< mInfoBean.coupons.size(); i++) {
                    mInfoBean.coupons.get(i).selected = false;
                }
                refreshRateCouponView();
            }
            // The row is re-enabled first, and only the branch below can disable it. The first
            // match wins: an empty list disables the row with "无券"; a list with no usable packet
            // shows "无适用券"; a selected packet shows its amount; a coupon that rejects bonuses
            // disables the row with the already-selected-coupon text; anything else shows "未使用".
            mViewRedPacket.setEnabled(true);
            if (redPacketList == null || redPacketList.size() == 0) {
                mViewRedPacket.setEnabled(false);
                mViewRedPacket.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.INVISIBLE);
                mViewRedPacket.getRightTitleView(0).setText("无券");
            } else if (!mHasUsableRedPacket) {
                mViewRedPacket.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.VISIBLE);
                mViewRedPacket.getRightTitleView(0).setText("无适用券");
            } else if (mSelectedRedPacket != null) {
                // Whole amounts drop the fraction. A bonusAmount of 10.0 gives "10.0", which
                // splits into "10" and "0" and shows as "10"; 10.5 stays "10.5".
                String showAmount = String.valueOf(mSelectedRedPacket.bonusAmount);
                String[] arrays = showAmount.split("\\.");
                if (arrays.length > 1 && Integer.parseInt(arrays[1]) == 0) {
                    showAmount = arrays[0];
                }
                mViewRedPacket.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.VISIBLE);
                mViewRedPacket.getRightTitleView(0).setText(getString(R.string.user_red_packet_amount, showAmount));
            } else if (mSelectedRateCoupon != null && mSelectedRateCoupon.ifRejectBonus) {
                mViewRedPacket.setEnabled(false);
                mViewRedPacket.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.GONE);
                mViewRedPacket.getRightTitleView(0).setText(getString(R.string.user_has_selected_ratecoupon));
            } else if (mSelectedRedPacket == null) {
                mViewRedPacket.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.VISIBLE);
                mViewRedPacket.getRightTitleView(0).setText("未使用");
            } else {
                mViewRedPacket.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The rate coupon counterpart of refreshRedPacketView, also hidden when specialArea is 2. If
     * the selected coupon has ifRejectBonus, every red packet's selected flag is cleared and the
     * red packet row is refreshed. That refresh finds no packet and leaves mSelectedRedPacket
     * null.
     */
    private void refreshRateCouponView() {
        mSelectedRateCoupon = null;
        List<String> list = Arrays.asList("TRANSFER", "CURRENT", "CURRENT2", "COUPON", "MMN");
        if (mParamBean.projectDefailtInfo.specialArea == 2) {
            mViewRateCoupon.setVisibility(View.GONE);
        } else if (list.contains(mParamBean.projectDefailtInfo.type)) {
            mViewRateCoupon.setVisibility(View.GONE);
        } else {
            ArrayList<RateCouponListBean.RateCouponItem> couponList = mInfoBean.coupons;
            for (int i = 0; couponList != null && i < couponList.size(); i++) {
                RateCouponListBean.RateCouponItem coupon = couponList.get(i);
                if (coupon.ifUsable) {
                    mHasUsableRateCoupon = true;
                    if (coupon.selected) {
                        mSelectedRateCoupon = coupon;
                    }
                }
            }

            if (this.mSelectedRateCoupon != null && this.mSelectedRateCoupon.ifRejectBonus) {
                for (int i = 0; mInfoBean.redbags != null && i < mInfoBean.redbags.size(); i++) {
                        mInfoBean.redbags.get(i).selected = false;
                }
                refreshRedPacketView();
            }
            // The branches below follow the same order as the red packet row: empty list, no
            // usable coupon, selected coupon, blocked by a red packet that rejects interest, then
            // "未使用".
            mViewRateCoupon.setEnabled(true);
            if (couponList ==null || couponList.size() == 0) {
                mViewRateCoupon.setEnabled(false);
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.INVISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText("无券");
            } else if (!mHasUsableRateCoupon) {
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.VISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText("无适用券");
            } else if (mSelectedRateCoupon != null) {
                // An interestRate of 1.0 shows as "1", while 1.5 stays "1.5". The coupon's range
                // is shown next to it.
                String showRate = String.valueOf(mSelectedRateCoupon.interestRate);
                String[] arrays = showRate.split("\\.");
                if (arrays.length > 1 && Integer.parseInt(arrays[1]) == 0) {
                    showRate = arrays[0];
                }
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.VISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText(getString(R.string.user_rate_coupon_amount, mSelectedRateCoupon.range, showRate));
            } else if (mSelectedRedPacket != null && mSelectedRedPacket.ifRejectInterest) {
                mViewRateCoupon.setEnabled(false);
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.GONE);
                mViewRateCoupon.getRightTitleView(0).setText(getString(R.string.user_has_selected_redpack));
            } else if (mSelectedRateCoupon == null) {
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.VISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText("未使用");
            } else {
                mViewRateCoupon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A picker opens only when its list is non-empty. Each picker receives the whole order bean
     * and the current selection of the other kind.
     */
    @OnClick(value = {R.id.v_red_packet, R.id.v_rate_coupon})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.v_red_packet:
                ClickStatistics.recordClick("90005");
                if (mInfoBean != null && mInfoBean.redbags != null && mInfoBean.redbags.size() != 0) {
                    SelectRedPacketActivity.start(activity, mInfoBean, mSelectedRateCoupon, REQUEST_RED_PACKET);
                }
                break;
            case R.id.v_rate_coupon:
                ClickStatistics.recordClick("90008");
                if (mInfoBean != null && mInfoBean.coupons != null && mInfoBean.coupons.size() != 0) {
                    SelectRateCouponActivity.start(activity, mInfoBean, mSelectedRedPacket, REQUEST_RATE_COUPON);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers return an edited InvestConfirmInfoBean under its class name. It is rebound,
        // with the request code choosing the refresh order. A pick that does not return RESULT_OK
        // leaves the screen unchanged.
        if (requestCode == REQUEST_RED_PACKET || requestCode == REQUEST_RATE_COUPON) {
            if (resultCode == Activity.RESULT_OK) {
                InvestConfirmInfoBean infoBean = (InvestConfirmInfoBean) data.getSerializableExtra(InvestConfirmInfoBean.class.getName());
                bindInfo(infoBean, requestCode);
            }
        } else if (requestCode == 100){
            refreshBalance();
        } else if (requestCode == 101) {
            // Result code 1001 is passed straight back to the caller. Any other result returns
            // RESULT_OK with the invested amount; in both cases this screen closes.
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(SUBMIT_AMOUNT_KEY, mInvestedAmount);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * Redraws only the balance text from the cached user; with no user, the old text stays.
     */
    private void refreshBalance() {
        UserInfo uInfo = AccountManager.getInstance().getUserInfo2();
        if (uInfo != null) {
            String balanceInfo = FormatUtils.formatCurrency(true, uInfo == null ? 0 : uInfo.exchangeBalance);
            mTvBalance.setText(Html.fromHtml(getString(R.string.account_balance, balanceInfo)));
        }
    }

    /**
     * The checks run in order and the first failure stops the chain: network, validateAmount, the
     * red packet limits (skipped for MMN), then the in-flight guard. Each failing check shows its
     * own message.
     */
    @OnClick(value = {R.id.btn_payconfirm})
    public void onClickConfirm() {
        ClickStatistics.recordClick("90011");
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            ActivityToast.show(activity, getString(R.string.err_net_tip)).display();
        } else if (!validateAmount(String.valueOf(mParamBean.amount))) {
            // do nothing
        } else if (!"MMN".equals(mParamBean.projectDefailtInfo.type) && !checkInvestLimits(String.valueOf(mParamBean.amount), mParamBean.projectDefailtInfo.terms)){
            // do nothing
        } else if (!mSubmitting) { // 防止重复提交
            mSubmitting = true;
            // The amount is rounded through StringUtils.formatTwoDecimals before it is sent. It also rides on the
            // callback, so the response handler deducts the same figure it submitted.
            double amount = Double.parseDouble(StringUtils.formatTwoDecimals(mParamBean.amount));
            showLoading();

            String productId = mParamBean.projectDefailtInfo.id;
            // With no selection, the red packet id is sent as an empty string while the coupon id
            // is sent as null.
            String redbagId = mSelectedRedPacket == null ? "" : mSelectedRedPacket.redBagId;
            String couponId = mSelectedRateCoupon == null ? null : mSelectedRateCoupon.couponId + "";
            EventCallback callback = new EventCallback(new MessageEvent.InvestConfirmResponseEvent());
            callback.setData(amount);
            // The token from the loaded order details goes with the order, along with the rounded
            // amount.
            InvestApi.submitProjectInvest(productId, mInfoBean.token, amount, mParamBean.projectDefailtInfo.type, redbagId, couponId, callback);
        }
    }

    // 认购提交返回结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPayResponse(MessageEvent.InvestConfirmResponseEvent event) {
        // The guard and loading dialog are cleared before any branching, so every outcome allows
        // another attempt.
        Object responseObject = event.result;
        int state = event.state;
        int type = event.type;
        mSubmitting = false;
        hideLoading();
        // The result screen gets one button, labelled 其他项目, that clears the activity stack and
        // redirects to mRedirectModule.
        ArrayList<ButtonInfoBean> otherTypeProduct = new ArrayList<>();
        ButtonInfoBean loanButtonInfo = new ButtonInfoBean();
        loanButtonInfo.buttonName = "其他项目";
        loanButtonInfo.clearAllActivity = true;
        loanButtonInfo.redirectShowMainModule = mRedirectModule;
        otherTypeProduct.add(loanButtonInfo);
        // A state of 200 with a body is judged by its response code. Every other outcome goes to
        // the else branch.
        if (state == 200 && null != responseObject) {
            Response res = (Response) responseObject;
            // These two response codes close the screen without any message.
            if ("MF9998".equals(res.code) || "MF9999".equals(res.code)) {
				activity.finish();
			} else if (!res.isSuccess()) {
                // The server message is preferred; when it is null, the generic failure tip naming
                // the product word is used.
                final String showMsg = null == res.message ? getString(R.string.invest_fail_tip, mBuyName)
                        : res.message;
                // This code shows the message and opens the electronic signature dialog instead of
                // a result screen.
                if ("MB7001".equals(res.code)) {
                    ActivityToast.show(activity, showMsg).display();
                    ElectronicSignatureDialogActivity.start(activity);
                } else {
                    // The failure result screen is opened with request code 101, so its return
                    // lands in onActivityResult and closes this screen.
                    SubmitResultActivity.start(activity, getString(R.string.invest_fail_tip, mBuyName), showMsg
                            , null, 1, null, null,otherTypeProduct,null,null,0,101);
                }
            } else {
                // Any receiver registered locally for "BuyProjectSuccess" is told the purchase
                // went through.
                Intent intent = new Intent("BuyProjectSuccess");
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
                // event.data is the rounded amount that onClickConfirm placed on the callback, so
                // the deduction matches what was sent.
                mInvestedAmount = (double) event.data;
                deductBalance(mInvestedAmount);
                // AXN and TRANSFER projects ask the result screen to jump to the wait-collect tab.
                // The result comes back with request code 101.
                boolean jumpWaitCollectTab = "AXN".equals(mParamBean.projectDefailtInfo.type) || "TRANSFER".equals(mParamBean.projectDefailtInfo.type);
                ProjectInvestResponse siRes = (ProjectInvestResponse) res.data;
                InvestNavigator.startInvestResult(activity, mParamBean.projectDefailtInfo.id, mParamBean.projectDefailtInfo.type, mParamBean.projectDefailtInfo.typeName, true, siRes, jumpWaitCollectTab,mParamBean.projectDefailtInfo.tzdbFlag,siRes.tzdbJoinDesc,101);
            }
        } else {
            // A state of 2 with a type other than 1000 opens the network failure result screen.
            // Every other state only shows the toast that TextSpanUtils gives for it.
            if (type != 1000 && state == 2) {
                SubmitResultActivity.start(activity, mBuyName, getString(R.string.invest_fail_network_error_tip)
                        , null, 2, null, null,otherTypeProduct,null,null,0,101);
            } else {
                String errorCodeMessage = TextSpanUtils.getErrorTip(state);
                ActivityToast.show(activity, errorCodeMessage).display();
            }
        }
    }

    /**
     * The dialog is reused while it exists. Dismissing it clears the field, so the next call
     * builds a new one. Cancel is turned off so the back key cannot close it while the order is
     * pending.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity, getString(R.string.loading_comit));
        }
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLoadingDialog = null;
            }
        });
        mLoadingDialog.show();
        mLoadingDialog.setCancelable(false);
    }

    private void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    /**
     * Both checks always run, but only the first failing one shows a dialog, amount before
     * deadline. With no red packet selected both pass, and the zeros read here are never shown.
     */
    private boolean checkInvestLimits(String inputAmount, int terms) {
        double minInvestAmount = mSelectedRedPacket == null ? 0 : mSelectedRedPacket.minInvestAmount;
        int deadLine = mSelectedRedPacket == null ? 0 : mSelectedRedPacket.deadLine;

        boolean checkAmount = checkMinInvestAmount(inputAmount);
        boolean checkDeadline = checkDeadline(terms);
        if (!checkAmount) {
            DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
            dialogBuilder.setCancelable(true)
                    .setCloseOnTouchOutside(true)
                    .setMsg(getString(R.string.user_red_packet_min_invest_amount, FormatUtils.formatCurrency(true, minInvestAmount)))
                    .setTitle(getString(R.string.common_dialog_title))
                    .setBtn1(getString(R.string.common_kown)).setAutoDismiss(true);
            DialogHelper.showDialog(activity, dialogBuilder);
        } else if (!checkDeadline) {
            DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
            dialogBuilder.setCancelable(true)
                    .setCloseOnTouchOutside(true)
                    .setMsg(getString(R.string.user_red_packet_min_date_line, String.valueOf(deadLine)))
                    .setTitle(getString(R.string.common_dialog_title))
                    .setBtn1(getString(R.string.common_kown)).setAutoDismiss(true);
            DialogHelper.showDialog(activity, dialogBuilder);
        }
        return checkAmount && checkDeadline;
    }

    /**
     * An input of "500.0" against a minInvestAmount of 1000 fails. An unparseable string returns
     * true, so it is not blocked here.
     */
    private boolean checkMinInvestAmount(String inputAmount){
        boolean res = true;
        if(mSelectedRedPacket != null){
           double iAmount = 0;
           try {
               iAmount = Double.parseDouble(inputAmount);
           }catch (Exception e) {
               e.printStackTrace();
               return res;
           }
           res = iAmount >= mSelectedRedPacket.minInvestAmount;
        }
        return res;
    }

    /**
     * Compares the project terms with the selected packet's deadLine. Terms of 3 against a
     * deadLine of 6 fail; 6 passes.
     */
    private boolean checkDeadline(int deadline) {
        boolean res = true;
        if (mSelectedRedPacket != null) {
            int day = deadline;
            res = day >= mSelectedRedPacket.deadLine;
        }
        return res;
    }


    // 校验投资金额，不通过时提示原因并返回 false
    private boolean validateAmount(String amount) {
        // The checks run in order and the first failure returns false: login, zero amount, a
        // parsed value of -1, balance, remaining amount, decimal places, then the product limits.
        double inputAmount = NumberParser.parseDouble(amount);
        UserInfo uInfo = getUserInfo();
        if (uInfo == null) {
            LoginActivity.start(activity);
            return false;
        } else if (inputAmount == 0) {
            ActivityToast.show(activity, getString(R.string.join_amount_null_tip, mBuyName)).display();
            return false;
        } else if (inputAmount == -1) {
            ActivityToast.show(activity, getString(R.string.current_withdraw_exception_tip)).display();
            return false;
        } else if (inputAmount > uInfo.exchangeBalance) {

            // 充值还差XX元
            showRechargeDialog(inputAmount - uInfo.exchangeBalance);
            return false;
        } else if (inputAmount > mParamBean.projectDefailtInfo.remainingAmount) {
            // 投资金额不能大于产品剩余金额
            ActivityToast.show(activity, R.string.join_input_amount_too_large_tip).addListener(this).display();
            return false;
        } else {
            // The amount comes from String.valueOf of a double. "100.125" splits into the fraction
            // "125", which has three digits and is rejected; "100.5" passes.
            String arry[] = amount.split("\\.");
            if (arry.length >= 2 && arry[1].length() > 2) {
                // 输入金额只包含两位小数
                ActivityToast.show(activity, R.string.join_input_amount_radix_point_tip).addListener(this).display();
                return false;
            } else {
                // 起投金额
                if (isRemainingAmountLow() && inputAmount == mParamBean.projectDefailtInfo.remainingAmount) {
                    // Buying exactly the remaining amount of a nearly sold-out project skips the
                    // min, max, accumulative and divisor checks. For example, 150 left with a
                    // minimum of 100 allows exactly 150.
                    return true;
                } else {
                    double minLimitationAmount = mParamBean.projectDefailtInfo.minLimitationAmount;
                    // A limit of -1 turns this check off, and the same holds for the max limit
                    // below. The accumulative limit is also off when it is 0.
                    if(minLimitationAmount != -1 && inputAmount < minLimitationAmount) {
                        final String showMsg = getString(R.string.join_input_amount_too_poor_tip, mBuyName,String.valueOf(minLimitationAmount));
                        ActivityToast.show(activity, showMsg).addListener(this).display();
                        return false;
                    }
                    //限制投资金额。
                    double maxLimitationAmount = mParamBean.projectDefailtInfo.maxLimitationAmount;
                    if (maxLimitationAmount != -1 && inputAmount > maxLimitationAmount) {
                        final String showMsg = getString(R.string.join_input_amount_max_limit_tip, "" + (int) maxLimitationAmount);
                        ActivityToast.show(activity, showMsg).addListener(this).display();
                        return false;
                    }
                    // 累计投资金额
                    double maxAccumulativeLimitAmount = mParamBean.projectDefailtInfo.maxAccumulativeLimitAmount;
                    if (maxAccumulativeLimitAmount != -1 && maxAccumulativeLimitAmount != 0 && inputAmount > maxAccumulativeLimitAmount) {
                        String showMsg = getString(R.string.join_input_amount_max_accumulative_limit_tip, mBuyName,"" + (int) maxAccumulativeLimitAmount);
                        ActivityToast.show(activity, showMsg).addListener(this).display();
                        return false;
                    }
                    // 投资递数金额
                    int divisorAmount = mParamBean.projectDefailtInfo.divisorAmount;
                    // For DURATION, the part above the minimum must be a whole multiple of
                    // divisorAmount. With a minimum of 100 and a divisor of 50, 250 passes, but
                    // 225 fails because 125 % 50 is 25. A divisor of 0 or less skips the check.
                    if ("DURATION".equals(mParamBean.projectDefailtInfo.type)) {
                        if (divisorAmount > 0) {
                            int start = (int)minLimitationAmount;
                            if ((int)(inputAmount - start) % divisorAmount != 0) {
                                if (divisorAmount != start && inputAmount % divisorAmount == start) {
                                    ToastUtil.showToast(getString(R.string.monthly_buy_integral_tip, divisorAmount));
                                } else {
                                    ToastUtil.showToast(getString(R.string.monthly_buy_integral_multiple_tip, divisorAmount, start));
                                }
                                return false;
                            }
                        }
                    } else {
                        // For other types, the whole amount must be a multiple of divisorAmount
                        // unless it is -1. With a divisor of 100, 1000 passes and 1050 fails.
                        if (divisorAmount != -1 && inputAmount % divisorAmount != 0) {
                            ActivityToast.show(activity, getString(R.string.join_input_amount_divisor_tip, mBuyName, "" + divisorAmount)).addListener(this).display();
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * A project counts as nearly sold out when the remaining amount is at or below its minimum or
     * at or below 200.
     */
    private boolean isRemainingAmountLow() {

        return mParamBean.projectDefailtInfo.remainingAmount <= mParamBean.projectDefailtInfo.minLimitationAmount
                || mParamBean.projectDefailtInfo.remainingAmount <= 200;
    }


    /**
     * Required by the toast listener that validateAmount registers; nothing needs to happen when a
     * toast shows.
     */
    @Override
    public void onShow(ActivityToast toastHelper) {
        // do nothing..
    }

    /**
     * 提示充值
     *
     * @param amount 充值还差多少钱
     */
    private void showRechargeDialog(double amount) {
        // Shows the shortfall, formatted by formatMoney, with a cancel button (id 1) and a
        // recharge button (id 2). Both buttons close the dialog automatically.
        final DialogHelper.Builder dialogBuilder = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel))
                .setBtnId1(1)
                .setBtn2(getString(R.string.account_recharge))
                .setBtnId2(2)
                .setMsg(getString(R.string.join_input_amount_more_than_remain, FormatUtils.formatMoney(amount))).setMsgGravity(Gravity.CENTER)
                .setAutoDismiss(true)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Id 2 is the id given to the recharge button above. Request code 100
                        // brings the result back to refreshBalance.
                        if (which == 2) {
                            startActivityForResult(new Intent(activity, RechargeActivity.class), 100);
                        }
                    }
                });
        DialogHelper.showDialog(activity, dialogBuilder);
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo2();
    }


    /**
     * amount is event.data from processPayResponse. Without a cached user nothing is changed.
     */
    private void deductBalance(double amount) {
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        if (user != null) {
            // The cached balance is lowered locally right after a successful submit and saved
            // through AccountManager.
            user.exchangeBalance -= amount;
            AccountManager.getInstance().saveUserInfo(user);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after super.onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event is reported before the base class handles post-create.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        // The trace event is reported before the base class handles post-resume.
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor hears of the start before the base class runs onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // The state monitor hears of the stop before the base class runs onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

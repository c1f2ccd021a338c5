/*
 * Runs the screen for a fixed-term deposit product. requestDetail fetches the product's
 * term-and-rate options, and the DepositProductDetailEvent handler binds them: bindDetail fills
 * the shared fields and the gallery, then bindTermList picks the preselected term.
 * requestSelectInfo fetches the remaining amount for each refund mode, and the
 * DepositProductSelectEvent handler calls bindSelectInfo, which sets totalAmount and the earnings
 * range used by formatAmountInput. Buying goes from onBuyClick through an optional risk-assessment
 * switch query to validateAmount, then to MyLoanQuotaRequestHelper, and finally through onAction
 * to the pay confirmation page. Results arrive on the main thread through EventBus subscribers,
 * and their shared state (termAndRateList, selectedIndex, repayMode, totalAmount) ties these steps
 * together.
 */
package com.quatatec.finance.ui.invest.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.api.model.DepositProductSelectInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes.HttpCall;
import com.quatatec.finance.core.event.http.response.DepositProductDetailEvent;
import com.quatatec.finance.core.event.http.response.DepositProductSelectEvent;
import com.quatatec.finance.core.http.event.request.RiskAssessmentSwitchEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.onekey.DurationPayConfirmActivity;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.CommonButton;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.ecogallery.EcoGallery;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that also serves as the InvestPageCallback for the loan quota helper, so a successful
 * quota check comes back to onAction on this same instance.
 */
@NBSInstrumented
public class DepositDetailActivity extends BaseActivity implements TraceFieldInterface, InvestPageCallback {

    /**
     * Static so that launchWithTermId can set it before the activity exists; bindTermList reads it
     * to preselect a gallery item. Nothing here resets it, so a later launch() still preselects
     * the last id given.
     */
    static String selectedTermAndRateId;

    private static final int REQUEST_ONE = 1;
    /**
     * Request code passed to LoginActivity.start when an unlogged user taps buy.
     */
    private static final int REQUEST_LOGIN = 1;
    /**
     * Refund type codes are compared both with refundTypeCode in bindRefundTypes and with a batch
     * product's repayMode in bindSelectInfo.
     */
    private static final int REFUND_TYPE_FIRST = 5; // 包含一次性还本付息,不包含一次性还本付息和一次性还息还本
    private static final int REFUND_TYPE_SECOND = 6; // 一次性还息还本
    /**
     * Default repayMode, matching the "all" radio button that initRadioGroup highlights at start.
     */
    private static final int NO_REFUND_TYPE = -1; // 全部

    private static final float TEXT_SIZE_LARGE = 32f;

    private static final float TEXT_SIZE_MEDIUM = 26f;

    private static final float TEXT_SIZE_SMALL = 28f;

    /**
     * Base size of a gallery card, scaled by density / 3 in ProductAdapter.getView: density 3.0
     * gives 400 x 600 px, and density 1.5 gives 200 x 300 px.
     */
    private static final int GALLERY_ITEM_WIDTH = 400;
    private static final int GALLERY_ITEM_HEIGHT = 600;
    /**
     * Threshold used in two places: bindSelectInfo clears the hint and input below it, and
     * validateAmount rejects smaller purchases unless the whole remainder is below it.
     */
    private static final int MIN_INVEST_AMOUNT = 100; // 起投金额

    private TextView searchDetailView;
    private TextView transferSuccessRateView;
    TextView annualRateView;                    //  年利率
    TextView annualRateTextView;
    private TextView recentSuccessRateView; // 近期成功率
    /**
     * Earnings per 10,000 of principal for the batch matching repayMode, copied in bindSelectInfo;
     * formatAmountInput divides the amount by 10000.0 before multiplying by these values.
     */
    private double minEarnings, maxEarnings; // 收益区间
    List<DepositProductDetailBean.TermAndRateList> termAndRateList;
    private LinearLayout otherModuleLayout;
    TextView balancesView; // 账户余额
    RelativeLayout normalInputLayout; // 正常输入时的布局
    View paddingTopView; // 活动模块上方的填充
    DepositProductDetailBean.TermAndRateList selectedTerm; // 选择的期限和利率
    /**
     * Amount above which formatAmountInput splits the input into two halves for the earnings
     * estimate, set from the detail response.
     */
    private double splitInvestAmount; // 追加的投资分界点
    /**
     * The split also requires maxEarnings - minEarnings to exceed this value.
     */
    private double splitDiffAmount; // 收益区间差值
    private List<DepositProductDetailBean.RefundType> refundTypes; // 还款方式列表
    ImageView clearImage; // 清空输入框图片
    XNKeyBoardEditText amountEditText;
    LinearLayout activityLayout; // 存放可参与的活动
    List<DepositProductDetailBean.TermAndRateList> termAndRateItems = new ArrayList<>();// 期限和利率列表
    private CommonButton buyButton;
    private RelativeLayout accountInfoLayout;
    /**
     * Read by requestSelectInfo to decide whether to show the container's loading state, and
     * copied into loadingShown.
     */
    private boolean showLoading;
    private View placeholderView;
    Response<DepositProductDetailBean> detailResponse;
    DepositProductSelectInfo selectInfo;
    private TextView canUseMoneyView;
    RelativeLayout productEmptyLayout;
    LinearLayout bottomInputSubmitLayout; // 输入金额块 头布局
    /**
     * Blocking progress dialog around the risk switch and loan quota requests; each rejecting
     * branch of validateAmount dismisses it.
     */
    LoadingHelper progressHelper;
    /**
     * Filled from the tip config event; while it is empty, onBuyClick skips the risk-assessment
     * switch query entirely.
     */
    private String assessQuestionUrl;
    /**
     * Created lazily on the first valid purchase, reused on later taps, and released in onDestroy.
     */
    private MyLoanQuotaRequestHelper loanQuotaHelper;
    private TextView expectedEarningsView; // 预期收益

    /**
     * Remaining purchasable amount of the batch matching repayMode. A value of 0 switches to the
     * sold-out layout, and validateAmount uses it as the upper bound for a purchase.
     */
    double totalAmount;
    /**
     * Records whether the last request showed full-screen loading, so that the response handlers
     * choose between showError and a toast plus refresh.
     */
    private boolean loadingShown;
    private TextWatcher amountTextWatcher = new AmountTextWatcher(this);

    /**
     * Position in termAndRateList of the chosen term. bindTermList sets it from
     * selectedTermAndRateId and keeps the previous value when no id matches; openRefundPage reads
     * it.
     */
    int selectedIndex = 0;
    /**
     * Current refund filter. bindSelectInfo uses it to pick the matching batch, and
     * defaultRefundCodes hands it to the confirm page.
     */
    int repayMode = NO_REFUND_TYPE;  // 偿还方式

    TextView dateUnitView;   // 单位：月或天
    TextView percentView;     // 百分比
    private ImageView repayDetailImage; // 还款详情图片
    private TextView emptyTextView; // 空布局的描述
    private TextView productDescriptionView; // 产品描述

    /**
     * showFloatingView adds floatingView here with containerLayoutParams, and hideFloatingView
     * removes it; both do nothing while floatingView is null.
     */
    FrameLayout containerLayout;
    FrameLayout.LayoutParams containerLayoutParams;
    View floatingView;

    /**
     * Labels come from bindRefundTypes, and the "all" button gets the initial highlight from
     * initRadioGroup.
     */
    RadioButton allRadioButton, firstRadioButton, secondRadioButton;
    private RadioGroup selectRadioGroup;
    private EcoGallery productGallery;
    /**
     * Shared by the adapter; it holds whichever holder getView bound most recently.
     */
    ProductViewHolder productViewHolder;
    /**
     * Term label most recently built by ProductAdapter.getView.
     */
    private String termText;
    private DisplayImageOptions imageOptions; // 图片加载配置
    public NBSTraceUnit traceUnit;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen, and CLEAR_TOP reuses
     * an existing instance in the task, removing the activities above it. selectedTermAndRateId is
     * left untouched.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DepositDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * An empty id starts nothing. Otherwise the id is stored statically before the start, so
     * bindTermList can find it once the detail response arrives.
     */
    public static void launchWithTermId(Context context, String termAndRateId) {
        if (TextUtils.isEmpty(termAndRateId)) return;
        selectedTermAndRateId = termAndRateId;
        Intent intent = new Intent(context, DepositDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 像素值按屏幕密度换算为dp值
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dp(Context context, float pxValue) {
        // px2dp divides by the display density and adds 0.5 before truncating, which rounds to the
        // nearest dp: 100 px at density 1.5 gives 66.67 + 0.5, truncated to 67.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Builds the amount input area and sets the buy button for the login state at inflation time;
     * onResume later only covers the switch to logged in.
     */
    View inflateBottomView(LayoutInflater inflater, ViewGroup root) {
        // Because inflate is given a non-null root, it attaches the layout and returns that root,
        // so the lookups below and the keyboard anchor use the root view.
        View view = inflater.inflate(R.layout.deposit_detail_bottom_view, root);

        normalInputLayout = (RelativeLayout) view.findViewById(R.id.deposit_normal_input_layout); // 正常输入时的布局
        bottomInputSubmitLayout = (LinearLayout) view.findViewById(R.id.deposit_bottom_input_submit_lay_head);
        productEmptyLayout = (RelativeLayout) view.findViewById(R.id.deposit_product_empty); // 输入金额块, 已经卖完的布局
        accountInfoLayout = (RelativeLayout) view.findViewById(R.id.deposit_account_info); // 账户信息布局

        expectedEarningsView = (TextView) view.findViewById(R.id.deposit_expected_earnings);
        balancesView = (TextView) view.findViewById(R.id.deposit_financial_account_balances);
        emptyTextView = (TextView) view.findViewById(R.id.deposit_text_empty);
        clearImage = (ImageView) view.findViewById(R.id.deposit_iv_clear);
        allMadeButton = (CommonButton) view.findViewById(R.id.deposit_input_submit_lay_all_made); // 全投按钮
        // Both views start hidden; the login branch below then decides the all-in button's
        // visibility.
        clearImage.setVisibility(View.INVISIBLE);
        allMadeButton.setVisibility(View.INVISIBLE);

        amountEditText = (XNKeyBoardEditText) view.findViewById(R.id.deposit_edit_input_amount);
        // The watcher is registered before any code here sets text, so later setText calls in
        // bindSelectInfo and formatAmountInput also reach it.
        amountEditText.addTextChangedListener(amountTextWatcher);
        amountEditText.setAnchorView((ViewGroup) view);
        amountEditText.setOnKeyBoardStateListener(new KeyBoardStateListener(this));

        // 设置清空购买金额按钮
        clearImage.setOnClickListener(new ClearAmountClickListener(this));

        buyButton = (CommonButton) view.findViewById(R.id.deposit_comfirm_buy_product);
        buyButton.setOnClickListener(new RefreshClickListener(this));

        // When logged out, the button label invites login and the account and all-in controls stay
        // hidden, because onBuyClick will route to LoginActivity.
        if (!AccountManager.getInstance().isLogin()) {
            buyButton.setText(R.string.deposit_but_product_login);
            accountInfoLayout.setVisibility(View.GONE);
            allMadeButton.setVisibility(View.INVISIBLE);
        } else {
            buyButton.setText(R.string.deposit_buy_product_text);
            accountInfoLayout.setVisibility(View.VISIBLE);
            allMadeButton.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Finds the detail views. initRadioGroup must come last, because it dereferences the radio
     * buttons and group found above.
     */
    void bindViews(View view) {
        annualRateView = (TextView) view.findViewById(R.id.deposit_annual_rate);
        annualRateTextView = (TextView) view.findViewById(R.id.tv_annual_rate);
        canUseMoneyView = (TextView) view.findViewById(R.id.deposit_can_use_money);
        productGallery = (EcoGallery) view.findViewById(R.id.deposit_viewpager);
        repayDetailImage = (ImageView) view.findViewById(R.id.deposit_repay_detail);
        activityLayout = (LinearLayout) view.findViewById(R.id.deposit_module_activity_layout);
        paddingTopView = view.findViewById(R.id.deposit_padding_activity_top);

        searchDetailView = (TextView) view.findViewById(R.id.deposit_search_detail);
        productDescriptionView = (TextView) view.findViewById(R.id.tv_product_description);
        transferSuccessRateView = (TextView) view.findViewById(R.id.transfer_success_rate);
        otherModuleLayout = (LinearLayout) view.findViewById(R.id.deposit_module_other);

        percentView = (TextView) view.findViewById(R.id.deposit_percent);
        dateUnitView = (TextView) view.findViewById(R.id.deposit_date_unit);
        recentSuccessRateView = (TextView) view.findViewById(R.id.deposit_recent_success_rate);

        selectRadioGroup = (RadioGroup) view.findViewById(R.id.deposit_select_group);
        allRadioButton = (RadioButton) view.findViewById(R.id.deposit_select_radioButton_all);
        firstRadioButton = (RadioButton) view.findViewById(R.id.deposit_select_radioButton_1);
        secondRadioButton = (RadioButton) view.findViewById(R.id.deposit_select_radioButton_2);
        initRadioGroup();
    }

    /**
     * 动态设置背景,兼容Android4.1及以下
     *
     * @param view       背景target view
     * @param background 背景drawable
     */
    void setBackgroundCompat(View view, Drawable background) {
        // View.setBackground exists only from API 16, so the older setBackgroundDrawable is used
        // on API 16 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    /**
     * Rebuilds one row per activity tag of the given term. The layout is cleared first so that
     * repeated calls don't stack rows, and extensions must be non-null.
     */
    void showActivities(DepositProductDetailBean.TermAndRateList termAndRateList) {
        if (activityLayout.getChildCount() > 0) {
            activityLayout.removeAllViews();
        }
        // Null tags are skipped, but the index i passed to the listeners is still the position in
        // extensions, nulls included.
        for (int i = 0; i < termAndRateList.extensions.size(); i++) {
            DepositProductDetailBean.ActivityTag module = termAndRateList.extensions.get(i);
            if (module != null) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.deposit_activity_module_layout, null);
                RelativeLayout moduleItemLayout = (RelativeLayout) inflate.findViewById(R.id.deposit_module_activity_item_layout);
                TextView moduleAddTv = (TextView) inflate.findViewById(R.id.deposit_module_activity_detail);
                TextView moduleNameTv = (TextView) inflate.findViewById(R.id.deposit_module_activity_title);
                ImageView moduleIconIv = (ImageView) inflate.findViewById(R.id.deposit_module_activity_icon);
                moduleAddTv.setText(module.description);
                moduleNameTv.setText(module.name);
                // 活动图片
                moduleIconIv.setOnClickListener(new ActivityTagClickListener(this, module, i));
                // 整项点击
                inflate.setOnClickListener(new ActivityTagClickListener2(this, module, i));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                activityLayout.addView(inflate, params);
                // Hides the divider only when the last entry is non-null; if the final tag is
                // null, the last drawn row keeps its divider.
                if (i == termAndRateList.extensions.size() - 1) {
                    inflate.findViewById(R.id.deposit_module_activity_line).setVisibility(View.GONE);
                }
            }
        }
        // The layout becomes visible even when no rows were added.
        activityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the batch whose repayMode matches the current filter: it sets the available-amount
     * text, the earnings range, the links, totalAmount and the sold-out or input layout. A null
     * bean or null list changes nothing, not even the all-in listener.
     */
    void bindSelectInfo(DepositProductSelectInfo bean) {
        double canUseStr;
        String limit;
        if (bean != null) {
            List<DepositProductSelectInfo.DurationBatchProduct> batchProducts = bean.durationBatchList;
            if (batchProducts != null) {
                for (int i = 0; i < batchProducts.size(); i++) {
                    // Every batch is checked, so if several share the same repayMode, the last one
                    // wins.
                    if (batchProducts.get(i).repayMode == repayMode) {
                        limit = this.getString(R.string.deposit_invest_can_use_money);
                        canUseStr = batchProducts.get(i).totalAmount;
                        canUseMoneyView.setText(String.format(limit, FormatUtils.formatCurrency(true, canUseStr)));
                        maxEarnings = batchProducts.get(i).wyEarningsMax;
                        minEarnings = batchProducts.get(i).wyEarningsMin;
                        // Below the minimum, the hint is cleared because only the whole remainder
                        // can be bought; for example, totalAmount 80 empties both the hint and the
                        // typed text at the check further down.
                        if (batchProducts.get(i).totalAmount < MIN_INVEST_AMOUNT) {
                            amountEditText.setHint("");
                        } else {
                            amountEditText.setHint(R.string.deposit_start_invest_money);
                        }
                        showLinks(batchProducts.get(i).durationlink);
                        totalAmount = batchProducts.get(i).totalAmount;

                        // An exact 0.0 shows the sold-out layout in place of the input.
                        if (totalAmount == 0.0) {
                            productEmptyLayout.setVisibility(View.VISIBLE);
                            normalInputLayout.setVisibility(View.GONE);
                        } else {
                            productEmptyLayout.setVisibility(View.GONE);
                            normalInputLayout.setVisibility(View.VISIBLE);
                        }

                        // Typed input is discarded when the remainder is under the minimum.
                        if (totalAmount < MIN_INVEST_AMOUNT) {
                            amountEditText.setText("");
                        } else {
                            amountEditText.setHint(R.string.deposit_start_invest_money);
                        }
                    }
                }
                // Recomputes the earnings estimate for the current text with the new range, even
                // when no batch matched.
                formatAmountInput(amountEditText.getText().toString());
                // The all-in button gets its listener only after a non-null batch list has
                // arrived.
                allMadeButton.setOnClickListener(new MaxAmountClickListener(this));
            }
        }
    }

    /**
     * Must run before bindTermList, which reads the gallery and activity views this method
     * prepares. response.data must be non-null.
     */
    private void bindDetail(Response<DepositProductDetailBean> response) {
        // Builds imageOptions here, so showLinks passes configured options to the image loader
        // only once a detail response has been bound.
        initImageOptions();
        detailBean = response.data;
        splitInvestAmount = detailBean.splitInvestAmount;
        splitDiffAmount = detailBean.splitDiffAmount;
        termAndRateList = detailBean.termAndRateList;
        refundTypes = detailBean.refundTypeList;

        recentSuccessRateView.setText(detailBean.introductionBriefText);
        emptyTextView.setText(detailBean.description);
        // refundTypeList must be non-null, since bindRefundTypes iterates it without a check.
        bindRefundTypes();
        // The adapter reads termAndRateList, which is assigned just above.
        productGallery.setAdapter(new ProductAdapter());
        productGallery.setOnItemSelectedListener(new TermSelectedListener(this));
        repayDetailImage.setOnClickListener(new PaymentClickListener(this));
        searchDetailView.setOnClickListener(new IntroLinkClickListener(this));
        productDescriptionView.setText(detailBean.introductionText);
        transferSuccessRateView.setText(detailBean.introductionRateText);
    }

    /**
     * Stores the assessment URL that onBuyClick and the risk switch handler use.
     */
    private void bindAssessConfig(XNAppTipConfigBean bean) {
        assessQuestionUrl = bean.assessQuestionUrl;
    }

    /**
     * Rebuilds the link rows under the product. Old rows are removed first, and a null or empty
     * list hides the whole section.
     */
    private void showLinks(List<DepositProductSelectInfo.Link> list) {
        if (otherModuleLayout.getChildCount() > 0) {
            otherModuleLayout.removeAllViews();
        }
        // Each non-null link gets a row, its click listeners carry the link and its index, and its
        // icon loads asynchronously with the shared options.
        if (list == null || list.isEmpty()) {
            otherModuleLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < list.size(); i++) {
                DepositProductSelectInfo.Link link = list.get(i);
                if (link != null) {
                    View inflate = LayoutInflater.from(this).inflate(R.layout.deposit_activity_module_item_layout, null);
                    ImageView moduleIconIv = (ImageView) inflate.findViewById(R.id.deposit_icon_image_id);
                    RelativeLayout moduleItemLayout = (RelativeLayout) inflate.findViewById(R.id.deposit_item_layout_mode);
                    TextView moduleNameTv = (TextView) inflate.findViewById(R.id.deposit_icon_image_name);
                    TextView moduleAddTv = (TextView) inflate.findViewById(R.id.deposit_icon_image_num);
                    ImageView moduleMoreIv = (ImageView) inflate.findViewById(R.id.deposit_icon_image_more);
                    if (!TextUtils.isEmpty(link.name)) {
                        moduleNameTv.setText(link.name);
                    }
                    // Both a null and a zero count show an empty badge; any other number is shown
                    // as text.
                    if (link.num != null && link.num != 0) {
                        moduleAddTv.setText(String.valueOf(link.num));
                    } else {
                        moduleAddTv.setText("");
                    }
                    // 图标图片右箭头（>）
                    moduleMoreIv.setOnClickListener(new DepositLinkClickListener(this, link, i));
                    // 整项点击
                    inflate.setOnClickListener(new DepositLinkFallbackClickListener(this, link, i));
                    // 图标图片
                    ImageLoader.getInstance().displayImage(link.img, moduleIconIv, imageOptions);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    otherModuleLayout.addView(inflate, params);
                    // Hides the divider below the last index, as in showActivities.
                    if (i == list.size() - 1) {
                        inflate.findViewById(R.id.deposit_icon_image_line).setVisibility(View.GONE);
                    }
                }
            }
            otherModuleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while the activity is finishing. The result comes back as a
     * DepositProductDetailEvent and is handled by the matching processLoanProduceDetailRequest
     * overload.
     */
    void requestDetail(boolean showLoading) {
        if (isFinishing()) {
            return;
        }
        if (showLoading) {
            getBaseViewContainer().showLoading();
        }
        // Stored so the response handler knows whether an error should replace the full-screen
        // loading state or appear as a toast.
        loadingShown = showLoading;
        if (showLoading) {
            getBaseViewContainer().showLoading();
        }
        // The dispatcher carries this event type, which decides which @Subscribe overload receives
        // the response.
        DepositProductDetailEvent event = new DepositProductDetailEvent();
        UserApi.queryDepositProductDetail(new ResponseEventDispatcher(event));
    }

    /**
     * Feeds the term gallery straight from termAndRateList; a null list yields no items.
     */
    private class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Position and id are just the index, and getView reads termAndRateList directly.
            return termAndRateList == null ? 0 : termAndRateList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // New views get a holder and a density-scaled size once; recycled views reuse the
            // holder stored in their tag.
            if (view == null) {
                productViewHolder = new ProductViewHolder();
                view = View.inflate(DepositDetailActivity.this, R.layout.deposit_product_style_layout, null);
                productViewHolder.titleView = (TextView) view.findViewById(R.id.activity_text_id);
                productViewHolder.backgroundLayout = (RelativeLayout) view
                        .findViewById(R.id.eco_gallery_back);
                productViewHolder.typeView = (TextView) view.findViewById(R.id.deposit_product_type);
                productViewHolder.rateView = (TextView) view.findViewById(R.id.deposit_product_rate);

                // Each new card queries the window's display metrics to scale GALLERY_ITEM_WIDTH
                // and GALLERY_ITEM_HEIGHT.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
                int gWidth = (int) (GALLERY_ITEM_WIDTH * density / 3);
                int gHeight = (int) (GALLERY_ITEM_HEIGHT * density / 3);
                view.setLayoutParams(new EcoGallery.LayoutParams(gWidth, gHeight));
                view.setTag(productViewHolder);
            } else {
                productViewHolder = (ProductViewHolder) view.getTag();
            }

            // A unit of 0 selects the month label; every other value selects the day label.
            DepositProductDetailBean.TermAndRateList termAndRate = termAndRateList.get(i);
            String dateText;
            if (termAndRate.unit == 0) {
                dateText = DepositDetailActivity.this.getString(R.string.deposit_unit_month);
            } else {
                dateText = DepositDetailActivity.this.getString(R.string.deposit_unit_day);
            }
            // Equal bounds give a single term, such as 6 plus the unit; otherwise minTerm 3 and
            // maxTerm 6 give "3-6" plus the unit.
            if (termAndRate.maxTerm == termAndRate.minTerm) {
                termText = termAndRate.minTerm + dateText;
            } else {
                termText = termAndRate.minTerm + "-" + termAndRate.maxTerm + dateText;
            }
            // 首先设置期限
            productViewHolder.typeView.setText(termText);
            // Sold-out terms turn grey and show the full-toast text in place of the rate; others
            // use orange styling and a rate or rate range.
            if (termAndRate.sellOut) {
                productViewHolder.rateView
                        .setText(R.string.deposit_product_full_toast);
                productViewHolder.typeView.setTextColor(ContextCompat.getColor(DepositDetailActivity.this, R.color.common_text_gray));
                productViewHolder.rateView.setTextColor(ContextCompat.getColor(DepositDetailActivity.this, R.color.common_text_gray));
                productViewHolder.titleView.setBackgroundColor(ContextCompat.getColor(DepositDetailActivity.this, R.color.common_text_gray));
            } else {
                productViewHolder.typeView.setTextColor(ContextCompat.getColor(DepositDetailActivity.this, R.color.home_orange_square));
                productViewHolder.titleView.setBackgroundColor(ContextCompat.getColor(DepositDetailActivity.this, R.color.msg_orange));
                // A single rate shows when min equals max; otherwise min and max are joined by "-"
                // with one trailing "%".
                if (termAndRate.minAnnualRate == termAndRate.maxAnnualRate) {
                    productViewHolder.rateView.setText(FormatUtils.formatCurrency(true, termAndRate.maxAnnualRate) + "%");
                } else {
                    productViewHolder.rateView.setText(FormatUtils.formatCurrency(true, termAndRate.minAnnualRate) + "-"
                            + FormatUtils.formatCurrency(true, termAndRate.maxAnnualRate) + "%");
                }
            }

            // 有活动时显示活动标签
            if (termAndRate.extensions.size() == 0) {
                // INVISIBLE keeps the tag's space in the card, so cards with and without
                // activities keep the same layout. extensions must be non-null.
                productViewHolder.titleView.setVisibility(View.INVISIBLE);
            } else {
                productViewHolder.titleView.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }

    /**
     * View references cached in each gallery card's tag to avoid repeated findViewById calls.
     */
    static class ProductViewHolder {
        TextView titleView;
        RelativeLayout backgroundLayout;
        TextView typeView;
        TextView rateView;
    }

    /**
     * Looks only at the first bank account whose accountType is "XN" and returns whether its
     * cardStatus equals 5. Later "XN" entries are not examined, and a null user, a null list or no
     * such account gives false.
     */
    boolean hasBoundBankCard(UserInfo userInfo) {
        if (userInfo != null && userInfo.bankAccounts != null) {
            for (int i = 0; i < userInfo.bankAccounts.size(); i++) {
                UserInfo.UserBankInfo bankAccount = userInfo.bankAccounts.get(i);
                // get the XN bank account
                if ("XN".equals(bankAccount.accountType)) {
                    return bankAccount.cardStatus == 5;
                }
            }
        }
        return false;
    }

    private void initRadioGroup() {
        // One drawable instance serves as the initial "all" highlight and is also handed to the
        // change listener.
        final Drawable drawableFocused = ContextCompat.getDrawable(this, R.drawable.deposit_background_shadow);
        setBackgroundCompat(allRadioButton, drawableFocused);
        allRadioButton.setTextColor(ContextCompat.getColor(this, R.color.item_make_cash_select_color));
        selectRadioGroup.setOnCheckedChangeListener(new DepositSelectListener(this, drawableFocused));
    }

    /**
     * Updates the expected-earnings text from the typed amount and trims the input to two
     * decimals. Any parse or other exception shows an input-error toast and clears the field.
     */
    void formatAmountInput(String amount) {
        try {
            if (!TextUtils.isEmpty(amount)) {
                Double value = Double.valueOf(amount);
                double maxMinDiff = maxEarnings - minEarnings;
                double expectedEarnings;
                // With maxEarnings 120, minEarnings 100, splitInvestAmount 50000 and
                // splitDiffAmount 10, the input 60000 splits into 30000 at each rate, giving 360 +
                // 300 = 660. The input 20000 stays below the split and gives 20000 / 10000 * 120 =
                // 240.
                if (value > splitInvestAmount && maxMinDiff > splitDiffAmount) {
                    // 金额对半, 分别按最高和最低收益计算
                    double halfAmount = value / 2.0;
                    // Each half is scaled to units of 10,000 before multiplying by its per-10,000
                    // earnings.
                    double maxPart = halfAmount / 10000.0 * maxEarnings;
                    expectedEarnings = halfAmount / 10000.0 * minEarnings + maxPart;
                } else {
                    expectedEarnings = value / 10000.0 * maxEarnings;
                }
                expectedEarningsView.setText(getString(
                        R.string.flexible_unit_desc, FormatUtils.formatCurrency(true, expectedEarnings, false)));

                // Only the first two fraction digits are kept: "12.345" becomes "12.34", with a
                // toast, and the cursor moves to the end of the new text.
                String[] split = amount.split("\\.");
                if (split.length >= 2) {
                    int pointBehindLength = split[1].length(); // 小数点后的长度
                    if (pointBehindLength > 2) {
                        ToastUtil.showToast(getString(R.string.join_input_amount_radix_point_tip));
                        String tempAmount = split[0] + "." + split[1].substring(0, 2); // 保留两位小数
                        // setText here re-fires the registered text watcher with the trimmed
                        // value.
                        amountEditText.setText(tempAmount);
                        amountEditText.setSelection(tempAmount.length());
                        amountEditText.setClickable(true);
                    }
                }
            } else {
                expectedEarningsView.setText(R.string.deposit_empty_money);
            }
        } catch (Exception e) {
            // Reached, for example, by non-numeric text, since Double.valueOf throws
            // NumberFormatException.
            ToastUtils.showToast(this.getString(R.string.deposit_inout_error_content_tip), this);
            amountEditText.setText("");
        }
    }

    /**
     * Chooses the term to show from selectedTermAndRateId, then sets the sold-out layout and the
     * activity rows for it.
     */
    private void bindTermList(List<DepositProductDetailBean.TermAndRateList> termAndRateList) {
        // Clears the old activity rows before showActivities adds new ones.
        if (activityLayout.getChildCount() > 0) {
            activityLayout.removeAllViews();
        }
        // When several ids match, the last matching index wins. A term with a null id stops the
        // method at once, leaving the selection and layouts as they were.
        for (int i = 0; i < termAndRateList.size(); i++) {
            String termAndRateId = termAndRateList.get(i).termAndRateId;
            if (termAndRateId == null) return;
            // equals is called on the term id, so a null static id simply never matches.
            if (termAndRateId.equals(selectedTermAndRateId)) {
                selectedIndex = i;
                productGallery.setSelection(i);
            }
        }
        // Sold-out status comes from the term flag here; bindSelectInfo later switches the layout
        // again based on totalAmount.
        DepositProductDetailBean.TermAndRateList temp = termAndRateList.get(selectedIndex);
        // 若卖完, 则显示售罄布局
        if (temp.sellOut) {
            productEmptyLayout.setVisibility(View.VISIBLE);
            normalInputLayout.setVisibility(View.GONE);
        } else {
            productEmptyLayout.setVisibility(View.GONE);
            normalInputLayout.setVisibility(View.VISIBLE);
        }
        // Builds the rows for the chosen term; the same index is used when the confirm page opens.
        showActivities(termAndRateList.get(selectedIndex));
    }

    /**
     * showFloatingView and hideFloatingView share floatingView and containerLayout, so they are
     * meant to be called in turn.
     */
    final void hideFloatingView() {
        if (floatingView != null) {
            containerLayout.removeView(floatingView);
        }
    }

    /**
     * Empty text opens no dialog. Otherwise a one-button dialog titled with the repayment-method
     * string shows the text and dismisses itself on click.
     */
    void showRepayDialog(String text) {
        if (!TextUtils.isEmpty(text)) {
            DialogHelper.Builder builder = new DialogHelper.Builder();
            builder.setAutoDismiss(true).setBtnId1(1)
                    .setTitle(getString(R.string.deposit_repay_way))
                    .setBtn1(getString(R.string.common_kown_i)).setMsg(text);
            builder.setOnCancelListener(new CancelDialogListener(this));
            DialogHelper.showDialog(mActivity, builder);
        }
    }

    /**
     * Sends the given terms to the select-products call; the response reaches the
     * DepositProductSelectEvent overload, which calls bindSelectInfo.
     */
    void requestSelectInfo(List<DepositProductDetailBean.TermAndRateList> list) {
        if (isFinishing()) {
            return;
        }
        // Loading follows the showLoading field, not an argument, and loadingShown mirrors it for
        // the error path.
        if (showLoading) {
            getBaseViewContainer().showLoading();
        }
        loadingShown = showLoading;
        if (showLoading) {
            getBaseViewContainer().showLoading();
        }
        // Like requestDetail, the event class alone routes the response to the right subscriber.
        DepositProductSelectEvent selectEvent = new DepositProductSelectEvent();
        UserApi.selectDepositProducts(list, new ResponseEventDispatcher(selectEvent));
    }

    final void showFloatingView() {
        if (floatingView != null) {
            containerLayout.addView(floatingView, containerLayoutParams);
        }
    }

    /**
     * 购买: 未登录时跳转登录, 需要风险评测时先查询评测开关, 否则校验购买金额
     */
    final void onBuyClick() {
        // A click statistic is recorded whenever validateAmount returns false, which covers the
        // quota request path as well as the empty-input and below-minimum rejections.
        AccountManager accountManager = AccountManager.getInstance();
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this, REQUEST_LOGIN);
            if (amountEditText != null) {
                amountEditText.hideKeyBoard();
            }
        } else {
            // A user without a risk assessment is checked only when an assessment URL is known;
            // otherwise the amount is validated straight away.
            if (!accountManager.getUserInfo2().hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {
                progressHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
                // The event is tagged with TAG so that proccessListResponse can ignore switch
                // responses meant for other screens.
                HttpCall event = new RiskAssessmentSwitchEvent();
                event.tag = TAG;
                UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(event));
            } else {
                if (!validateAmount()) {
                    ClickStatistics.recordClick("90099");
                }
            }
        }
    }

    /**
     * 验证购买金额是否合法
     */
    private boolean validateAmount() {
        // Checks run in this order: the depository dialog, empty input, above totalAmount, zero,
        // then the minimum rules. It returns true only for the depository dialog, above-total and
        // zero cases.
        if (DepositoryDialog.showIfNeeded(mActivity, "DURATION")) {
            progressHelper.dismissDialog();
            return true;
        } else {
            String betweenAmountStr = amountEditText.getText().toString();
            String tempAmountStr;
            String[] split = betweenAmountStr.split("\\.");
            if (split.length > 2) {
                // 超过小数点后两位则舍去
                ToastUtils.showToast(getString(R.string.deposit_toast_allow_input_double), this);
                tempAmountStr = split[0] + "." + split[1].substring(0, 2);
                totalAmount = NumberParser.parseDouble(tempAmountStr);
            }
            // 购买金额
            double buyAmount = NumberParser.parseDouble(amountEditText.getText().toString());
            // Empty input gets a prompt toast and falls through to return false.
            if (TextUtils.isEmpty(amountEditText.getText())) {
                // 为空时
                progressHelper.dismissDialog();
                ToastUtils.showToast(getString(R.string.deposit_input_buy_money_tip), this);
            } else {
                // Buying more than the remainder is refused; with totalAmount 5000, typing 6000
                // stops here.
                if (buyAmount > totalAmount) {
                    // 购买金额大于总金额
                    progressHelper.dismissDialog();
                    ToastUtils.showToast(getString(R.string.deposit_toast_most_money), this);
                    return true;
                }
                // 验证是否为0
                if (buyAmount == 0.0) {
                    // A zero amount such as "0.00" is rejected after the upper-bound check.
                    progressHelper.dismissDialog();
                    ToastUtils.showToast(getString(R.string.deposit_buy_zero_tip), this);
                    return true;
                }
                // 小于最低投资额度的处理逻辑, 起投金额为100
                if (totalAmount < MIN_INVEST_AMOUNT) {
                    // 总额度小于起投金额时只能全部买入
                    if (buyAmount == totalAmount) {
                        // When the remainder is under 100, only the exact remainder may be bought:
                        // with totalAmount 80, typing 80 requests the quota.
                        if (loanQuotaHelper == null) {
                            loanQuotaHelper = new MyLoanQuotaRequestHelper(this, this, TAG, progressHelper);
                        }
                        loanQuotaHelper.requestLoanQuota("DURATION", amountEditText.getText().toString(), null);
                    } else {
                        // Any other amount is refused, and the field is reset to the remainder
                        // formatted by StringUtils.formatTwoDecimals, so the next tap can buy it
                        // all.
                        progressHelper.dismissDialog();
                        ToastUtils.showToast(getString(R.string.deposit_last_proudct_toast), this);
                        amountEditText.setText(StringUtils.formatTwoDecimals(totalAmount));
                    }
                } else {
                    // 大于起投金额的处理逻辑
                    if (buyAmount < MIN_INVEST_AMOUNT) {    // 小于100
                        // With at least 100 available, amounts under 100 are refused; with
                        // totalAmount 5000, typing 50 ends here and typing 300 goes on to the
                        // quota request.
                        progressHelper.dismissDialog();
                        ToastUtils.showToast(getString(R.string.deposit_money_toast), this);
                    } else {
                        // 当大于100 并小于总额度时
                        if (totalAmount <= totalAmount) {
                            // The helper gets this activity as its InvestPageCallback, whose
                            // onAction opens the confirm page.
                            if (loanQuotaHelper == null) {
                                loanQuotaHelper = new MyLoanQuotaRequestHelper(this, this, TAG, progressHelper);
                            }
                            loanQuotaHelper.requestLoanQuota("DURATION", amountEditText.getText().toString(), null);
                        } else {
                            progressHelper.dismissDialog();
                            ToastUtils.showToast(getString(R.string.deposit_money_smaller_total_money), this);
                        }
                    }
                }
            }
        }
        // Also returned after starting a quota request, so onBuyClick records its statistic in
        // that case too.
        return false;
    }

    /**
     * Re-parses the field instead of trusting an earlier value, and uses request code 101, which
     * onActivityResult checks.
     */
    private void openRefundPage() {
        double buyAmount = NumberParser.parseDouble(amountEditText.getText().toString());
        ArrayList<Integer> defaultRefundCodes = defaultRefundCodes();
        // Passes the currently selected term, not one chosen in the gallery after this call.
        DurationPayConfirmActivity.start(mActivity, termAndRateList.get(selectedIndex), defaultRefundCodes, buyAmount, 101);
    }

    /**
     * Wraps repayMode in a one-element list; when the filter is "all", the list holds -1.
     */
    @NonNull
    private ArrayList<Integer> defaultRefundCodes() {
        ArrayList<Integer> defaultRefundCodes = new ArrayList<>();
        defaultRefundCodes.add(repayMode);
        return defaultRefundCodes;
    }

    /**
     * Uses one placeholder drawable for loading, empty URLs and failures, and caches icons in
     * memory and on disk.
     */
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_detail_module_default)
                .showImageForEmptyUri(R.drawable.icon_detail_module_default)
                .showImageOnFail(R.drawable.icon_detail_module_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Only relabels the radio buttons. Codes other than -1, 5 and 6 are ignored, and "all" uses
     * the app's own string instead of the server text.
     */
    private void bindRefundTypes() {
        for (int i = 0; i < refundTypes.size(); i++) {
            if (NO_REFUND_TYPE == refundTypes.get(i).refundTypeCode) {
                allRadioButton.setText(R.string.all);
            } else if (REFUND_TYPE_FIRST == refundTypes.get(i).refundTypeCode) {
                firstRadioButton.setText(refundTypes.get(i).refundTypeText);
            } else if (REFUND_TYPE_SECOND == refundTypes.get(i).refundTypeCode) {
                secondRadioButton.setText(refundTypes.get(i).refundTypeText);
            }
        }
    }

    /**
     * InvestPageCallback hook that leads to the pay confirmation page.
     */
    @Override
    public void onAction() {
        openRefundPage();
    }

    /**
     * The field returned here is assigned by its initializer during construction, before any
     * lifecycle method can call this.
     */
    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    /**
     * The base view container calls this callback to render content, loading and error states for
     * the page.
     */
    private IBaseViewCallback baseViewCallback = new ProductDetailContentCallback(this);
    /**
     * Latest detail payload, replaced by bindDetail on each successful detail response.
     */
    DepositProductDetailBean detailBean;
    /**
     * All-in button: inflateBottomView shows it only when logged in, and bindSelectInfo gives it
     * its click listener.
     */
    CommonButton allMadeButton;

    /**
     * Lets logged-out users browse the product; only buying requires login.
     */
    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirm page started with 101 can close this screen, and only with result 1001,
        // which is passed on to the caller.
        if (requestCode == 101 && resultCode == 1001) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper only if a purchase attempt created it.
        if (loanQuotaHelper != null) {
            loanQuotaHelper.release();
        }
    }

    /**
     * The trace hooks run before the superclass callbacks so they mark the start of each lifecycle
     * step.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    /**
     * Handles returning from login: only the logged-in case updates the label and account layout,
     * and the all-in button keeps its visibility from inflation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 判断登录
        if (AccountManager.getInstance().isLogin()) {
            // Same label and account layout as the logged-in branch of inflateBottomView.
            buyButton.setText(R.string.deposit_buy_product_text);
            accountInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the start and stop of this activity to the app state monitor before the superclass
     * callbacks.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Runs on any window focus change, whether gained or lost, so the custom keyboard is
     * dismissed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Null before inflateBottomView has run.
        if (amountEditText != null) {
            amountEditText.clearFocus();
            amountEditText.hideKeyBoard();
        }
    }

    /**
     * Handles the risk-assessment switch response for the buy flow started in onBuyClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(RiskAssessmentSwitchEvent event) {
        // A response with another screen's tag is logged and ignored, but the progress dialog is
        // still dismissed.
        if (!TAG.equals(event.tag)) {
            Logger.d(TAG, "消息误入responseEvent.tag:" + event.tag);
            progressHelper.dismissDialog();
            return;
        }
        // A non-empty formatted error ends the flow with a toast.
        String error = CommonUtils.getFormattedText(mActivity, event.state, event.result);
        if (!TextUtils.isEmpty(error)) {
            progressHelper.dismissDialog();
            ToastUtils.showToast(error, mActivity);
            return;
        }

        // The cast depends on the request made in onBuyClick.
        Response<RiskAssessmentSwitchBean> switchResponse = (Response<RiskAssessmentSwitchBean>) event.result;
        RiskAssessmentSwitchBean riskAssessmentSwitchBean = switchResponse.data;
        Logger.d(TAG, "RiskAssessmentSwitchBean:" + riskAssessmentSwitchBean);
        // When the switch is open, the user is sent to the assessment page; when it is closed,
        // purchase validation continues, and validateAmount or the quota helper handles the
        // dialog.
        if (riskAssessmentSwitchBean.open) {
            progressHelper.dismissDialog();
            AssessWebActivity.start(mActivity, null, assessQuestionUrl);
        } else {
            // The return value is ignored here, so no click statistic is recorded on this path.
            validateAmount();
        }
    }

    /**
     * Receives the app tip config; only events matching this screen's TAG update
     * assessQuestionUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean result) {
        if (AppTipEvents.isTagMatch(TAG, result)) {
            bindAssessConfig(result);
        }
    }

    /**
     * 剩余额度查询
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processLoanProduceDetailRequest(DepositProductSelectEvent processFinishedEvent) {

        // Handles the remaining-amount query. On error, a screen that showed full loading gets an
        // error state; otherwise it is refreshed and a toast is shown.
        int state = processFinishedEvent.state;
        Object httpResult = processFinishedEvent.result;
        String error = ErrorMessageUtils.getErrorMessage(DepositDetailActivity.this, state, httpResult);

        if (!TextUtils.isEmpty(error)) {
            if (!loadingShown) {
                getBaseViewContainer().refresh();
                ToastUtils.showToast(error, this);
            } else {
                getBaseViewContainer().showError(error);
            }
            return;
        }

        // On success the content is shown before binding, and bindSelectInfo takes the payload.
        getBaseViewContainer().showContent();
        Response<DepositProductSelectInfo> response = (Response<DepositProductSelectInfo>) httpResult;
        selectInfo = response.data;
        bindSelectInfo(selectInfo);
    }

    /**
     * 获取到可选的期限和利率列表数据请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processLoanProduceDetailRequest(DepositProductDetailEvent processFinishedEvent) {
        // Handles the term list response, with the same error handling as the select handler.
        int state = processFinishedEvent.state;
        Object httpResult = processFinishedEvent.result;
        String error = ErrorMessageUtils.getErrorMessage(DepositDetailActivity.this, state, httpResult);
        if (!TextUtils.isEmpty(error)) {
            if (!loadingShown) {
                getBaseViewContainer().refresh();
                ToastUtils.showToast(error, this);
            } else {
                getBaseViewContainer().showError(error);
            }
            return;
        }

        getBaseViewContainer().showContent();
        detailResponse = (Response<DepositProductDetailBean>) httpResult;
        // bindDetail has to come first, because bindTermList uses the gallery adapter and activity
        // layout it prepares.
        bindDetail(detailResponse);
        bindTermList(detailResponse.data.termAndRateList);
    }

}

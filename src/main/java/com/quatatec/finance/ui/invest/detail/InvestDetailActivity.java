/*
 * Shows the detail page of one invest product and runs the purchase flow for it. requestDetail
 * starts a fetch for productId and productType, and processProjectDetail receives the
 * BankCallDetail answer on the main thread. It then stores the NormProject and calls
 * bindWhenReady, which ends in populateDetail filling the rate, term, amount, activities,
 * timelines, links, banner, profit and bottom buy panel. The shared fields project and
 * projectStatus drive every later step, so most methods assume a successful fetch has already set
 * project. A buy tap goes through onBuyClicked, an optional risk-assessment switch query answered
 * by proccessListResponse, then submitPurchase and validateAmount, and finally the quota helper.
 * onAction, the InvestPageCallback entry point, opens the confirmation screen. Login broadcasts,
 * activity results and a countdown timer re-run parts of this binding.
 */
package com.quatatec.finance.ui.invest.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.EarningsNode;
import com.quatatec.finance.core.api.model.EarningsTimeLine;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.api.result.BankCallDetail;
import com.quatatec.finance.core.event.api.result.BankCallSwitch;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.detail2.InvestAmountInput;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.PayConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.CommonButton;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class InvestDetailActivity extends BaseActivity implements InvestPageCallback, TraceFieldInterface {
    /**
     * Identifies the product for fetchNormProjectsByType; launch puts both values into the intent
     * under the same extra names. productType is also tagged on the input view and passed to the
     * input panel and the quota helper.
     */
    String productId;
    String productType;
    /**
     * Null until the first successful detail response; populateDetail and most show methods
     * dereference it without checking, so they must only run after processProjectDetail has set
     * it.
     */
    private NormProject project;

    /**
     * Parsed from project.status by Enum.valueOf in populateDetail, and forced to BID when the
     * countdown finishes; updateBuyButton, getStatusText and onActivityResult branch on it.
     */
    private KeyConstants.NormProjectStatus projectStatus;

    protected TextView rateText;
    protected TextView dataValueText, amountText, repaymentText;

    CommonButton activityFlagButton;
    View activityContainer;

    TextView activityTitle;

    LinearLayout earningsTipLayout;

    TextView buyConditionText;
    TextView raisingPeriodsText;

    LinearLayout detailModuleLayout;

    ImageView bannerImage;

    LinearLayout earningsLineLayout;

    ImageView roundImage;
    LinearLayout firstEarningsLayout, secondEarningsLayout;
    TextView earningsTip1, earningsTip2, earningsTip3, earningsTip4;

    protected LinearLayout projectDetailLayout;

    public NBSTraceUnit nbsTraceUnit;

    // 可用余额
    private TextView availableAmountText;

    // 查看收益
    TextView profitText;

    /**
     * Created in bindInputViews; getAmount feeds both the profit preview and the purchase, and a
     * value of -1 from it is treated as no usable input.
     */
    InvestAmountInput inputPanel;

    private MyLoanQuotaRequestHelper quotaRequestHelper;

    //底部购买
    private LinearLayout joinLayout;
    private TextView buyText;
    private ViewGroup inputView;
    private View lineView;
    private LinearLayout notBuyLayout;
    private TextView statusText;
    private View earningsLayout;

    /**
     * Created lazily by showPopup around popupView and reused afterwards; onDestroy dismisses it
     * and sets it back to null.
     */
    PopupWindow popupWindow;

    /**
     * Every failure branch of the purchase path dismisses this dialog, so the spinner shown in
     * onBuyClicked does not stay on screen after a rejected attempt.
     */
    LoadingHelper loadingDialog;
    /**
     * Filled by applyConfig from the tip-config event; while it is empty, onBuyClicked skips the
     * risk-assessment step and goes straight to submitPurchase.
     */
    private String assessQuestionUrl;

    /**
     * Created on the first countdown with a BuyCountdownListener, reused for later countdowns, and
     * cancelled in onDestroy.
     */
    private CountdownTimer countdownTimer;
    /**
     * Created as a field initializer, so it posts to the looper of the thread that builds the
     * activity; onDestroy removes all of its pending callbacks.
     */
    Handler handler = new Handler();
    private IBaseViewCallback baseViewCallback = new DetailViewCallback(this);

    private static final int DEFAULT_VALUE = 200;

    private View.OnClickListener joinClickListener = new ActionClickListener(this);
    private InvestAmountInput.AmountInputListener inputListener = new ProfitDisplayCallback(this);

    /**
     * Set only by onAttachedToWindow; bindWhenReady uses it to decide between binding now and
     * posting a delayed runnable.
     */
    private boolean isAttached = false;
    /**
     * True from requestDetail until processProjectDetail runs, so repeated refreshes cannot start
     * overlapping fetches.
     */
    private boolean isRequesting;

    View popupView;

    private DisplayImageOptions bannerOptions;
    private DisplayImageOptions moduleOptions;

   /**
    * Starts the page for a result, so the caller receives the result code that onActivityResult
    * sets after a payment (1001 on the finish branch).
    */
   public static void launch(Activity activity, String productId, String productType,String productName, int requestCode){
        Intent intent = new Intent(activity,InvestDetailActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("productType",productType);
        intent.putExtra("productName",productName);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    /**
     * Makes the whole window half transparent and dims what lies behind it, using dimAmount
     * together with FLAG_DIM_BEHIND.
     */
    public void dimBackground() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        layoutParams.dimAmount = 0.5f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Undoes dimBackground by resetting alpha to 1 and dimAmount to 0. The dim flag stays set, but
     * a dimAmount of 0 darkens nothing.
     */
    public void restoreBackground() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.dimAmount = 0f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Binds now when the window is attached. Otherwise it posts a DataRefreshRunnable one second
     * later instead of touching views that are not yet attached.
     */
    public void bindWhenReady() {
        if (!isAttached ){
            handler.postDelayed(new DataRefreshRunnable(this), 1000);
        } else {
            populateDetail();
        }
    }

    /**
     * Looks up all header and detail views from the given root; this must run before
     * populateDetail and before bindInputViews, which passes projectDetailLayout on to the input
     * view.
     */
    void customBindViews(View view) {
        rateText = (TextView) view.findViewById(R.id.tv_item_rate);
        dataValueText = (TextView) view.findViewById(R.id.item_data_value);
        amountText = (TextView) view.findViewById(R.id.item_amount_value);
        repaymentText = (TextView) view.findViewById(R.id.item_repayment_value);

        activityFlagButton = (CommonButton) view.findViewById(R.id.act_img_flag);
        activityContainer = view.findViewById(R.id.act_container_layout);
        activityTitle = (TextView) view.findViewById(R.id.tv_activity_title);

        earningsTipLayout = (LinearLayout) view.findViewById(R.id.ll_earnings_tip);

        buyConditionText = (TextView) view.findViewById(R.id.tv_buy_condition);
        raisingPeriodsText = (TextView) view.findViewById(R.id.tv_raising_periods);

        detailModuleLayout = (LinearLayout) view.findViewById(R.id.ll_detail_module);

        bannerImage = (ImageView) view.findViewById(R.id.iv_banner);

        earningsLineLayout = (LinearLayout) view.findViewById(R.id.ll_earnings_line);

        roundImage = (ImageView) view.findViewById(R.id.iv_round);
        firstEarningsLayout = (LinearLayout) view.findViewById(R.id.ll_first_earnings);
        secondEarningsLayout = (LinearLayout) view.findViewById(R.id.ll_second_earnings);
        earningsTip1 = (TextView) view.findViewById(R.id.tv_earnings_tip1);
        earningsTip2 = (TextView) view.findViewById(R.id.tv_earnings_tip2);
        earningsTip3 = (TextView) view.findViewById(R.id.tv_earnings_tip3);
        earningsTip4 = (TextView) view.findViewById(R.id.tv_earnings_tip4);

        projectDetailLayout = (LinearLayout) view.findViewById(R.id.linear_project_detail);

        // bannerClickListener is an instance field, so its initializer has already run when this
        // method is called after construction.
        bannerImage.setOnClickListener(bannerClickListener);
    }

    /**
     * 应用配置
     */
    private void applyConfig(XNAppTipConfigBean config) {
        assessQuestionUrl = config.assessQuestionUrl;
    }

    /**
     * 根据收益节点数切换收益时间轴的显示
     */
    private void setEarningsVisibility(boolean visible) {
        // true selects the four-node layout: the round marker and third tip are shown and
        // firstEarningsLayout is used. false selects the three-node layout with
        // secondEarningsLayout. The marker and third tip become INVISIBLE rather than GONE, so
        // they keep their space.
        roundImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        earningsTip3.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        firstEarningsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        secondEarningsLayout.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 填充收益节点的描述
     */
    private void fillEarningsTexts(TextView[] textViews, List<EarningsNode> nodes) {
        // Writes node i into textViews[i], so the array must hold at least as many views as the
        // list has nodes; showEarningsDetail passes exactly three or four of each. An empty desc
        // shows only the node text; otherwise the desc follows it on a new line.
        int nodeLength = nodes.size();
        for (int i = 0; i < nodeLength; i++) {
            EarningsNode node = nodes.get(i);
            if (TextUtils.isEmpty(node.desc)) {
                textViews[i].setText(node.node);
            } else {
                textViews[i].setText(node.node + "\n" + node.desc);
            }
        }
    }

    /**
     * 输入金额是否合法
     */
    private boolean validateAmount(String money) {
        // Checks run in a fixed order, and the first failure shows its toast and returns false.
        // Login comes first, then zero or parser failure (-1), then amounts above the remaining
        // total, then more than two decimals. After that come an unbuyable remainder, the
        // final-purchase shortcut, the minimum, whole numbers, the single-buy maximum, the
        // personal quota, and finally the multiple rule.
        double inputAmount = NumberParser.parseDouble(money);
        String verb = getString(R.string.invest_buy);
        if (AccountManager.getInstance().getUserInfo2() == null) {//未登录先去登陆
            LoginActivity.start(this);
            return false;
        }
        if (inputAmount == 0) {
            ToastUtil.showToast(getString(R.string.join_amount_null_tip, verb));
            return false;
        } else if (inputAmount == -1) {
            ToastUtil.showToast(R.string.current_withdraw_exception_tip);
            return false;
        } else if (inputAmount > project.remainingAmount) {
            ToastUtil.showToast(getString(R.string.join_input_amount_too_large_tip, verb));
            return false;
        }

        // 小数位不能超过2位
        String dotString = ".";
        // The dot is escaped because split takes a regex. For "100.125" the parts are "100" and
        // "125", three decimals, so the amount is rejected; "100.0" passes with one decimal.
        String[] moneys = money.split("\\" + dotString);
        if (moneys.length >= 2) {
            if (moneys[1].length() > 2) {
                ToastUtil.showToast(getString(R.string.join_input_amount_radix_point_tip));
                return false;
            }
        }


        // 剩余金额大于0 && 剩余金额小于最低投资金额
        double leftAmount = project.remainingAmount - inputAmount;
        if (leftAmount > 0 && leftAmount < project.minBuyAmount) {
            ToastUtil.showToast(R.string.buy_deposit_conitnue_product_monry_tip);
            return false;
        }

        // 购买金额 等于 剩余总量 (最后一次购买)
        if (isFinalPurchase(inputAmount)
                && inputAmount == project.remainingAmount) {
            return true;
        }

        // 小于最小购买
        double minimalMoney = project.minBuyAmount;
        // -1 means the project has no minimum purchase.
        if (minimalMoney != -1 && (inputAmount < minimalMoney)) {
            ToastUtil.showToast(getString(R.string.join_input_amount_too_poor_tip, verb, String.valueOf(minimalMoney)));
            return false;
        }

        // 小于剩余量，但金额为小数，则不能投资
        if (inputAmount < project.remainingAmount
                && !CommonUtils.isWholeNumber(inputAmount)) {
            ToastUtil.showToast(R.string.buy_contain_decimals_tip);
            return false;
        }

        // 购买金额大于单笔最大投资金额
        double maxLimit = project.maxBuyAmount;
        // -1 means there is no single-purchase maximum.
        if (maxLimit != -1 && (inputAmount > maxLimit)) {
            ToastUtil.showToast(getString(R.string.join_input_amount_max_limit_tip, String.valueOf(maxLimit)));
            return false;
        }

        // 购买金额大于个人最大累计购买金额
        double maxAccumulativeLimit = project.quotaAmount;
        // Both -1 and 0 mean the user has no accumulated purchase cap.
        if (maxAccumulativeLimit != -1 && maxAccumulativeLimit != 0
                && inputAmount > maxAccumulativeLimit) {
            ToastUtil.showToast(getString(R.string.join_input_amount_max_accumulative_limit_tip, verb, String.valueOf(maxAccumulativeLimit)));
            return false;
        }

        // 按倍数购买
        int divisor = (int) project.divisorAmount;
        if (divisor > 0) {
            int minimalMoneyInt = (int) minimalMoney;
            int subValue = (int) (inputAmount - minimalMoneyInt);
            if ((subValue % divisor) != 0) {
                if (divisor != minimalMoneyInt
                        && (inputAmount % divisor == minimalMoneyInt)) {
                    ToastUtil.showToast(getString(R.string.monthly_buy_integral_tip, divisor));
                } else {
                    ToastUtil.showToast(getString(R.string.monthly_buy_integral_multiple_tip, divisor, minimalMoneyInt));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 底部按钮容器
     */
    void bindInputViews(View rootView) {
        // Must run after customBindViews, because the input view's root is set to
        // projectDetailLayout below. joinLayout and notBuyLayout share joinClickListener, and the
        // bottom input layout is inflated into inputView.
        profitText = (TextView) rootView.findViewById(R.id.tv_profit);
        availableAmountText = (TextView) rootView.findViewById(R.id.availble_amount_value);
        inputView = (ViewGroup) rootView.findViewById(R.id.input_view);
        inputView.setTag(productType);

        inputPanel = new InvestAmountInput(mActivity);
        inputPanel.setListener(inputListener);
        inputPanel.inflateInputLayout(inputView, R.layout.layout_bottom_input);

        //底部购买
        joinLayout = (LinearLayout) rootView.findViewById(R.id.ll_join);
        joinLayout.setOnClickListener(joinClickListener);
        buyText = (TextView) rootView.findViewById(R.id.tv_buy);

        notBuyLayout = (LinearLayout) rootView.findViewById(R.id.ll_not_buy);
        notBuyLayout.setOnClickListener(joinClickListener);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);

        lineView = rootView.findViewById(R.id.line);
        earningsLayout = rootView.findViewById(R.id.earnings_layout);


        // The keyboard-state and edit-click listeners act on this activity; adjust-pan is turned
        // off for the input view.
        inputPanel.getInputView().setRootView(projectDetailLayout);
        inputPanel.getInputView().setAdjustPan(false);
        inputPanel.getInputView().setOnKeyBoardStateListener(new KeyBoardPopupListener(this));
        inputPanel.getInputView().setOnEditOnClickListener(new EditClickListener(this));
    }

    /**
     * 设置底部购买相关view的显示状态
     */
    private void setBuyPanelVisible(boolean isVisible) {
        // The buy panel (join button, input, divider, earnings row) and the not-buy panel are
        // shown exclusively. When hidden, the not-buy panel shows the status text and is disabled,
        // so the shared click listener does not fire on it.
        if (isVisible) {
            joinLayout.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            earningsLayout.setVisibility(View.VISIBLE);
            notBuyLayout.setVisibility(View.GONE);
        } else {
            statusText.setText(getStatusText());
            joinLayout.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            earningsLayout.setVisibility(View.GONE);
            notBuyLayout.setVisibility(View.VISIBLE);
            notBuyLayout.setEnabled(false);
        }
    }

    /**
     * 是否是最后一笔购买
     */
    private boolean isFinalPurchase(double inputAmount) {
        // True when the remaining amount is at or below the minimum, so any purchase must take the
        // rest (for example 80 remaining with a minimum of 100), or when the input equals the
        // remaining amount.
        return (project.remainingAmount <= project.minBuyAmount)
                || (project.remainingAmount == inputAmount);
    }

    /**
     * Does nothing while a fetch is in flight or the activity is finishing. The answer comes back
     * as a BankCallDetail event, whose subscriber processProjectDetail clears isRequesting.
     */
    final void requestDetail(boolean showLoading) {
        if (isRequesting || isFinishing()) {
            return;
        }

        if (showLoading) {
            getBaseViewContainer().showLoading();
            // Once the container shows loading, the content is no longer visible, so the bottom
            // popup is dismissed rather than left floating over the spinner.
            hidePopupIfNeeded();
        }

        isRequesting = true;
        InvestApi.fetchNormProjectsByType(productId, productType, TAG,
                new ResponseEventDispatcher(new BankCallDetail()));
    }

    /**
     * Reuses the existing popup and only shows it when it is not already showing. On first use it
     * builds the popup around popupView at full width and wrapped height, then anchors it to the
     * bottom centre of projectDetailLayout.
     */
    private void showPopup() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(projectDetailLayout,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The window layout type is set through reflection; any failure is swallowed, and the
            // popup is then shown with its default type.
            try {
                // 通过反射设置弹窗的窗口类型
                Method setWindowLayoutType = PopupWindow.class.getMethod("setWindowLayoutType", int.class);
                setWindowLayoutType.setAccessible(true);
                setWindowLayoutType.invoke(popupWindow, 1003);
            } catch (Exception e) {
            }

            popupWindow.showAtLocation(projectDetailLayout,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 加载文字提示的配置
     */
    private void loadTipConfig() {
        // The matching configuration arrives later as an XNAppTipConfigBean event, which
        // processConfig filters by this TAG before applying.
        AppTipEvents.postTagUpdate(TAG);
    }

    /**
     * Must run before showAdvertisement and showLinks, which pass these options to the image
     * loader. Both option sets cache in memory and on disk, and only module icons fall back to the
     * default icon while loading, on an empty URL or on failure.
     */
    final void initImageOptions() {
        bannerOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        moduleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_detail_module_default)
                .showImageForEmptyUri(R.drawable.icon_detail_module_default)
                .showImageOnFail(R.drawable.icon_detail_module_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    // 显示预期收益率
    private void showRate() {
        // The minimum annual rate is formatted to two decimals and placed into an HTML string
        // resource, so its markup is rendered.
        rateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, StringUtils.formatTwoDecimals(project.minAnnualRate))));
    }

    /**
     * 展示优惠活动
     */
    private void showActivities() {
        // Hides the block when there are no activities. Otherwise each entry ends with ";" and
        // entries are separated by newlines, so ["A","B"] becomes "A;\nB;". The flag uses the
        // project colour, or a fixed fallback colour when that is empty.
        if (project == null || project.activities == null || project.activities.isEmpty()) {
            activityContainer.setVisibility(View.GONE);
            return;
        }

        activityContainer.setVisibility(View.VISIBLE);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < project.activities.size(); i++) {
            sb.append(project.activities.get(i)).append(";");
            if (i < (project.activities.size() - 1)) {
                sb.append("\n");
            }
        }

        activityTitle.setText(sb.toString());
        activityFlagButton.setButtonFillColor(TextUtils.isEmpty(project.activityColour) ? "#FF8C00" : project.activityColour);
    }

    /**
     * 展示投资详情收益时间轴
     */
    private void showEarningsTimeline() {

        // Old rows are removed first so a re-bind after refresh does not add duplicate rows; an
        // empty or missing list leaves the area empty.
        if (earningsTipLayout.getChildCount() > 0) {
            earningsTipLayout.removeAllViews();
        }

        if (project.earningTimeLineDetail == null || project.earningTimeLineDetail.isEmpty()) {
            return;
        }

        int itemSize = project.earningTimeLineDetail.size();
        for (int i = 0; i < itemSize; i++) {
            EarningsNode node = project.earningTimeLineDetail.get(i);

            View earningsItemView = LayoutInflater.from(this).inflate(R.layout.layout_deposit_detail_earnings_desc, null);
            TextView earningName = (TextView) earningsItemView.findViewById(R.id.tv_earnings_name);
            TextView earningDesc = (TextView) earningsItemView.findViewById(R.id.tv_earnings_desc);

            // Each node becomes a row reading "name：" followed by its description, and each row is
            // given an equal weight of 1 in the layout.
            earningName.setText(node.node + "：");
            earningDesc.setText(node.desc);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            earningsTipLayout.addView(earningsItemView, params);
        }
    }

    /**
     * 显示碎片化模块
     */
    private void showLinks() {
        // Rebuilt from scratch on each bind, like the timeline above. Each link gets its icon,
        // name and a click listener that carries its own URL.
        if (detailModuleLayout.getChildCount() > 0) {
            detailModuleLayout.removeAllViews();
        }

        if (project.links == null || project.links.isEmpty()) {
            return;
        }

        int itemSize = project.links.size();
        for (int i = 0; i < itemSize; i++) {
            DetailImageText itemData = project.links.get(i);

            View moduleView = LayoutInflater.from(this).inflate(R.layout.layout_deposit_detail_module, null);
            ImageView imgView = (ImageView) moduleView.findViewById(R.id.iv_module_icon);
            TextView textView = (TextView) moduleView.findViewById(R.id.tv_module_name);

            ImageLoader.getInstance().displayImage(itemData.img, imgView, moduleOptions);
            textView.setText(itemData.name);

            String url = itemData.link;
            moduleView.setOnClickListener(new LinkClickListener(this, url));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            detailModuleLayout.addView(moduleView, params);
        }
    }

    /**
     * 显示广告
     */
    private void showAdvertisement() {
        // The banner is hidden when there is no advertisement or its image URL is empty. Otherwise
        // the image is loaded with a listener of this activity, and this method does not set the
        // banner visible itself.
        if (project.advertisement == null) {
            bannerImage.setVisibility(View.GONE);
        } else {
            String img = project.advertisement.img;
            if (TextUtils.isEmpty(img)) {
                bannerImage.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(img, bannerImage, bannerOptions, new ImageLoadVisibilityListener(this));
            }
        }
    }

    /**
     * 展示收益
     */
    private void showEarningsDetail() {
        // Only timelines with exactly three or four nodes are drawn; any other count, or a missing
        // timeline, hides the whole row. With three nodes tip3 is skipped, so the nodes go to
        // tip1, tip2 and tip4. The early return keeps the row hidden.
        EarningsTimeLine earningsTimeLine = project.earningTimeLine;
        if (earningsTimeLine == null || earningsTimeLine.detail == null) {
            earningsLineLayout.setVisibility(View.GONE);
        } else {
            int size = earningsTimeLine.detail.size();
            if (size == 3) {
                setEarningsVisibility(false);

                TextView[] greenTextViews = {earningsTip1, earningsTip2, earningsTip4};
                fillEarningsTexts(greenTextViews, earningsTimeLine.detail);

            } else if (size == 4) {
                setEarningsVisibility(true);

                TextView[] redTextViews = {earningsTip1, earningsTip2, earningsTip3, earningsTip4};
                fillEarningsTexts(redTextViews, earningsTimeLine.detail);
            } else {
                earningsLineLayout.setVisibility(View.GONE);
                return;
            }

            earningsLineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收益
     */
    private void showProfit() {
        // The formatted profit is inserted into an HTML string resource and rendered.
        String profitValue = getProfitText();
        profitText.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), profitValue)));
    }

    /**
     * Example: a computed profit of 12.349 becomes 12.34 after truncation, and is then formatted
     * as currency.
     */
    final String getProfitText() {
        double incomeValue = truncateToCents(calculateProfit());
        return FormatUtils.formatCurrency(true, incomeValue);
    }

    /**
     * 计算用户收益
     */
    private double calculateProfit() {
        // The profit is 0 unless the project has a term unit and a non-empty formula. Otherwise
        // the formula is evaluated for the amount currently in the input panel.
        double inAmount = inputPanel.getAmount();
        double result = 0;
        if (project.termUnit != null && !TextUtils.isEmpty(project.formula)) {
            result = ProfitFormulaEvaluator.evaluateProfit(project, project.formula, inAmount);
        }

        return result;
    }

    /**
     * 保留小数点后两位，只舍不入
     */
    private double truncateToCents(double value) {
        // Multiplies by 100, drops the fraction with the int cast and divides back, so 12.349
        // gives 1234.9, then 1234, then 12.34; the cast truncates toward zero for negatives as
        // well.
        return (int) (value * 100) / 100.0;
    }

    /**
     * Only starts when the start time is still in the future. The end is measured on
     * elapsedRealtime, so wall-clock changes do not move it; 90 seconds left gives end = base +
     * 90000 ms. Cancelling id 0 first keeps a re-bind from running two countdowns.
     */
    private void startCountdown() {
        long seconds = CommonUtils.getRemainingSeconds(project.startInvestingTime);
        if (seconds > 0) {
            if (countdownTimer == null) {
                countdownTimer = new CountdownTimer(this);
                countdownTimer.setListener(new BuyCountdownListener());
            }

            long baseTicks = SystemClock.elapsedRealtime();
            long endTicks = baseTicks + seconds * 1000;
            countdownTimer.cancel(0);
            countdownTimer.start(0, baseTicks, endTicks);
        }
    }

    /**
     * BID enables the buy button, or asks for login when the user is logged out. When a logged-in
     * user fails a non-empty buyLimit, the limit text is shown in a disabled not-buy panel
     * instead. COUNT shows the panel, keeps the button unclickable until the countdown finishes,
     * and starts the countdown. Any other status shows the status panel.
     */
    private void updateBuyButton() {
        if (project == null) {
            return;
        }

        if (projectStatus == KeyConstants.NormProjectStatus.BID) {
            setBuyPanelVisible(true);
            joinLayout.setEnabled(true);
            buyText.setText(R.string.detail_immediately_do);
            buyText.setTextColor(Color.WHITE);

            if (!AccountManager.getInstance().isLogin()) {
                buyText.setText(R.string.detail_login_invest);
            } else if (!TextUtils.isEmpty(project.buyLimit) && !project.matchSpecialRequirement) {
                statusText.setText(project.buyLimit);
                joinLayout.setVisibility(View.GONE);
                inputView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                earningsLayout.setVisibility(View.GONE);
                notBuyLayout.setVisibility(View.VISIBLE);
                notBuyLayout.setEnabled(project.matchSpecialRequirement);
            }
        } else if (projectStatus == KeyConstants.NormProjectStatus.COUNT) {
            setBuyPanelVisible(true);
            joinLayout.setEnabled(true);
            joinLayout.setClickable(false);
            buyText.setTextColor(Color.WHITE);
            startCountdown();
        } else {
            setBuyPanelVisible(false);
        }
    }

    /**
     * Returns an empty string for statuses not listed here, including BID and COUNT.
     */
    private String getStatusText() {
        String text = "";
        if (projectStatus == KeyConstants.NormProjectStatus.FINISHED_INVESTING) {
            text = getString(R.string.full_tatus);
        } else if (projectStatus == KeyConstants.NormProjectStatus.REPAYMENT) {
            text = getString(R.string.revenue_tatus);
        } else if (projectStatus == KeyConstants.NormProjectStatus.PAYMENT_SUC) {
            text = getString(R.string.end_tatus);
        } else if (projectStatus == KeyConstants.NormProjectStatus.TRANSFER) {
            text = getString(R.string.transfering);
        } else if (projectStatus == KeyConstants.NormProjectStatus.ADVANCE_REPAYMENT) {
            text = getString(R.string.advance_repayment);
        }

        return text;
    }

    /**
     * 产品详细信息
     */
    private void populateDetail() {
        // The order matters. Content is shown before the popup is anchored, and projectStatus is
        // parsed before updateBuyButton reads it. showProfit runs before setupInput, so the first
        // profit uses whatever amount the panel already holds.
        getBaseViewContainer().showContent();

        // 加载文字提示的配置
        loadTipConfig();

        showPopup();

        // Enum.valueOf throws for a status name that is not a NormProjectStatus constant, and for
        // null.
        projectStatus = KeyConstants.NormProjectStatus.valueOf(project.status);

        // 预期收益率
        showRate();

        // 期限值
        dataValueText.setText(project.term + TextSpanUtils.getTermUnitText(project.termUnit));

        // 金额
        String amount = FormatUtils.formatCurrency(true, project.remainingAmount);
        amountText.setText(amount);

        // 还款方式
        repaymentText.setText(project.paymentTypeText);

        //优惠活动
        showActivities();

        // 收益时间轴
        showEarningsTimeline();

        // 购买条件
        buyConditionText.setText(project.buyLimitText);

        // 募集期
        raisingPeriodsText.setText(getString(R.string.raising_periods, project.recruitmentPeriod));

        //碎片化模块
        showLinks();

        //广告
        showAdvertisement();

        //收益
        showProfit();

        //收益详情
        showEarningsDetail();

        // 可用余额
        refreshAvailableAmount();

        //底部按钮
        updateBuyButton();

        //底部金额输入框
        inputPanel.setupInput(project.minBuyAmount, project.remainingAmount, productType);
    }

    /**
     * 内容未展示时关闭底部弹窗
     */
    private void hidePopupIfNeeded() {
        // Closes the popup only when the content area is not visible, for example while loading or
        // on error.
        if (!getBaseViewContainer().isContentVisible()
                && (popupWindow != null)
                && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Without user info the balance counts as 0. A logged-out user sees "--" instead of a figure,
     * but the input panel still receives the balance (0 when there is no user).
     */
    private void refreshAvailableAmount() {
        Boolean isLogin = AccountManager.getInstance().isLogin();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // 当前用户的余额
        double availableBalance = userInfo == null ? 0 : userInfo.xnProductBalance;
        if (isLogin) {
            String regulated = FormatUtils.formatCurrency(true, availableBalance);
            String availableAmount = getString(R.string.detail_user_availble_amount3, regulated);
            availableAmountText.setText(Html.fromHtml(availableAmount));
        } else {
            availableAmountText.setText(getString(R.string.detail_user_availble_amount, "--"));
        }

        if (inputPanel != null) {
            inputPanel.setInvestAmount(availableBalance);
        }
    }

    /**
     * Records the click first, then sends logged-out users to login with request code 110. It also
     * stops when there is no user info or when DepositoryDialog handles the tap. Users without a
     * risk assessment trigger a switch query, answered in proccessListResponse, when an assessment
     * URL is configured.
     */
    final void onBuyClicked() {
        ClickStatistics.recordClick("90018");
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this, 110);
            return;
        }

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            return;
        }

        if (DepositoryDialog.showIfNeeded(mActivity, project.type)) {
            return;
        }

        // 弹出风险评测
        if (!userInfo.hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {
            loadingDialog.showDialog(mActivity, false, getString(R.string.xn_loading));

            BankCallSwitch event = new BankCallSwitch();
            event.tag = TAG;
            UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(event));
            return;
        }
        submitPurchase();
    }

    /**
     * String.valueOf on a double is never null or empty, and an input of 100 becomes "100.0",
     * which passes the two-decimal rule. The loading dialog is dismissed on every rejecting branch
     * before the quota request is made.
     */
    private void submitPurchase() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadingDialog.dismissDialog();
            ToastUtil.showToast(R.string.err_net_tip);
        } else {
            String buyAmount = String.valueOf(inputPanel.getAmount());
            if (buyAmount == null || buyAmount.equals("") || inputPanel.getAmount() == -1) {
                loadingDialog.dismissDialog();
                ToastUtil.showToast(getString(R.string.join_input_amount_tip, getString(R.string.invest_buy)));
            } else if (!validateAmount(buyAmount)) {
                loadingDialog.dismissDialog();
            } else {
                // The quota helper is built once and reused; it receives this activity as both
                // context and page callback, plus the shared loading dialog, and onDestroy
                // releases it.
                if (quotaRequestHelper == null) {
                    quotaRequestHelper = new MyLoanQuotaRequestHelper(this, this, TAG, loadingDialog);
                }

                quotaRequestHelper.requestLoanQuota(productType, buyAmount, null);
            }
        }
    }

    @Override
    public void onAction() {
        // Page-callback entry point that proceeds to the payment confirmation.
        goToPay();
    }

    /**
     * The amount is rounded through a two-decimal string and parsed back before it is sent. The
     * project's limits are copied into the confirmation bean, with divisorAmount cast to int. The
     * confirmation screen is opened with request code 101, which onActivityResult handles.
     */
    private void goToPay() {
        String amount = String.valueOf(inputPanel.getAmount());
        double investMoney = NumberParser.parseDouble(StringUtils.formatTwoDecimals(NumberParser.parseDouble(amount)));

        InvestConfirmParamBean bean = new InvestConfirmParamBean();
        bean.amount = investMoney;

        InvestProjectDetail detail = new InvestProjectDetail();
        detail.type = project.type;
        detail.id = String.valueOf(project.id);
        detail.typeName = project.name;
        detail.remainingAmount = project.remainingAmount;
        detail.minLimitationAmount = project.minBuyAmount;
        detail.maxLimitationAmount = project.maxBuyAmount;
        detail.maxAccumulativeLimitAmount = project.quotaAmount;
        detail.divisorAmount = (int) project.divisorAmount;
        detail.terms = project.term;
        detail.tzdbFlag = hasTzdbFlag();
        bean.projectDefailtInfo = detail;
        PayConfirmActivity.startWithAgreements(this, bean, project.agreements, 101);
    }

    /**
     * False for a missing or empty extension list; otherwise true as soon as any extension has
     * type 3.
     */
    private boolean hasTzdbFlag() {
        boolean result = false;
        ArrayList<ProjectFlagIcon> extensions = project.extensions;
        if (extensions == null || extensions.isEmpty()) {
            return result;
        }

        int itemLength = extensions.size();
        for (int i = 0; i < itemLength; i++) {
            if (extensions.get(i).type == 3) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the lifecycle event to the trace engine before delegating to the base class.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From here on bindWhenReady binds immediately instead of posting a delayed retry.
        isAttached = true;
    }

    @Override
    public void onDestroy() {
        // Pending delayed rebinds and reloads are removed so they cannot run after destruction.
        // The quota helper is released, the countdown cancelled, the keyboard and popup closed,
        // and the login receiver unregistered.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (quotaRequestHelper != null) {
            quotaRequestHelper.release();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel(0);
        }
        dismissPopups();
        popupWindow = null;
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
    }

    /**
     * Hides the input keyboard and dismisses the popup if it is showing; onDestroy and the
     * successful-payment path both use it.
     */
    private void dismissPopups() {
        if (inputPanel != null) {
            inputPanel.hideKeyboard();
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Forwards banner taps to openAdvertisement.
     */
    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openAdvertisement();
        }
    };

    /**
     * Opens the advertisement link in the web page only when an advertisement exists and its link
     * is non-empty; otherwise the tap does nothing.
     */
    void openAdvertisement() {
        if (project.advertisement != null) {
            String url = project.advertisement.link;
            if (!TextUtils.isEmpty(url)) {
                WebActivity.startMe(this, url);
            }
        }
    }

    /**
     * Registered by registerLoginReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);

    /**
     * Listens through local broadcasts for the login and logout actions, so the page can react
     * when the account state changes elsewhere in the app.
     */
    final void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginReceiver, filter);
    }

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
        // 110 is the return from login. Only biddable or counting
        // projects reload.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                if ((projectStatus == KeyConstants.NormProjectStatus.BID)
                        || (projectStatus == KeyConstants.NormProjectStatus.COUNT)) {
                    // The reload runs as a ReloadTask posted 10 ms later instead of being called
                    // directly here.
                    handler.postDelayed(new ReloadTask(this, this), 10);
                } else {
                    refreshAvailableAmount();
                }
            }
        } else if (requestCode == 100) {
            refreshUserBalance();
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                dismissPopups();
                setResult(resultCode);
                this.finish();
            } else {
                requestDetail(true);
            }
        }
    }

    /**
     * Unlike refreshAvailableAmount, this sets the text without HTML rendering and formats with
     * formatMoney. When no user is known, it leaves the text unchanged and only sets the panel
     * balance to 0.
     */
    void refreshUserBalance() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            inputPanel.setInvestAmount(0);
        } else {
            String balanceText = FormatUtils.formatMoney(userInfo.xnProductBalance);
            String availableAmount = getString(R.string.detail_user_availble_amount3, balanceText);
            availableAmountText.setText(availableAmount);

            inputPanel.setInvestAmount(userInfo.xnProductBalance);
        }
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any keyboard left open when the page comes back to the foreground.
        if (inputPanel != null) {
            inputPanel.hideKeyboard();
        }
    }

    @Override
    public void onStart() {
        // Reports start and stop to the application state monitor before delegating to the base
        // class.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /*
     *  Listener
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(final BankCallSwitch responseEvent) {
        // Switch events carrying another page's tag are ignored here, but the loading dialog is
        // still dismissed.
        if (!TAG.equals(responseEvent.tag)) {
            Logger.d(TAG, "消息误入responseEvent.tag:" + responseEvent.tag);
            loadingDialog.dismissDialog();
            return;
        }

        // A non-empty message means the query failed; the message is shown and the purchase stops.
        String errorMessage = CommonUtils.getFormattedText(mActivity, responseEvent.state,
                responseEvent.result);
        if (!TextUtils.isEmpty(errorMessage)) {
            loadingDialog.dismissDialog();
            ToastUtil.showToast(errorMessage);
        } else {
            // When the switch is open, the user is sent to the assessment page and the purchase
            // stops. Otherwise submitPurchase continues with the loading dialog still showing, and
            // its own branches dismiss it.
            RiskAssessmentSwitchBean data = ((Response<RiskAssessmentSwitchBean>) responseEvent.result).data;
            Logger.d(TAG, "RiskAssessmentSwitchBean:" + data);
            if (data.open) {
                loadingDialog.dismissDialog();
                AssessWebActivity.start(mActivity, null, assessQuestionUrl);
            } else {
                submitPurchase();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Only configurations tagged for this page are applied.
        if (AppTipEvents.isTagMatch(TAG, config)) {
            applyConfig(config);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(final BankCallDetail responseEvent) {
        // isRequesting is cleared before any early return, so a later requestDetail is never
        // blocked by this response.
        isRequesting = false;
        Object result = responseEvent.result;
        Request request = responseEvent.request;
        final int state = responseEvent.state;

        // 将进度圈关闭
        if (getBaseViewContainer().isRefreshing()) {
            // Ends a pull-to-refresh spinner if one is running, whatever the outcome.
            getBaseViewContainer().refresh();
        }

        // A request already marked finished is dropped without touching the page.
        if (request.isFinished()) {
            return;
        }

        // An error shows the error view and closes the popup. Success stores the project, binds it
        // once the window is attached, and puts its name in the title.
        String errorMessage = CommonUtils.getFormattedText(this, state, result);
        if (!TextUtils.isEmpty(errorMessage)) {
            getBaseViewContainer().showError(errorMessage);
            hidePopupIfNeeded();
        } else {
            project = ((Response<NormProject>) result).data;
            bindWhenReady();
            // 更改标题
            getBaseViewContainer().setCenterTitle(project.name);
        }
    }

    /**
     * Drives the COUNT state: each tick rewrites the buy label, and the finish switches the status
     * to BID, restores clickability and rebuilds the buttons.
     */
    class BuyCountdownListener implements CountdownTimer.CountdownListener {
        @Override
        public void onFinish(int typeId) {
            projectStatus = KeyConstants.NormProjectStatus.BID;
            joinLayout.setClickable(true);
            updateBuyButton();
        }

        // 倒计时
        @Override
        public void onTick(int typeId, long day, long hour, long minute, long second) {
            // Uses the largest non-zero unit as the leading field. For example, 0 days and 2 hours
            // picks the hour-minute-second template, and under a minute only seconds are shown.
            // The rendered HTML is flattened to plain text before a fixed suffix is appended.
            if (!isFinishing()) {
                Spanned text = null;
                if (day != 0) {
                    text = Html.fromHtml(getString(
                            R.string.detail_project_countdown_color_tip,
                            day, hour, minute, second));
                } else if (hour != 0) {
                    text = Html.fromHtml(getString(
                            R.string.detail_project_countdown_color_tip2,
                            hour, minute, second));
                } else if (minute != 0) {
                    text = Html.fromHtml(getString(
                            R.string.detail_project_countdown_color_tip3,
                            minute, second));
                } else {
                    text = Html.fromHtml(getString(
                            R.string.detail_project_countdown_color_tip4,
                            second));
                }

                buyText.setText(text.toString() + "后可购买");
            }
        }
    }
}

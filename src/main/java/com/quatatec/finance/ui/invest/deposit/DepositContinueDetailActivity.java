/*
 * Shows one deposit product's detail screen and lets a user enter an amount and go on to invest
 * confirmation. requestDetail starts an API call, and its response comes back as an EventBus event
 * to processProjectDetail. That handler stores the NormProject in project and calls
 * showProjectDetailWhenReady, which waits until the window is attached before showProjectDetail
 * fills the views and builds the bottom popup holding the amount input. The parsed status then
 * decides whether the buy panel, a countdown or a status message is shown. A join click leads
 * through login and an optional risk-assessment switch query (a second event) to goToInvest, which
 * validates the amount and opens confirmation. Results from login and confirmation come back
 * through onActivityResult.
 */
package com.quatatec.finance.ui.invest.deposit;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.business.api.model.DetailImageText;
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
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.invest.general.DetailInputUIHelper;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.InvestConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订期滚动
 */
@NBSInstrumented
public class DepositContinueDetailActivity extends XNBaseActivity implements TraceFieldInterface {
    /**
     * Remaining-amount threshold used by isNearlyFull: at or below it, buying exactly the
     * remaining amount skips the per-order limit and step checks.
     */
    private static final int SMALL_AMOUNT_LIMIT = 200;
    /**
     * The views from here down to mLineView belong to the bottom popup's content, not the activity
     * layout; they are null until initBottomView runs from showBottomPopup.
     */
    private View mEarningsLayout;
    private LinearLayout mNotBuyLayout;
    private LinearLayout mJoinLayout;
    private TextView mStatusText;
    TextView mProfitText;
    private TextView mAvailableBalanceText;
    private TextView mBuyText;
    private ViewGroup mInputView;
    private View mLineView;

    @BindView(R.id.linear_project_detail)
    protected LinearLayout mLlMain;
    /**
     * Product id and type are sent with the detail request; the id is also used as the input
     * view's tag and in the input config.
     */
    String productId;
    String productType;
    @BindView(R.id.item_amount_value)
    protected TextView mProjectAmount;
    @BindView(R.id.tv_item_rate)
    protected TextView mProjectRate;
    @BindView(R.id.item_repayment_value)
    protected TextView mProjectRepayType;
    @BindView(R.id.item_data_value)
    protected TextView mProjectTerm;
    @BindView(R.id.tv_buy_condition)
    TextView mTvBuyCondition;
    @BindView(R.id.ll_actions)
    LinearLayout mActionLayout;
    @BindView(R.id.ll_earnings_tip)
    LinearLayout mEarningsTipLayout;
    @BindView(R.id.ll_detail_module)
    LinearLayout mModuleLayout;
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.ll_earnings_line)
    LinearLayout mEarningsLineLayout;
    @BindView(R.id.ll_first_earnings)
    LinearLayout mFirstEarningsLayout;
    @BindView(R.id.ll_second_earnings)
    LinearLayout mSecondEarningsLayout;
    @BindView(R.id.iv_round)
    ImageView mIvRound;
    @BindView(R.id.tv_earnings_tip1)
    TextView mTvEarningsTip1;
    @BindView(R.id.tv_earnings_tip2)
    TextView mTvEarningsTip2;
    @BindView(R.id.tv_earnings_tip3)
    TextView mTvEarningsTip3;
    @BindView(R.id.tv_earnings_tip4)
    TextView mTvEarningsTip4;
    /**
     * The last detail received from the server; it is null until the first successful response,
     * and most show* methods dereference it without a check.
     */
    NormProject project;

    private DisplayImageOptions bannerOptions;
    private DisplayImageOptions moduleOptions;
    DetailInputUIHelper inputHelper;
    /**
     * Parsed from project.status in showProjectDetail and switched to BID by the countdown's
     * onFinish; it drives refreshBuyState, getStatusText and the login-result branch.
     */
    private KeyConstants.NormProjectStatus status;
    /**
     * Set when a detail request is sent and cleared when its response event arrives, so only one
     * detail request is in flight at a time.
     */
    private boolean requesting;
    private CountdownTimer countdownTimer;
    /**
     * Filled from the app tip config event; when it stays empty, onJoinClick skips the
     * risk-assessment switch query and goes straight to invest.
     */
    private String assessQuestionUrl;
    LoadingHelper loadingHelper;
    PopupWindow bottomPopup;

    /**
     * Main-thread handler for delayed tasks; onDestroy removes all of its callbacks so none run
     * after the screen is gone.
     */
    Handler handler = new Handler();

    /**
     * These three are created with the activity instance; initBottomView hands the click and input
     * listeners to the popup's views.
     */
    private IBaseViewCallback viewCallback = new DepositViewCallback(this);
    private View.OnClickListener clickListener = new DepositClickListener(this);
    private DetailInputUIHelper.InputListener inputListener = new DepositInputListener(this);
    /**
     * Becomes true in onAttachedToWindow and is read by showProjectDetailWhenReady.
     */
    private boolean attached = false;


    /**
     * Puts the id, type and name into the intent under the keys productId, productType and
     * productName, and starts this screen for a result with the caller's request code.
     */
    public static void start(Activity context, String id, String type, String productName, int requestCode) {
        Intent intent = new Intent(context, DepositContinueDetailActivity.class);
        intent.putExtra("productId", id);
        intent.putExtra("productType", type);
        intent.putExtra("productName", productName);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    public void dimWindow() {
        // Dims the window behind at half alpha. restoreWindow, below, restores full alpha and no
        // dim.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

    }

    public void restoreWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * inputHelper exists only after the bottom popup has been built, so the null check covers a
     * resume that happens before the first detail is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (inputHelper != null)
            inputHelper.resetInput();
    }

    /**
     * The popup is built and shown only while bottomPopup is null, so later calls do nothing;
     * onDestroy sets it back to null.
     */
    private void showBottomPopup() {
        if (bottomPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_deposit_bottom_view, null);
            initBottomView(contentView);
            bottomPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            try {
                // Looks up PopupWindow's setWindowLayoutType(int) by reflection and invokes it. If
                // the lookup or the call throws, the exception is swallowed and the popup is shown
                // with its default layout type.
                Method sWindowLayoutType = PopupWindow.class.getMethod("setWindowLayoutType", int.class);
                sWindowLayoutType.setAccessible(true);
                sWindowLayoutType.invoke(bottomPopup, 1003);
            } catch (Exception e) {
                ;
            }
            // Anchors the popup to mLlMain's window at the bottom, horizontally centred.
            bottomPopup.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Binds the popup's views into the activity fields and creates inputHelper. It must run before
     * showProfit, showAvailableBalance, refreshBuyState or setInputConfig, all of which use these
     * fields.
     */
    private void initBottomView(View rootView) {
        mProfitText = (TextView) rootView.findViewById(R.id.tv_profit);
        mAvailableBalanceText = (TextView) rootView.findViewById(R.id.availble_amount_value);
        mInputView = (ViewGroup) rootView.findViewById(R.id.input_view);
        // Tags the input container with the product id before the input layout is attached to it.
        mInputView.setTag(productId);
        inputHelper = new DetailInputUIHelper(activity);
        inputHelper.setListener(inputListener);
        inputHelper.attachWithLayout(mInputView, R.layout.layout_bottom_input);

        mJoinLayout = (LinearLayout) rootView.findViewById(R.id.ll_join);
        mJoinLayout.setOnClickListener(clickListener);

        mBuyText = (TextView) rootView.findViewById(R.id.tv_buy);
        mNotBuyLayout = (LinearLayout) rootView.findViewById(R.id.ll_not_buy);
        mNotBuyLayout.setOnClickListener(clickListener);
        mStatusText = (TextView) rootView.findViewById(R.id.tv_status);
        mLineView = rootView.findViewById(R.id.line);

        mEarningsLayout = rootView.findViewById(R.id.earnings_layout);
        // The amount field is anchored to the main layout, its keyboard is disabled, and its own
        // touch and text-change listeners are attached.
        inputHelper.getAmountInput().setAnchorView(mLlMain);
        inputHelper.getAmountInput().setKeyBoardEnabled(false);
        inputHelper.getAmountInput().setOnTouchListener(new DepositTouchListener(this));
        inputHelper.getAmountInput().addTextChangedListener(new DepositAmountChangeListener(this));
    }

    private void loadAppTipConfig() {
        // Asks for the app tip config under this screen's tag; the reply arrives in processConfig.
        AppTipEvents.postTagUpdate(simpleName);
    }


    /**
     * The banner caches in memory and on disk with no placeholders. Module icons use the default
     * module drawable while loading and for an empty or failed URL.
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

    private void showRate() {
        // The minimum annual rate is formatted to two decimals and inserted into an HTML string
        // resource.
        String rate = StringUtils.formatTwoDecimals(project.minAnnualRate);
        String rateHtml = getString(R.string.detail_single_rate_html, rate);
        mProjectRate.setText(Html.fromHtml(rateHtml));
    }

    /**
     * Clears earlier rows so a repeated detail load does not add duplicates, then adds one row per
     * activity string. The divider is hidden on the last row only: with 3 activities, rows 0 and 1
     * keep it and row 2 does not.
     */
    private void showActions() {
        if (mActionLayout.getChildCount() > 0) {
            mActionLayout.removeAllViews();
        }
        if (project.activities == null || project.activities.isEmpty())
            return;

        int size = project.activities.size();
        for (int i = 0; i < size; i++) {
            String action = project.activities.get(i);
            // Inflates with the parent so layout params come from mActionLayout, but attachToRoot
            // is false so the row is added by the explicit addView.
            View actionView = LayoutInflater.from(this).inflate(R.layout.layout_detail_action, mActionLayout, false);
            mActionLayout.addView(actionView);
            TextView tvAction = (TextView) actionView.findViewById(R.id.tv_action);
            tvAction.setText(action);
            View line = actionView.findViewById(R.id.line);
            if (i == size - 1) {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds one "name：description" view per earnings node. Each view gets weight 1 so all of
     * them share the layout's space equally.
     */
    private void showEarningsTips() {
        if (mEarningsTipLayout.getChildCount() > 0) {
            mEarningsTipLayout.removeAllViews();
        }
        if (project.earningTimeLineDetail == null || project.earningTimeLineDetail.isEmpty())
            return;

        int size = project.earningTimeLineDetail.size();
        for (int i = 0; i < size; i++) {
            EarningsNode node = project.earningTimeLineDetail.get(i);
            View earningsView = LayoutInflater.from(this).inflate(R.layout.layout_deposit_detail_earnings_desc, null);
            TextView tvName = (TextView) earningsView.findViewById(R.id.tv_earnings_name);
            TextView tvDesc = (TextView) earningsView.findViewById(R.id.tv_earnings_desc);
            tvName.setText(node.node + "：");
            tvDesc.setText(node.desc);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            mEarningsTipLayout.addView(earningsView, lp);
        }
    }

    /**
     * Rebuilds one icon-and-name tile per link, each with weight 1. Each tile's click listener is
     * created with that link's URL.
     */
    private void showModules() {
        if (mModuleLayout.getChildCount() > 0) {
            mModuleLayout.removeAllViews();
        }
        if (project.links == null || project.links.isEmpty())
            return;

        int size = project.links.size();
        for (int i = 0; i < size; i++) {
            final DetailImageText link = project.links.get(i);
            View moduleView = LayoutInflater.from(this).inflate(R.layout.layout_deposit_detail_module, null);
            ImageView ivIcon = (ImageView) moduleView.findViewById(R.id.iv_module_icon);
            TextView tvName = (TextView) moduleView.findViewById(R.id.tv_module_name);
            ImageLoader.getInstance().displayImage(link.img, ivIcon, moduleOptions);
            tvName.setText(link.name);
            final String url = link.link;
            moduleView.setOnClickListener(new ModuleClickListener(this, url));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            mModuleLayout.addView(moduleView, lp);
        }
    }

    /**
     * The banner is hidden when there is no advertisement or its image URL is empty; otherwise the
     * image is loaded with a load listener.
     */
    private void showBanner() {
        if (project.advertisement == null) {
            mIvBanner.setVisibility(View.GONE);
        } else {
            String bannerUrl = project.advertisement.img;
            if (TextUtils.isEmpty(bannerUrl)) {
                mIvBanner.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(bannerUrl, mIvBanner, bannerOptions, new BannerLoadListener(this));
            }
        }
    }

    /**
     * Only timelines of 3 or 4 nodes are drawn; a missing timeline, missing detail or any other
     * size hides the whole line.
     */
    private void showEarningsLine() {
        EarningsTimeLine timeLine = project.earningTimeLine;
        if (null == timeLine || null == timeLine.detail) {
            mEarningsLineLayout.setVisibility(View.GONE);
            return;
        }
        int size = timeLine.detail.size();
        if (size == 3) {
            setFourNodeEarningsLayout(false);
            // With 3 nodes the third tip view is skipped, so node 0 goes to tip 1, node 1 to tip 2
            // and node 2 to tip 4.
            TextView[] tips = {mTvEarningsTip1, mTvEarningsTip2, mTvEarningsTip4};
            fillEarningsTexts(tips, timeLine.detail);
        } else if (size == 4) {
            setFourNodeEarningsLayout(true);
            TextView[] tips = {mTvEarningsTip1, mTvEarningsTip2, mTvEarningsTip3, mTvEarningsTip4};
            fillEarningsTexts(tips, timeLine.detail);
        } else {
            mEarningsLineLayout.setVisibility(View.GONE);
            return;
        }
        mEarningsLineLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between the two layout variants. The round marker and tip 3 become INVISIBLE rather
     * than GONE for three nodes, so they still take up their space.
     */
    private void setFourNodeEarningsLayout(boolean fourNodes) {
        mIvRound.setVisibility(fourNodes ? View.VISIBLE : View.INVISIBLE);
        mTvEarningsTip3.setVisibility(fourNodes ? View.VISIBLE : View.INVISIBLE);
        mFirstEarningsLayout.setVisibility(fourNodes ? View.VISIBLE : View.GONE);
        mSecondEarningsLayout.setVisibility(fourNodes ? View.GONE : View.VISIBLE);
    }

    /**
     * Relies on tips having at least as many entries as data; showEarningsLine only calls it with
     * arrays of matching length 3 or 4. A node with an empty description shows its name only;
     * otherwise the description goes on a second line.
     */
    private void fillEarningsTexts(TextView[] tips, List<EarningsNode> data) {
        for (int i = 0; i < data.size(); i++) {
            EarningsNode node = data.get(i);
            if (TextUtils.isEmpty(node.desc)) {
                tips[i].setText(node.node);
            } else {
                tips[i].setText(node.node + "\n" + node.desc);
            }
        }
    }

    /**
     * The profit text is inserted into a format string resource and rendered as HTML.
     */
    void showProfit() {
        String profitText = getProfitText();
        mProfitText.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), profitText)));
    }

    /**
     * Computes the profit, truncates it to whole cents, and formats it with
     * FormatUtils.formatCurrency.
     */
    final String getProfitText() {
        double profit = calculateProfit();
        profit = truncateToCents(profit);
        return FormatUtils.formatCurrency(true, profit);
    }

    /**
     * Truncates toward zero rather than rounding: 12.349 gives 1234.9, then 1234, then 12.34.
     * Because of the int cast, a profit whose cent count exceeds Integer.MAX_VALUE comes out as
     * Integer.MAX_VALUE / 100.0.
     */
    private double truncateToCents(double profit) {
        profit = (int) (profit * 100) / 100.0;
        return profit;
    }

    /**
     * Returns 0 unless the project has a term unit and a non-empty formula; otherwise
     * ProfitFormulaEvaluator computes the profit from the project, its formula and the current
     * input amount.
     */
    private double calculateProfit() {
        double amount = inputHelper.getAmount();
        if (project.termUnit != null && !TextUtils.isEmpty(project.formula)) {
            return ProfitFormulaEvaluator.evaluateProfit(project, project.formula, amount);
        }
        return 0;
    }

    /**
     * Nothing happens when the start time is already reached (zero or negative seconds). The timer
     * is created once and reused. cancel(0) runs before start(0, …), so a second call restarts the
     * countdown instead of running two.
     */
    private void startCountdown() {
        final long countdown = CommonUtils.getRemainingSeconds(project.startInvestingTime);
        if (countdown > 0) {
            if (null == countdownTimer) {
                countdownTimer = new CountdownTimer(this);
                countdownTimer.setListener(new CountdownCallback());
            }
            // Uses the monotonic elapsedRealtime clock, so changes to the device's wall clock do
            // not move the end. For example, 90 seconds remaining gives an end of base + 90000 ms.
            long base = SystemClock.elapsedRealtime();
            countdownTimer.cancel(0);
            countdownTimer.start(0, base, base + countdown * 1000);
        }
    }

    /**
     * Shows either the input-and-join group or the "not buyable" group, never both. When hidden,
     * the status text comes from getStatusText and the not-buy panel is disabled.
     */
    private void setBuyPanelVisible(boolean visible) {
        if (visible) {
            mJoinLayout.setVisibility(View.VISIBLE);
            mInputView.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
            mEarningsLayout.setVisibility(View.VISIBLE);
            mNotBuyLayout.setVisibility(View.GONE);

        } else {
            mStatusText.setText(getStatusText());
            mJoinLayout.setVisibility(View.GONE);
            mInputView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mEarningsLayout.setVisibility(View.GONE);

            mNotBuyLayout.setVisibility(View.VISIBLE);
            mNotBuyLayout.setEnabled(false);
        }
    }

    /**
     * BID shows the buy panel. COUNT shows it too, but the join layout is not clickable and a
     * countdown runs until CountdownCallback.onFinish switches status to BID. Every other status
     * shows the not-buy panel with its status text.
     */
    void refreshBuyState() {
        if (project == null) {
            return;
        }
        if (status == KeyConstants.NormProjectStatus.BID) {
            setBuyPanelVisible(true);
            mJoinLayout.setEnabled(true);
            mBuyText.setText(R.string.detail_immediately_do);
            mBuyText.setTextColor(Color.WHITE);

            if (!AccountManager.getInstance().isLogin()) {
                // A logged-out user sees the login label on the join button; the click itself is
                // routed to login by onJoinClick.
                mBuyText.setText(R.string.detail_login_invest);
            } else {
                // A logged-in user who has a buy-limit message and does not meet the special
                // requirement gets the "not buyable" panel with that message.
                // matchSpecialRequirement is false here, so the panel is also disabled.
                if (!TextUtils.isEmpty(project.buyLimit) && !project.matchSpecialRequirement) {
                    mStatusText.setText(project.buyLimit);
                    mJoinLayout.setVisibility(View.GONE);
                    mInputView.setVisibility(View.GONE);
                    mLineView.setVisibility(View.GONE);
                    mEarningsLayout.setVisibility(View.GONE);
                    mNotBuyLayout.setVisibility(View.VISIBLE);
                    mNotBuyLayout.setEnabled(project.matchSpecialRequirement);
                }
            }
        } else if (status == KeyConstants.NormProjectStatus.COUNT) {
            setBuyPanelVisible(true);
            mJoinLayout.setEnabled(true);
            mJoinLayout.setClickable(false);
            mBuyText.setTextColor(Color.WHITE);
            startCountdown();
        } else {
            setBuyPanelVisible(false);
        }

    }

    /**
     * Maps four statuses to their label resources; any other status, including BID and COUNT,
     * gives an empty string.
     */
    private String getStatusText() {
        String statusText = "";
        if (status == KeyConstants.NormProjectStatus.FINISHED_INVESTING) {
            statusText = getString(R.string.full_tatus);
        } else if (status == KeyConstants.NormProjectStatus.REPAYMENT) {
            statusText = getString(R.string.revenue_tatus);
        } else if (status == KeyConstants.NormProjectStatus.PAYMENT_SUC) {
            statusText = getString(R.string.end_tatus);
        } else if (status == KeyConstants.NormProjectStatus.TRANSFER) {
            statusText = getString(R.string.transfering);
        }
        return statusText;

    }

    /**
     * Runs after project is set, and needs the window attached because showBottomPopup shows a
     * PopupWindow. The order matters: the popup and inputHelper are created before the profit,
     * balance, buy state and input config use them.
     */
    void showProjectDetail() {
        getContentDelegate().showContent();
        loadAppTipConfig();
        showBottomPopup();
        // Enum.valueOf throws IllegalArgumentException for a status string that matches no
        // constant, and NullPointerException for null.
        status = KeyConstants.NormProjectStatus.valueOf(project.status);
        showRate();
        String valueTerm = project.term + TextSpanUtils.getTermUnitText(project.termUnit);
        mProjectTerm.setText(valueTerm);
        String remainingAmount = FormatUtils.formatCurrency(true, project.remainingAmount);
        mProjectAmount.setText(remainingAmount);
        mProjectRepayType.setText(project.paymentTypeText);
        showActions();
        showEarningsTips();
        mTvBuyCondition.setText(project.buyLimitText);
        showModules();
        showBanner();
        showProfit();
        showEarningsLine();
        showAvailableBalance();
        refreshBuyState();
        // Passes the minimum buy amount and remaining amount to the input helper as its limits,
        // together with the product id.
        inputHelper.setInputConfig(project.minBuyAmount, project.remainingAmount, productId);
    }

    /**
     * Config events are shared across screens; only the one tagged with this screen's simple name
     * is used, and it stores the assessment URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        if (AppTipEvents.isTagMatch(simpleName, bean)) {
            saveAssessUrl(bean);
        }
    }

    private void saveAssessUrl(XNAppTipConfigBean result) {
        assessQuestionUrl = result.assessQuestionUrl;
    }


    /**
     * Before the window is attached, the show task is posted to run one second later instead of
     * showing now; onDestroy clears it if the screen closes first.
     */
    public void showProjectDetailWhenReady() {
        if (!attached) {
            handler.postDelayed(new ShowProjectDetailTask(this), 1000);
        } else {
            showProjectDetail();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * Clears the requesting flag first, so a new request is possible even after an error. A
     * refreshing content delegate gets refresh() called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(MessageEvent.ProjectNewDetailResponseEvent responseEvent) {
        requesting = false;
        Object result = responseEvent.result;
        Request httpRequest = responseEvent.request;
        int state = responseEvent.state;
        if (getContentDelegate().isRefreshing()) {
            getContentDelegate().refresh();
        }
        // The response is handled only while the request reports it is not finished. Then a
        // non-empty error message goes to the error view; otherwise the response data is cast to
        // NormProject and shown, and the title is set to its name.
        if (!httpRequest.isFinished()) {
            String errorMessage = ErrorMessageUtils.getErrorMessage(this, state, result);
            if (!TextUtils.isEmpty(errorMessage)) {
                getContentDelegate().showError(errorMessage);
            } else {
                project = (NormProject) ((Response) result).data;
                showProjectDetailWhenReady();
                getContentDelegate().setCenterTitle(project.name);
            }
        }
    }

    /**
     * Does nothing when there is no advertisement or its link is empty; otherwise the link opens
     * in WebActivity.
     */
    @OnClick(R.id.iv_banner)
    void onClickBanner() {
        if (project.advertisement == null) return;
        String bannerLink = project.advertisement.link;
        if (!TextUtils.isEmpty(bannerLink)) {
            WebActivity.startMe(this, bannerLink);
        }
    }

    /**
     * Returns early while a request is in flight or the activity is finishing. needLoading chooses
     * whether the loading view is shown first. The response is posted as a
     * ProjectNewDetailResponseEvent tagged with this screen's simple name.
     */
    void requestDetail(boolean needLoading) {
        if (requesting || isFinishing())
            return;
        if (needLoading) {
            getContentDelegate().showLoading();
        }
        requesting = true;
        InvestApi.fetchNormProjectsByType(productId, productType, simpleName, new EventCallback(new MessageEvent.ProjectNewDetailResponseEvent()));
    }

    /**
     * A logged-in user with no cached user info shows a balance of 0. A logged-out user sees "--"
     * and a selected amount of 0.
     */
    void showAvailableBalance() {
        Boolean loginStatus = AccountManager.getInstance().isLogin();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        double amount = userInfo == null ? 0 : userInfo.depositBalance;
        if (loginStatus) {
            String availableAmount = FormatUtils.formatCurrency(true, amount);
            mAvailableBalanceText.setText(Html.fromHtml(getString(R.string.detail_user_availble_amount3, availableAmount)));
            inputHelper.setSelectedAmount(amount);
        } else {
            mAvailableBalanceText.setText(getString(R.string.detail_user_availble_amount, "--"));
            inputHelper.setSelectedAmount(0);
        }
    }

    /**
     * The click is recorded under a statistics id first. Logged-out users go to login with request
     * code 110, which onActivityResult handles; with no cached user info nothing happens.
     */
    final void onJoinClick() {
        ClickStatistics.recordClick("90018");
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this, 110);
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                // Only a user without a risk assessment, and only when an assessment URL has
                // arrived from config, triggers the server switch check. Otherwise it goes
                // straight to invest.
                if (!userInfo.hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {
                    // The loading dialog stays up until proccessListResponse handles the switch
                    // result for this tag.
                    loadingHelper.showDialog(activity, false, getString(R.string.xn_loading));
                    MessageEvent.RiskAssessSwitchEvent event = new MessageEvent.RiskAssessSwitchEvent();
                    event.tag = simpleName;
                    UserApi.queryRiskAssessmentSwitch(new EventCallback(event));
                } else {
                    goToInvest();
                }
            }
        }
    }

    /**
     * Ignores switch results whose tag is not this screen's simple name. A failed query shows a
     * toast and stops. An open switch sends the user to the assessment page at assessQuestionUrl;
     * otherwise the user goes on to invest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RiskAssessSwitchEvent responseEvent) {
        if (!simpleName.equals(responseEvent.tag)) {
            Logger.d(simpleName, "消息误入responseEvent.tag:" + responseEvent.tag);
            return;
        }
        loadingHelper.dismissDialog();
        String errorMessage = ErrorMessageUtils.getErrorMessage(activity, responseEvent.state, responseEvent.result);
        if (!TextUtils.isEmpty(errorMessage))
            ToastUtil.showToast(errorMessage);
        else {
            RiskAssessmentSwitchBean switchBean = (RiskAssessmentSwitchBean) ((Response) responseEvent.result).data;
            Logger.d(simpleName, "RiskAssessmentSwitchBean:" + switchBean);
            if (switchBean.open) {
                //去风评
                AssessWebActivity.start(activity, null, assessQuestionUrl);
            } else {
                goToInvest();
            }
        }
    }

    /**
     * Stops with a toast when there is no network. The amount comes from inputHelper as a double,
     * so key is its String.valueOf form, and -1 from getAmount means no usable amount was entered.
     */
    private void goToInvest() {
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtil.showToast(R.string.err_net_tip);
            return;
        }

        String key = String.valueOf(inputHelper.getAmount());
        if (key != null && !key.equals("") && inputHelper.getAmount() != -1) {
            // The confirmation bean gets the rounded amount plus a project summary. divisorAmount
            // is truncated to int, and tzdbFlag comes from hasTzdbFlag.
            if (validateAmount(key)) {
                double inputAmount = NumberParser.parseDouble(key);
                // Round-trips through StringUtils.formatTwoDecimals so the amount passed on carries the
                // formatter's precision, not the raw double.
                inputAmount = Double.parseDouble(StringUtils.formatTwoDecimals(inputAmount));

                InvestConfirmParamBean investConfirmParamBean = new InvestConfirmParamBean();
                investConfirmParamBean.amount = inputAmount;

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
                investConfirmParamBean.projectDefailtInfo = detail;

                // Uses request code 101; onActivityResult closes this screen when that result is
                // 1001, and reloads the detail for any other result.
                InvestConfirmActivity.startWithAgreements(this, investConfirmParamBean, project.agreements, 101);
            }

        } else {
            ToastUtil.showToast(getString(R.string.join_input_amount_tip, getString(R.string.invest_buy)));
        }
    }

    /**
     * Returns true when any extension icon has type 3. A null or empty list gives false.
     */
    private boolean hasTzdbFlag() {
        ArrayList<ProjectFlagIcon> icons = project.extensions;
        if (icons == null || icons.isEmpty()) {
            return false;
        }
        int length = icons.size();
        for (int i = 0; i < length; i++) {
            if (icons.get(i).type == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. The order is:
     * cached user, unreadable value, zero, more than remaining, more than two decimals, then the
     * limit and step checks. A missing user opens login and fails without a toast.
     */
    private boolean validateAmount(String key) {
        double amount = NumberParser.parseDouble(key);
        String buyLabel = getString(R.string.invest_buy);

        if (AccountManager.getInstance().getUserInfo2() == null) {
            LoginActivity.start(this);
            return false;
        }

        // NumberParser.parseDouble returns -1 for a value it cannot read, and that is reported
        // separately from an empty (zero) amount.
        if (amount == -1) {
            ToastUtil.showToast(R.string.current_withdraw_exception_tip);
            return false;
        } else if (amount == 0) {
            ToastUtil.showToast(getString(R.string.join_amount_null_tip, buyLabel));
            return false;
        } else if (amount > project.remainingAmount) {
            ToastUtil.showToast(getString(R.string.join_input_amount_too_large_tip, buyLabel));
            return false;
        } else {
            // key is split on the decimal point. For example "150.005" gives a fraction part of
            // "005", three digits, which fails; "150.5" passes.
            String[] formatSplit = key.split("\\.");
            if (formatSplit.length >= 2) {
                if (formatSplit[1].length() > 2) {
                    ToastUtil.showToast(getString(R.string.join_input_amount_radix_point_tip));
                    return false;
                }
            }
        }

        // When the project is nearly full and the amount equals the remaining amount exactly, all
        // checks below are skipped. For example, with remaining 150 and minimum 100, 150 passes
        // straight through, but 120 still goes through the checks.
        if (isNearlyFull() && amount == project.remainingAmount) {
        } else {
            // 最小投资金额限制
            double minLimitation = project.minBuyAmount;
            // A limit of -1 turns off the minimum and maximum checks. The cumulative quota is also
            // skipped when it is 0.
            if (minLimitation != -1 && amount < minLimitation) {
                String minLimitationText = String.valueOf(minLimitation);
                ToastUtil.showToast(getString(R.string.join_input_amount_too_poor_tip, buyLabel, minLimitationText));
                return false;
            }
            // 最大投资金额限制
            double maxLimitation = project.maxBuyAmount;
            if (maxLimitation != -1 && amount > maxLimitation) {
                String maxLimitationText = String.valueOf(maxLimitation);
                ToastUtil.showToast(getString(R.string.join_input_amount_max_limit_tip, maxLimitationText));
                return false;
            }
            // 最大累计投资金额限制
            double maxAccumulativeAmount = project.quotaAmount;
            if (maxAccumulativeAmount != -1 && maxAccumulativeAmount != 0 && amount > maxAccumulativeAmount) {
                String maxAccumulativeAmountText = String.valueOf(maxAccumulativeAmount);
                ToastUtil.showToast(getString(R.string.join_input_amount_max_accumulative_limit_tip, buyLabel, maxAccumulativeAmountText));
                return false;
            }

            // 递增金额整数倍校验
            int divisorAmount = (int) project.divisorAmount;
            if (divisorAmount > 0) {
                int minDivisor = (int) minLimitation;
                if ((int) (amount - minDivisor) % divisorAmount != 0) {
                    if (divisorAmount != minDivisor && amount % divisorAmount == minDivisor) {
                        ToastUtil.showToast(getString(R.string.monthly_buy_integral_tip, divisorAmount));
                    } else {
                        ToastUtil.showToast(getString(R.string.monthly_buy_integral_multiple_tip, divisorAmount, minDivisor));
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when the remaining amount is at or below the minimum buy amount, or at or below 200.
     */
    private boolean isNearlyFull() {
        return project.remainingAmount <= project.minBuyAmount || project.remainingAmount <= SMALL_AMOUNT_LIMIT;
    }


    /**
     * Unlike showAvailableBalance, this uses formatMoney without HTML. It leaves the balance text
     * unchanged when there is no cached user and only resets the selected amount to 0.
     */
    void refreshAvailableBalance() {
        final UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            inputHelper.setSelectedAmount(0);
        } else {
            String availableAmount = FormatUtils.formatMoney(userInfo.depositBalance);
            mAvailableBalanceText.setText(getString(R.string.detail_user_availble_amount3, availableAmount));
            inputHelper.setSelectedAmount(userInfo.depositBalance);
        }
    }

    /**
     * Listens on the local broadcast manager for the login and logout actions; onDestroy
     * unregisters the same receiver.
     */
    final void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, filter);
    }

    /**
     * Built with the activity instance at construction, so the register and unregister calls use
     * the same object.
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(this);

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs only after a successful login from onJoinClick.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // For buyable statuses the balance refresh is posted 10 ms later through the handler
            // instead of running right away.
            if (status == KeyConstants.NormProjectStatus.BID || status == KeyConstants.NormProjectStatus.COUNT) {
                handler.postDelayed(new BalanceRefreshTask(this, this), 10);
            } else {
                showAvailableBalance();
            }
        } else if (requestCode == 100) {
            refreshAvailableBalance();
        } else if (requestCode == 101) {
            // A 1001 result from confirmation closes the popup, passes 1001 back to this screen's
            // caller and finishes. Any other result reloads the detail with the loading view.
            if (resultCode == 1001) {
                hideBottomPopup();
                setResult(resultCode);
                finish();
            } else {
                requestDetail(true);
            }
        }
    }

    /**
     * Resets the input before dismissing, and dismisses only a popup that is currently showing, so
     * repeat calls are harmless.
     */
    private void hideBottomPopup() {
        if (inputHelper != null) {
            inputHelper.resetInput();
        }
        if (bottomPopup != null && bottomPopup.isShowing()) {
            bottomPopup.dismiss();
        }
    }

    /**
     * Clears pending handler tasks so no deferred show or balance refresh runs on a destroyed
     * activity. Then it cancels the countdown, dismisses the popup so it does not outlive its
     * window, and unregisters the login receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel(0);
        }

        hideBottomPopup();
        bottomPopup = null;

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver);
    }

    /**
     * The lifecycle overrides from here down report each stage to the tracing engine and otherwise
     * just call through to super.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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

    /**
     * Handles ticks and the end of the countdown started by startCountdown, always under
     * identifier 0.
     */
    class CountdownCallback implements CountdownTimer.CountdownListener {
        @Override
        public void onTick(int identifier, long days, long hours, long minutes, long seconds) {
            // Ticks that arrive while the activity is finishing are ignored so finishing views are
            // not updated.
            if (isFinishing())
                return;
            Spanned countdownText;
            // Leading zero units are dropped. For example, 0 days, 0 hours, 5 minutes and 3
            // seconds uses the minutes-and-seconds resource. The HTML is turned into plain text
            // with toString(), so its styling is lost before the suffix is added.
            if (days != 0) {
                countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip, days, hours, minutes, seconds));
            } else if (hours != 0) {
                countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2, hours, minutes, seconds));
            } else if (minutes != 0) {
                countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3, minutes, seconds));
            } else {
                countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4, seconds));
            }
            mBuyText.setText(countdownText.toString() + "后可购买");
        }

        @Override
        public void onFinish(int identifier) {
            status = KeyConstants.NormProjectStatus.BID;
            mJoinLayout.setClickable(true);
            refreshBuyState();
        }
    }

}

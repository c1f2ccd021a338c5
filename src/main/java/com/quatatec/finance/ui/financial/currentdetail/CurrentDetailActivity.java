/*
 * Shows the detail page for one current (demand-deposit) financial product and lets the user start
 * an investment in it. The product id, type and name come from the launching Intent and are
 * checked in verifyIntentData. Once the content view is set up, a detail request goes out, and the
 * matching BankCall09 event arrives on the main thread in processProjectDetail. That handler
 * stores the product and binds every section through updateAllViews, waiting until the window is
 * attached. The login and invest screens are launched for results with request codes 110 and 101,
 * and onActivityResult reacts to what they return.
 */
package com.quatatec.finance.ui.financial.currentdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.CurrentProject;
import com.quatatec.finance.core.api.model.ExchangeAccountAgreementBean;
import com.quatatec.finance.core.api.model.ExpectedEarningsBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall09;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.pay.CurrentInvestActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.scaleview.BaseScaleView;
import com.quatatec.finance.widget.scaleview.ColumnScaleScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活期理财详情
 */
@NBSInstrumented
public class CurrentDetailActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface, BaseScaleView.OnScrollListener {

    public static final String TAG = CurrentDetailActivity.class.getSimpleName();
    /**
     * In buildScaleLabels, the earnings entry whose whole-number amount equals this value becomes
     * the scale's initial selection.
     */
    private static final int DEFAULT_AMOUNT = 10000;

    public NBSTraceUnit traceUnit;

    // 基础信息
    private String productType;
    /**
     * Stays at -1 when the Intent has no productId, and verifyIntentData then rejects the launch.
     */
    private long productId;
    String productName;

    /**
     * Set by loadDetail and cleared by processProjectDetail, so only one detail request is in
     * flight at a time. Refresh calls made while it is true are dropped.
     */
    private boolean requesting;
    /**
     * Set when the invest screen returns 10001, so that finish passes 10001 back to this page's
     * caller.
     */
    private boolean shouldReturnResult;
    /**
     * Left at its previous value, starting at 0, when no scale entry matches DEFAULT_AMOUNT.
     */
    private int selectedIndex;

    /**
     * Runs the delayed redraw and reload tasks. onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    public TextView earningRateText;
    public TextView buyRule1Text;
    public TextView buyRule2Text;
    public TextView buyRule3Text;
    public View productProvideView;
    public ImageView supplierImage;
    public LinearLayout earnLayout;
    public TextView gotoInvestButton;

    public TextView earnScaleTipsText;
    public ColumnScaleScrollView earnScaleView;
    public TextView earnValue1Text;
    public TextView earnValue2Text;
    public TextView earnValue3Text;
    public View line2ShowView;
    public View line2NoneView;
    public View line3ShowView;
    public View line3NoneView;
    public TextView buyRuleText;
    public TextView earnWayText;
    public TextView takeRuleText;
    public TextView accumulatedInvestText;
    public TextView perInvestText;
    public TextView settingDescriptionText;

    /**
     * Without a login, this opens LoginActivity with request 110. Otherwise it opens the invest
     * screen with request 101, and passes the amount only when it differs from defaultAmount. For
     * example, after scrolling to 5000, selectedAmount is 5000 and startWithAmount is used; before
     * any scroll, both values are -1 and plain start is used.
     */
    private void startPay(double amount) {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this, 110);
        } else {
            if (amount != defaultAmount) {
                CurrentInvestActivity.startWithAmount(this.mActivity, "" + productId,
                        productType, project.name, amount, 101);
            } else {
                CurrentInvestActivity.start(this.mActivity, "" + productId, productType, project.name, 101);
            }
        }
    }

    /**
     * 启动方法
     */
    public static void start(final Activity activity, final long productId, final String productType, String productName, int requestCode) {
        // These extra keys must match the ones read in verifyIntentData.
        Intent intent = new Intent(activity, CurrentDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    private void showErrorMessage(String message) {
        // Puts the text in the container's centre title and skips null or empty text, so an absent
        // name leaves the current title unchanged.
        if (!TextUtils.isEmpty(message)) {
            getBaseViewContainer().setCenterTitle(message);
        }
    }

    /**
     * Set in onAttachedToWindow. Until then, onDataReady postpones binding the views.
     */
    private boolean attached = false;

    /**
     * Both start at -1. defaultAmount is not reassigned in this class, and selectedAmount changes
     * only when the scale scrolls to a valid entry.
     */
    private double defaultAmount = -1;
    private double selectedAmount = -1;

    public TextView remainAmountText;
    public Button useButton;

    /**
     * The bottom button starts disabled, and bindRemainAmount enables it according to
     * project.buyable.
     */
    private void setBuyEnabled(boolean enabled) {
        useButton.setEnabled(enabled);
    }

    /**
     * Returns early while a request is pending or the activity is finishing. showLoading chooses
     * between the full loading state, used on first load and after login, and a quiet reload.
     */
    final void loadDetail(boolean showLoading) {
        if (requesting || isFinishing())
            return;
        if (showLoading)
            getBaseViewContainer().showLoading();
        requesting = true;
        // 发送请求
        FinancialApi.queryCurrentProjectDetail(productId, new ResponseEventDispatcher(new BankCall09()));
    }

    /**
     * Null until the first successful response. Every bind method except bindAgreement reads it
     * without a null check, so they must run only after processProjectDetail has set it.
     */
    private CurrentProject project;

    private void updateAllViews() {
        // Switches the container from loading or error to content before the sections are filled.
        getBaseViewContainer().showContent();
        bindDescriptions();
        bindActionState();
        bindSupplier();
        bindInvestProgress();
        bindAgreement();
        bindRemainAmount();
    }

    private void bindDescriptions() {
        earningRateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html,
                StringUtils.formatTwoDecimals(project.minAnnualRate))));
        // Only the first three descriptions are shown, and any extra ones are ignored. With fewer
        // than three, the remaining rule views keep whatever text they already had.
        if (project.descriptions != null) {
            for (int i = 0; i < project.descriptions.size(); ++i) {
                switch (i) {
                    case 0:
                        buyRule1Text.setText(project.descriptions.get(0));
                        break;
                    case 1:
                        buyRule2Text.setText(project.descriptions.get(1));
                        break;
                    case 2:
                        buyRule3Text.setText(project.descriptions.get(2));
                        break;
                }
            }
        }
    }

    private void bindActionState() {
        // buildScaleLabels also sets selectedIndex as a side effect, so it must run before
        // setCurScale reads that index.
        String[] buildScaleLabels = buildScaleLabels();
        if (buildScaleLabels != null) {
            earnLayout.setVisibility(View.VISIBLE);
            earnScaleView.setScaleArray(buildScaleLabels);
            earnScaleView.setCurScale(selectedIndex);
        } else {
            earnLayout.setVisibility(View.GONE);
        }
        // The invest link is hidden for logged-out users, but it is still enabled and coloured
        // from buyable.
        if (!AccountManager.getInstance().isLogin()) {
            gotoInvestButton.setVisibility(View.GONE);
        } else {
            gotoInvestButton.setVisibility(View.VISIBLE);
        }

        gotoInvestButton.setEnabled(project.buyable);
        if (project.buyable) {
            gotoInvestButton.setTextColor(ContextCompat.getColor(this.mActivity, R.color.ui_I));
        } else {
            gotoInvestButton.setTextColor(ContextCompat.getColor(this.mActivity, R.color.disable_color2));
        }
    }

    private void bindSupplier() {
        buyRuleText.setText(project.buyLimitText);
        earnWayText.setText(project.earningRuleText);
        takeRuleText.setText(project.withdrawLimitText);

        CurrentProject.CurrentSupplier supplier = project.currentSupplier;
        // Without a supplier, no image is loaded and the provider area gets no click listener.
        if (supplier != null) {
            ImageLoader.getInstance().displayImage(supplier.url, supplierImage);
            productProvideView.setOnClickListener(new SupplierClickListener(this, supplier));
        }
    }

    private void bindInvestProgress() {
        String totalNumber = FormatUtils.formatInteger(project.totalInvestCount);
        accumulatedInvestText.setText(getString(R.string.current_financal_people_unit, totalNumber));
        perInvestText.setText(project.averageInvestAmount);
    }

    private void bindAgreement() {
        // Hides the agreement line when there is no agreement data.
        if (project == null || project.productDescription == null) {
            settingDescriptionText.setVisibility(View.GONE);
            return;
        }

        ExchangeAccountAgreementBean desc = project.productDescription;

        // The string resource takes four arguments: prefix, link, agreement name and suffix. Links
        // in the result are recoloured and routed to WebLinkOpener.
        Spanned spanned = Html.fromHtml(getString(R.string.dialog_agreement_content,
                desc.preffix, desc.link, desc.agreementName,
                desc.suffix));
        Spannable text = TextSpanUtils.applyLinksWithColorAndFlag(spanned,
                new WebLinkOpener(mActivity), R.color.ui_I, false);
        // LinkMovementMethod makes the spans clickable, and the transparent highlight suppresses
        // the tap highlight.
        settingDescriptionText.setMovementMethod(
                LinkMovementMethod.getInstance());
        settingDescriptionText.setText(text);
        settingDescriptionText.setHighlightColor(getResources()
                .getColor(android.R.color.transparent));
        settingDescriptionText.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when there is no earnings list or when any entry is null, and the caller then
     * hides the earnings section.
     */
    private String[] buildScaleLabels() {
        if (project != null && project.expectedEarnings != null) {
            String[] array = new String[project.expectedEarnings.size()];

            for (int i = 0; i < array.length; ++i) {
                ExpectedEarningsBean entry = project.expectedEarnings.get(i);
                if (entry == null)
                    return null;
                // The amount is cut to an int, so 10000.0 gives "10000" and matches
                // DEFAULT_AMOUNT, while 9999.99 gives "9999".
                int amount = (int) entry.amount;
                if (amount == DEFAULT_AMOUNT) {
                    selectedIndex = i;
                }
                array[i] = "" + amount;
            }
            return array;
        }
        return null;
    }

    private void bindRemainAmount() {
        String amount = FormatUtils.formatCurrency(true,
                project.remainingAmount, false);
        remainAmountText.setText(getString(R.string.current_remain_amount_replace_str, amount));

        setBuyEnabled(project.buyable);
    }

    /**
     * Until the window is attached, this re-posts itself every second through DelayedLoadTask.
     * onDestroy ends that loop by clearing the handler.
     */
    public void onDataReady() {
        if (!attached) {
            // 页面尚未附加到窗口时延迟刷新
            handler.postDelayed(new DelayedLoadTask(this), 1000);
        } else
            updateAllViews();
    }

    public void showTips() {
        ClickStatistics.recordClick("91045");
        // The dialog is built once and reused on later taps. Because auto-dismiss is off,
        // DialogDismissListener closes it when the button is pressed.
        if (tipsDialog == null) {
            tipsDialog = new DialogHelper.Builder().
                    setBtn1(getString(R.string.common_kown)).setBtnId1(R.string.common_kown).setAutoDismiss(false).setCancelable(true).setMsg(getString(R.string.current_financal_tips)).setOnClickListener(new DialogDismissListener(this))
                    .show(mActivity);
        } else
            tipsDialog.show();
    }

    Dialog tipsDialog;

    /**
     * Uses the amount picked on the scale. If nothing was picked, the amount is -1, which equals
     * defaultAmount, so no amount is passed on.
     */
    public void goToInvest() {
        // 立即投资
        ClickStatistics.recordClick("91046");
        startPay(selectedAmount);
    }

    IBaseViewCallback viewCallback = new IBaseViewCallback() {


        @Override
        public View onCreateTitle(ViewGroup container) {
            return null;
        }

        @Override
        public boolean needParentPullScrollView() {
            return true;
        }

        @Override
        public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
            // 设置滚动View
            getBaseViewContainer().setPullRefreshEnabled(true);
            // 设置滚动View的布局
            ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.activity_current_financial_detail, null);
            return view;
        }

        @Override
        public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
            return null;
        }

        @Override
        public View createErrorView(ViewGroup container) {
            return null;
        }

        // Caches the views, wires the click targets and the scale listener, then shows productName
        // as the title and starts the first load with the loading state.
        @Override
        public void onInit(View contentView) {
            earningRateText = (TextView) contentView.findViewById(R.id.txt_earning_rate);
            buyRule1Text = (TextView) contentView.findViewById(R.id.tv_buyrule_1);
            buyRule2Text = (TextView) contentView.findViewById(R.id.tv_buyrule_2);
            buyRule3Text = (TextView) contentView.findViewById(R.id.tv_buyrule_3);
            productProvideView = contentView.findViewById(R.id.product_provide);
            supplierImage = (ImageView) contentView.findViewById(R.id.current_supplier_img);
            earnLayout = (LinearLayout) contentView.findViewById(R.id.ll_earn_layout);
            gotoInvestButton = (TextView) contentView.findViewById(R.id.tv_goto_invest);
            gotoInvestButton.setOnClickListener(CurrentDetailActivity.this);
            earnScaleTipsText = (TextView) contentView.findViewById(R.id.tv_earn_scale_tips);
            earnScaleView = (ColumnScaleScrollView) contentView.findViewById(R.id.v_earning_scale);
            earnValue1Text = (TextView) contentView.findViewById(R.id.tv_earn_project_value1);
            earnValue2Text = (TextView) contentView.findViewById(R.id.tv_earn_project_value2);
            earnValue3Text = (TextView) contentView.findViewById(R.id.tv_earn_project_value3);
            buyRuleText = (TextView) contentView.findViewById(R.id.tv_buyrule);
            earnWayText = (TextView) contentView.findViewById(R.id.tv_earnway);
            takeRuleText = (TextView) contentView.findViewById(R.id.tv_takerule);
            accumulatedInvestText = (TextView) contentView.findViewById(R.id.tv_accumulated_investment_content);
            perInvestText = (TextView) contentView.findViewById(R.id.tv_per_investment_content);
            settingDescriptionText = (TextView) contentView.findViewById(R.id.tv_setting_description);
            line2ShowView = contentView.findViewById(R.id.line_2_show);
            line2NoneView = contentView.findViewById(R.id.line_2_none);
            line3ShowView = contentView.findViewById(R.id.line_3_show);
            line3NoneView = contentView.findViewById(R.id.line_3_none);

            contentView.findViewById(R.id.iv_question).setOnClickListener(CurrentDetailActivity.this);
            contentView.findViewById(R.id.ll_product_description_title).setOnClickListener(CurrentDetailActivity.this);
            contentView.findViewById(R.id.ll_invest_data_title).setOnClickListener(CurrentDetailActivity.this);
            earnScaleView.setOnScrollListener(CurrentDetailActivity.this);

            showErrorMessage(productName);
            loadDetail(true);
        }

        // Only the bottom slot gets a view: the fixed remaining-amount bar, whose buy button stays
        // disabled until data is bound.
        @Override
        public View onCreateOutsideContentView(ContentViewType type, LayoutInflater layoutInflater,
                                               ViewGroup container, Bundle bundle) {
            // 底部固定布局
            if (type == ContentViewType.contentBottomView) {
                View bottomView = layoutInflater.inflate(R.layout.layout_current_detail_bottom_view, container, false);
                container.addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                remainAmountText = (TextView) bottomView.findViewById(R.id.tv_remain_amount);
                useButton = (Button) bottomView.findViewById(R.id.btn_use);
                useButton.setOnClickListener(CurrentDetailActivity.this);
                setBuyEnabled(false);
                return container;
            } else
                return null;
        }

        // Type 1 reloads quietly and type 0 shows the loading state; any other type is ignored.
        @Override
        public void onRefreshData(int type) {
            if (type == 1)
                loadDetail(false);
            else if (type == 0) {
                loadDetail(true);
            }
        }
    };


    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        productType = bundle.getString("productType");
        productId = bundle.getLong("productId", -1);
        productName = bundle.getString("productName");
        return !TextUtils.isEmpty(productType) && productId != -1;
    }


    // 跳转到详情
    public void openDetailPage() {
        // Both link handlers do nothing until the project has loaded with a non-empty URL.
        if (project != null && !TextUtils.isEmpty(project.detailUrl)) {
            WebActivity.startMe(this.mActivity, project.detailUrl);
        }
    }

    // 跳转到投资记录
    public void openInvestRecord() {
        if (project != null && !TextUtils.isEmpty(project.investRecordUrl)) {
            WebActivity.startMe(this.mActivity, project.investRecordUrl);
        }
    }

    @Override
    public void finish() {
        // Puts a 10001 result in place before closing, after a purchase was reported from the
        // invest screen.
        if (shouldReturnResult)
            setResult(10001);
        super.finish();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    // ------------------------------ Overrides -------------------------------------------------

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login, the page reloads with the loading state following a 10 ms
        // delay through ReloadTask. The new login also changes whether the invest link is shown.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            handler.postDelayed(new ReloadTask(this, this), 10);
        } else if (requestCode == 101) {
            // Result 1001 from the invest screen is passed to this page's caller, and this page
            // closes.
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            }

            // Result 10001 triggers a quiet reload and marks that finish should report 10001.
            if (resultCode == 10001) {
                shouldReturnResult = true;
                loadDetail(false);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onClick(View v) {
        // Each click is wrapped in the tracing engine's enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_question:
                showTips();
                break;
            case R.id.tv_goto_invest:
                goToInvest();
                break;
            case R.id.ll_product_description_title:
                openDetailPage();
                break;
            case R.id.ll_invest_data_title:
                openInvestRecord();
                break;

            // 按默认金额购买
            case R.id.btn_use:
                ClickStatistics.recordClick("91047");
                // The bottom buy button always uses defaultAmount, so the invest screen opens
                // without a preset amount.
                startPay(defaultAmount);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending DelayedLoadTask and ReloadTask so none of them runs after
        // destruction.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }


    // -------------------------- 网络请求事件 -------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(final BankCall09 event) {
        // Cleared first so that later loads are allowed again, whatever the outcome.
        requesting = false;
        Object data = event.result;
        Request rawReq = event.request;
        int status = event.state;
        // Ends a pull-to-refresh that is in progress.
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // A result whose Request reports isFinished is dropped without updating the views.
        if (rawReq.isFinished())
            return;

        // 若服务器错误，则显示错误信息
        String errorMsg = CommonUtils.getFormattedText(this, status, data);
        // A non-empty formatted message means the status or payload is an error, and the error
        // view replaces the content.
        if (!TextUtils.isEmpty(errorMsg)) {
            getBaseViewContainer().showError(errorMsg);
        } else {
            Response response = (Response) data;
            // The response payload is expected to be a CurrentProject. After it is bound, the
            // title changes from the Intent name to the server's name.
            project = (CurrentProject) response.data;
            onDataReady();
            showErrorMessage(project.name);
        }
    }

    @Override
    public void onScaleScroll(int scalePosition) {
        // Ignores out-of-range positions and unloaded data, so a scroll before the first response
        // does nothing.
        if (project == null || project.expectedEarnings == null || project.expectedEarnings.size() <= scalePosition
                || scalePosition < 0)
            return;
        ExpectedEarningsBean entry = project.expectedEarnings.get(scalePosition);
        if (entry == null)
            return;
        earnValue1Text.setText(StringUtils.formatDecimal(entry.currentEarning, 2));
        earnValue2Text.setText(StringUtils.formatDecimal(entry.moneyFundEarning, 2));
        earnValue3Text.setText(StringUtils.formatDecimal(entry.bankCurrentEarning, 2));

        int moneyPercent;

        // 货币基金
        if (entry.currentEarning > 0.0) {
            // Shows money-fund earnings as a share of this product's earnings, capped at 100. For
            // example, 0.50 against 2.00 gives 25, so the shown part gets weight 75 and the empty
            // part 25. When currentEarning is 0 or less, the share is 100 and the shown part's
            // weight is 0.
            moneyPercent = (int)(entry.moneyFundEarning * 100 / entry.currentEarning);
            if (moneyPercent > 100)
                moneyPercent = 100;
        } else {
            moneyPercent = 100;
        }
        ((LinearLayout.LayoutParams)line2ShowView.getLayoutParams()).weight = 100 - moneyPercent;
        ((LinearLayout.LayoutParams)line2NoneView.getLayoutParams()).weight = moneyPercent;
        int perc2 = 100;
        // 银行活期
        if (entry.currentEarning > 0.0) {
            // The bank-deposit bar uses the same rule: 0.10 against 2.00 gives 5, so the weights
            // are 95 shown and 5 empty.
            perc2 = (int)(entry.bankCurrentEarning * 100 / entry.currentEarning);
            if (perc2 > 100)
                perc2 = 100;
        } else perc2 = 100;
        ((LinearLayout.LayoutParams)line3ShowView.getLayoutParams()).weight = 100 - perc2;
        ((LinearLayout.LayoutParams)line3NoneView.getLayoutParams()).weight = perc2;

        // Remembers the amount for goToInvest. The tip shows the amount cut to an int next to the
        // raw earning value.
        selectedAmount = entry.amount;
        earnScaleTipsText.setText(Html.fromHtml(getString(R.string.current_financal_detail_earn_scale_tips,
                "" + (int)entry.amount,
                "" + entry.currentEarning)));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
// Each lifecycle hook reports to the NetworkBench agent before calling the superclass.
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

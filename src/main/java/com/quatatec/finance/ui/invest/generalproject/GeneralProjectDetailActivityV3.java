/*
 * Shows the detail page for one product series: fetches the series list, lets the user pick a
 * product, renders its details and takes a buy amount. requestDetail starts a fetch, and the reply
 * comes back as a BankResponse06 event to processProjectDetail. That handler picks the selected
 * product and runs setupViews and refreshDetail, which fill the view sections and set up the
 * bottom BottomInputPopup. Buying goes onBuyClick, then submitInvest, which validates with
 * checkAmount and requests the loan quota. The MyLoanQuotaRequestHelper callback reaches onAction,
 * and goToConfirm opens PayConfirmActivity with request code 101. The fields selectedProject,
 * projectId, productType and the loading flag carry state between these steps.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.business.api.model.FilterOptions;
import com.quatatec.finance.business.api.model.ProjectFeature;
import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.business.detail.BottomInputPopup;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.core.api.model.EarningsTimeLine;
import com.quatatec.finance.core.api.model.GeneralProjectResponse;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.invest.productdetail.ProjectStatusController;
import com.quatatec.finance.ui.pay.PayConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.ActivityTextView;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新通用产品系列
 */
@NBSInstrumented
public class GeneralProjectDetailActivityV3 extends BaseActivity implements TraceFieldInterface,InvestPageCallback {

    private static final String TAG = "GeneralProjectDetailActivityV3";

    /**
     * Upper bound used by isFullAmountAllowed: when the remaining amount is at or below this,
     * buying exactly the whole remainder skips the minimum, maximum, quota and divisor checks.
     */
    private static final int LIMIT_AMOUNT = 200;

    LoadingHelper loanRequestConfig;
    LinearLayout scrollContainer;

    public TextView tipView;
    public LinearLayout tipLayout;
    ProjectGalleryView projectSelector;
    LinearLayout remarksContainer;
    LinearLayout flagContainer;
    EarningsTimeLineView timeLineView;
    ProjectRuleView requirementView;
    BottomInputPopup buyHelper;
    ProjectFeatureView featureView;
    LinearLayout detailImageContainer;

    /**
     * 当前选中的产品
     * first: 产品在列表中的索引
     * second: 被选中的产品对象
     */
    Pair<Integer, NormProject> selectedProject = null;
    /**
     * Risk assessment settings, copied from a matching XNAppTipConfigBean by saveTipConfig;
     * onBuyClick shows the risk dialog only when all three are non-empty.
     */
    String assessQuestionUrl;
    private String noRiskAssessmentTip;
    private String riskAssessmentExpiredTip;

    private DisplayImageOptions imageOptions;
    private TextView availableAmountView;
    TextView targetAmountView;
    private RelativeLayout availableLayout;
    private MyLoanQuotaRequestHelper loanQuotaHelper;
    /**
     * Main-thread handler for delayed work after login; onDestroy clears its queue so a pending
     * RefreshTask cannot run on a destroyed page.
     */
    private Handler handler = new Handler();
    ProjectStatusController statusController;
    /**
     * Set by saveProject from the first product chosen; later responses pass it to selectProject
     * so the same product stays selected after a reload.
     */
    String projectId;
    private String productType;
    String productCategory;
    String projectName;
    /**
     * Guards against opening a second risk dialog while one is already up; onBuyClick sets it just
     * before showing the dialog.
     */
    boolean riskDialogShowing = false;

    /**
     * 根据传入projectId查找相应产品，找不到，就返回第一个产品
     */
    private Pair<Integer, NormProject> selectProject(ArrayList<NormProject> projects) {
        // Walks the list comparing each id as a string, ignoring case, with projectId; a match
        // breaks out with its index. Each mismatch leaves the first product selected, so with ids
        // [5, 7, 9] and projectId "7" the result is (1, project 7), and with projectId "8" it is
        // (0, project 5). A null or empty list gives null, which callers turn into an error page.
        Pair<Integer, NormProject> selected = null;
        if (projects != null && !projects.isEmpty()) {
            if (!TextUtils.isEmpty(projectId)) {
                for (int i = 0; i < projects.size(); i++) {
                    NormProject project = projects.get(i);
                    if (String.valueOf(project.id).equalsIgnoreCase(projectId)) {
                        selected = Pair.create(i, project);
                        break;
                    }
                    selected = Pair.create(0, projects.get(0));
                }
            } else {
                selected = Pair.create(0, projects.get(0));
            }
        }
        return selected;
    }

    /**
     * Launches the page for a result. Note that productCategory is stored under the extra key
     * "productType", and productId under "productId".
     */
    public static void start(Activity activity, String productId, String productCategory, String productName, int requestCode) {
        Intent intent = new Intent(activity, GeneralProjectDetailActivityV3.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productCategory);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        // The base activity obtains its content/error/loading callback from the viewCallback
        // field.
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        // The page can be browsed without an account; login is checked only when buying, in
        // onBuyClick and checkAmount.
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        // Must stay true so the @Subscribe handlers processConfig and processProjectDetail receive
        // events.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 comes from LoginActivity.start in onBuyClick. After a successful login,
        // a product in BID or COUNT status gets a RefreshTask posted after 10 ms; any other status
        // only reloads the balance shown in the buy panel.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                if (statusController.getStatus() == KeyConstants.NormProjectStatus.BID || statusController.getStatus() == KeyConstants.NormProjectStatus.COUNT) {
                    handler.postDelayed(new RefreshTask(this, this), 10);
                } else {
                    refreshUserBalance();
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                requestDetail(true);
            }
        } else if (requestCode == 111 && resultCode == 111) {
            Bundle bundle = data.getBundleExtra("intent_data");
            CostBonusList.CostBonusListItem costBonus = (CostBonusList.CostBonusListItem) bundle.get("bundle_data");
        }
    }

    @Override
    public void onBackPressed() {
        // The input panel is hidden before the activity finishes so the popup does not outlive the
        // window; a click statistic is recorded afterwards.
        if (buyHelper != null) {
            buyHelper.hideInputPanel();
        }
        super.onBackPressed();
        ClickStatistics.recordClick("90154");
    }


    @Override
    protected void onClickTitleBack() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops everything the page owns: the loan quota helper, queued handler work, the buy
        // popup (nulled so later calls see no popup), the status countdown and the local refresh
        // receiver.
        super.onDestroy();
        if (loanQuotaHelper != null) {
            loanQuotaHelper.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (buyHelper != null) {
            buyHelper.release();
        }
        buyHelper = null;
        if (statusController != null) {
            statusController.stopCountdown();
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance; selectedProject and projectId are kept, so the reload
        // reselects the same product.
        requestDetail(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports lifecycle events to the NetworkBench trace engine before delegating to super;
        // onStart and onStop below do the same for app state tracking.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any input panel left open, for example when returning from login or payment.
        if (buyHelper != null) {
            buyHelper.hideInputPanel();
        }
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Only configs tagged for this page are stored; clearLoanCache posts an update for the
        // same TAG.
        if (AppTipEvents.isTagMatch(TAG, config)) {
            saveTipConfig(config);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCardEvents.BankResponse06 event) {
        // Cleared first so requestDetail can run again whatever the outcome below; an active
        // pull-to-refresh is also ended.
        loading = false;
        Object result = event.result;
        Request request = event.request;
        final int state = event.state;

        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }

        // A request that has already finished is ignored. The loading flag and the pull refresh
        // are still cleared above, so a stale response cannot leave the page stuck.
        if (request.isFinished()) {
            return;
        }
        // getFormattedText returns a non-empty message for a failed state or result; the page then
        // shows that error and dismisses the buy popup.
        String msg = CommonUtils
                .getFormattedText(GeneralProjectDetailActivityV3.this, state, result);
        if (!TextUtils.isEmpty(msg)) {
            getBaseViewContainer().showError(msg);
            if (buyHelper != null) {
                buyHelper.dismissIfNeeded();
            }
            return;
        }

        // The unchecked cast relies on this event carrying the result of fetchGeneralProjects.
        Response<GeneralProjectResponse> response = (Response<GeneralProjectResponse>) result;
        GeneralProjectResponse projectResponse = response.data;
        //在没有选中项目的情况下
        if (selectedProject == null) {
            // On the first response projectId may be empty, so selectProject falls back to index
            // 0. saveProject then records that product's id, type and name. productType must be
            // set before initBuyHelper builds the popup in refreshDetail.
            selectedProject = selectProject(projectResponse.list);
            if (selectedProject == null) {
                getBaseViewContainer().showError(getString(R.string.err_loading_tip));
                if (buyHelper != null) {
                    buyHelper.dismissIfNeeded();
                }
                return;
            }
            //保存选中的产品
            saveProject(selectedProject.second);
        } else {
            // On later responses the product is looked up again by the saved projectId. The saved
            // fields are not overwritten, so a product that disappears from the list makes the
            // page show the first one without changing projectId.
            selectedProject = selectProject(projectResponse.list);
            if (selectedProject == null) {
                getBaseViewContainer().showError(getString(R.string.err_loading_tip));
                if (buyHelper != null) {
                    buyHelper.dismissIfNeeded();
                }
                return;
            }
        }
        if (projectSelector != null) {
            // The gallery receives both the list and the selected index so it can highlight the
            // current product before the detail views are filled.
            projectSelector.setGalleryData(selectedProject, projectResponse.list);
        }
        setupViews();
        getBaseViewContainer().showContent();
    }

    void saveProject(NormProject project) {
        productType = project.type;
        projectId = String.valueOf(project.id);
        projectName = project.name;
    }

    /**
     * 保存风险测评的配置
     */
    private void saveTipConfig(XNAppTipConfigBean config) {
        assessQuestionUrl = config.assessQuestionUrl;
        noRiskAssessmentTip = config.noRiskAssessmentTip;
        riskAssessmentExpiredTip = config.riskAssessmentExpiredTip;
    }

    /**
     * 显示投资风险提示
     */
    private void showTip(String tip) {
        // An empty or null tip hides the whole tip row instead of showing a blank line.
        if (!TextUtils.isEmpty(tip)) {
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void showFeatures(String url, List<ProjectFeature> features) {
        featureView.setFeatures(url, features, imageOptions);
    }

    private void showDetailImages(List<DetailImageText> detailImages) {
        // Cleared on each call because refreshDetail runs again on every reload and product
        // switch.
        if (detailImageContainer.getChildCount() > 0) {
            detailImageContainer.removeAllViews();
        }

        // No links hides the section. When rows are added it is made visible again at the end,
        // since an earlier call may have hidden it.
        if (detailImages == null || detailImages.isEmpty()) {
            detailImageContainer.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < detailImages.size(); i++) {
            final DetailImageText detailImage = detailImages.get(i);
            if (detailImage != null) {
                View view = LayoutInflater.from(GeneralProjectDetailActivityV3.this).inflate(
                        R.layout.deposit_activity_module_item_layout, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.deposit_icon_image_id);
                RelativeLayout detailImageText = (RelativeLayout) view
                        .findViewById(R.id.deposit_item_layout_mode);
                TextView detailImageName = (TextView) view
                        .findViewById(R.id.deposit_icon_image_name);
                TextView detailImageNum = (TextView) view.findViewById(R.id.deposit_icon_image_num);
                ImageView detailImageMore = (ImageView) view
                        .findViewById(R.id.deposit_icon_image_more);
                if (!TextUtils.isEmpty(detailImage.name)) {
                    detailImageName.setText(detailImage.name);
                }

                if (!TextUtils.isEmpty(detailImage.num)) {
                    detailImageNum.setText(detailImage.num);
                }

                // The arrow icon and the whole row get separate listeners, so tapping the arrow
                // can act differently from tapping the row.
                detailImageMore.setOnClickListener(new ImageTextClickListener(this, detailImage));
                view.setOnClickListener(new ImageTextLinkClickListener(this, detailImage));

                // 图片
                ImageLoader.getInstance().displayImage(detailImage.img, imageView,
                        imageOptions);
                LinearLayout.LayoutParams childParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                detailImageContainer.addView(view, childParams);
                // 最后一项不显示分割线
                if (i == detailImages.size() - 1) {
                    view.findViewById(R.id.deposit_icon_image_line).setVisibility(View.GONE);
                }
            }
        }
        detailImageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * True while a fetchGeneralProjects call is outstanding; set in requestDetail and cleared in
     * processProjectDetail.
     */
    private boolean loading;

    /**
     * 向服务器请求数据
     */
    void requestDetail(boolean refresh) {
        // Ignores a call while a fetch is already running or the activity is closing, so repeated
        // triggers cannot start overlapping requests.
        if (loading || isFinishing()) {
            return;
        }
        // A full refresh switches to the loading view and closes the buy popup; with refresh false
        // the current content stays on screen during the fetch.
        if (refresh) {
            getBaseViewContainer().showLoading();
            if (buyHelper != null) {
                buyHelper.dismissIfNeeded();
            }
        }
        loading = true;
        // The whole series is fetched by productCategory, not by projectId; the single product is
        // picked from the list afterwards.
        InvestApi.fetchGeneralProjects(productCategory, TAG, new ResponseEventDispatcher(
                new BankCardEvents.BankResponse06()));
    }

    private void showRequirements(boolean matchSpecialRequirement, String buyLimitText, String interestDesc,
                                  String quitDesc, String rookieRateText) {
        requirementView.setRules(matchSpecialRequirement, buyLimitText, interestDesc, quitDesc, rookieRateText);
    }

    /**
     * 显示预期收益
     */
    private void showTimeLine(EarningsTimeLine data) {
        // A null timeline leaves whatever timeline was bound before in place.
        if (data != null) {
            timeLineView.bindTimeLine(data);
        }
    }

    /**
     * 显示用户可用金额
     */
    final void showUserAccount() {
        // Shows the expected earnings for the amount in the buy popup, via formatUserAccount,
        // inside the HTML detail_user_account string.
        String amount = formatUserAccount();
        targetAmountView.setText(Html.fromHtml(getString(R.string.detail_user_account, amount)));
    }

    private void prepareBuy(NormProject project) {
        // Posts a tip-config update for this page's TAG and rebinds the status controller before
        // the popup's limits change.
        clearLoanCache();
        statusController.refreshView();
        // The input hint shows the grouped minimum buy amount. The popup allows values from
        // minBuyAmount to remainingAmount and shows its icon only for a logged-in user.
        String amountHint =
                getString(R.string.invest_detail_input_hint, "" + FormatUtils.formatGroupedPositive(project.minBuyAmount));
        boolean loggedIn = AccountManager.getInstance().isLogin();
        FilterOptions option = new FilterOptions()
                .setMinValue(project.minBuyAmount)
                .setMaxValue(project.remainingAmount)
                .setShowIcon(loggedIn)
                .setTitle(amountHint)
                .setAutoClose(false)
                .setCancelable(true)
                .setDismissOnTouch(true);
        buyHelper.setFilterOptions(option);

        // Must run after initBuyHelper, because it writes into the earnings views that
        // initBuyHelper inflates.
        refreshUserBalance();
    }

    private void showFlagIcons(List<ProjectFlagIcon> flagIcons) {
        // Same rebuild pattern as showDetailImages: clear, hide when empty, otherwise inflate one
        // row per non-null icon and show the container.
        if (flagContainer.getChildCount() > 0) {
            flagContainer.removeAllViews();
        }

        if (flagIcons == null || flagIcons.isEmpty()) {
            flagContainer.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < flagIcons.size(); i++) {
            ProjectFlagIcon flagIcon = flagIcons.get(i);
            if (flagIcon != null) {
                View view = LayoutInflater.from(GeneralProjectDetailActivityV3.this).inflate(
                        R.layout.deposit_activity_module_layout, null);
                RelativeLayout rl = (RelativeLayout) view
                        .findViewById(R.id.deposit_module_activity_item_layout);
                TextView contentView = (TextView) view
                        .findViewById(R.id.deposit_module_activity_detail);
                TextView nameView = (TextView) view.findViewById(R.id.deposit_module_activity_title);
                ImageView picView = (ImageView) view
                        .findViewById(R.id.deposit_module_activity_icon);
                contentView.setText(flagIcon.description);
                nameView.setText(flagIcon.name);
                view.setOnClickListener(new ProjectFlagClickListener(this, flagIcon));
                LinearLayout.LayoutParams childParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                flagContainer.addView(view, childParams);
                // 最后一项不显示分割线
                if (i == flagIcons.size() - 1) {
                    view.findViewById(R.id.deposit_module_activity_line).setVisibility(View.GONE);
                }
            }
        }
        flagContainer.setVisibility(View.VISIBLE);
    }

    private boolean checkAmount(String amount) {
        // Checks run in a fixed order, and the first failure shows a toast and returns false. A
        // logged-out user is sent to login without a request code, unlike onBuyClick.
        NormProject project = selectedProject.second;
        double amountValue = NumberParser.parseDouble(amount);
        if (currentUser() == null) {
            LoginActivity.start(mActivity);
            return false;
        }

        // NumberParser's -1 is treated as unparseable input and 0 as an empty amount. Both are
        // checked before any limit, so a negative sentinel never reaches the comparisons below.
        if (amountValue == -1) {
            // 输入金额无效
            ToastUtil.showToast(R.string.current_withdraw_exception_tip);
            return false;
        }
        if (amountValue == 0) {
            // 输入金额为空
            ToastUtil.showToast(this.getString(R.string.join_amount_null_tip,
                    getString(R.string.invest_buy)));
            return false;
        }
        if (amountValue > project.remainingAmount) {
            // 投资金额已超出可投金额
            ToastUtil.showToast(this.getString(R.string.join_input_amount_too_large_tip,
                    getString(R.string.invest_buy)));
            return false;
        }

        // Counts digits after the first dot: "100.5" passes, "100.505" is rejected. The amount
        // string built by submitInvest comes from String.valueOf(double), so "1000.0" passes.
        String[] parts = amount.split("\\.");
        if (parts.length >= 2 && parts[1].length() > 2) {
            // 只能输入两位小数
            ToastUtil.showToast(R.string.join_input_amount_radix_point_tip);
            return false;
        }

        // Buying exactly the remaining amount bypasses the minimum, maximum, quota and divisor
        // checks when isFullAmountAllowed is true. For example, remaining 150 with minimum 1000
        // lets 150 through here.
        if (isFullAmountAllowed() && amountValue == project.remainingAmount) {
            return true;
        }

        // A minBuyAmount of -1 disables the minimum check, a maxBuyAmount of 0 disables the
        // maximum check, and a quotaAmount of -1 or 0 disables the cumulative check.
        if (project.minBuyAmount != -1 && amountValue < project.minBuyAmount) {
            // 输入金额不得低于起购金额
            ToastUtil.showToast(this.getString(R.string.join_input_amount_too_poor_tip,
                    getString(R.string.invest_buy), FormatUtils.formatMoney(project.minBuyAmount)));

            return false;
        }

        if (project.maxBuyAmount != 0 && amountValue > project.maxBuyAmount) {
            // 最大购买限额
            ToastUtil.showToast(this.getString(R.string.join_input_amount_max_limit_tip,
                    FormatUtils.formatMoney(project.maxBuyAmount)));
            return false;
        }

        if (project.quotaAmount != -1 && project.quotaAmount != 0
                && amountValue > project.quotaAmount) {
            // 累积购买限额
            ToastUtil.showToast(this.getString(R.string.join_input_amount_max_accumulative_limit_tip,
                    getString(R.string.invest_buy),
                    FormatUtils.formatMoney(project.quotaAmount)));
            return false;
        }

        // Both values are truncated to int, and the amount above the minimum must be a whole
        // multiple of the divisor. With minimum 1000 and divisor 100, 1300 passes, while 1250
        // leaves 250 % 100 = 50 and is rejected.
        if (project.divisorAmount > 0) {
            int aboveMinimum = (int) amountValue - (int) project.minBuyAmount;
            int divisor = (int) project.divisorAmount;
            if (aboveMinimum % divisor != 0) {
                ToastUtil.showToast(this.getString(R.string.join_input_amount_divisor_tip,
                        getString(R.string.invest_buy),
                        String.valueOf(divisor)));
                return false;
            }
        }
        return true;
    }

    private boolean hasSpecialFlag(ArrayList<ProjectFlagIcon> flags) {
        // Returns true when any extension icon has type 3; goToConfirm passes the result on as
        // tzdbFlag. A null entry in the list would throw here.
        if (flags == null || flags.isEmpty()) {
            return false;
        }

        for (int i = 0; i < flags.size(); i++) {
            if (flags.get(i).type == 3) {
                return true;
            }
        }
        return false;
    }

    private String formatUserAccount() {
        // Without a selected product the earnings text is "0". Otherwise ProfitFormulaEvaluator
        // applies the product's formula to the amount currently in the buy popup.
        String sumInDay = "0";
        if (selectedProject == null) {
            sumInDay = "0";
        } else {
            NormProject project = selectedProject.second;
            double amount = buyHelper.getAmount();
            sumInDay = FormatUtils.formatCurrency(true, ProfitFormulaEvaluator.evaluateProfit(project,
                    project.formula, amount), false);
        }
        return sumInDay;
    }

    private void showRemarks(List<NormProject.Remark> remarks) {
        if (remarks == null || remarks.isEmpty()) {
            remarksContainer.removeAllViews();
            remarksContainer.setVisibility(View.GONE);
            return;
        } else {
            // One shared layout params object is reused for every remark row.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            remarksContainer.removeAllViews();
            // Any exception while inflating or styling the rows hides the whole remarks block.
            // Rows added before the failure stay in the container, but they are not shown.
            try {
                for (int j = 0; j < remarks.size(); j++) {
                    NormProject.Remark remark = remarks.get(j);
                    if (remarks.get(j) != null) {
                        LinearLayout view = (LinearLayout) LayoutInflater.from(
                                GeneralProjectDetailActivityV3.this).inflate(
                                R.layout.general_project_v3_new_ad_item_layout, null, false);
                        ActivityTextView keyView = (ActivityTextView) view.findViewById(R.id.ad_name);
                        keyView.setText(remark.name);
                        keyView.setBackgroundColor(Color.WHITE);
                        keyView.setTextColor(Color.parseColor("#222222"));
                        keyView.setNeedRoundRect(false);
                        ActivityTextView valueView = (ActivityTextView) view.findViewById(R.id.ad_desc);
                        valueView.setText(remark.text);
                        valueView.setBackgroundColor(Color.WHITE);
                        valueView.setTextColor(Color.parseColor("#828282"));
                        valueView.setNeedRoundRect(false);
                        remarksContainer.addView(view, params);
                    }
                }
                remarksContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                remarksContainer.setVisibility(View.GONE);
            }

        }
    }

    private void setupViews() {
        // Re-sets the gallery callback on every response, then renders the selected product.
        projectSelector.setCallback(new ProjectSelectCallback(this));
        refreshDetail();
    }

    final void refreshDetail() {
        // The old countdown is stopped before binding a new product so a timer from the previous
        // selection cannot keep updating the status. The order below also matters:
        // refreshBuyHelper creates the popup and its earnings views before prepareBuy and
        // refreshUserBalance write into them.
        statusController.stopCountdown();
        NormProject project = selectedProject.second;
        statusController.bindProject(project);
        showRemarks(project.remarks);
        showFlagIcons(project.extensions);
        showFeatures(project.detailUrl, project.features);
        showTimeLine(project.earningTimeLine);
        showRequirements(project.matchSpecialRequirement, project.buyLimitText,
                project.interestDesc, project.quitDesc, project.rookieRateText);
        showDetailImages(project.links);

        refreshBuyHelper();
        prepareBuy(project);
        showTip(project.productRiskLevelTooltip);
    }

    private void refreshBuyHelper() {
        // The popup is built once, lazily, on the first render; later renders only show it again.
        if (buyHelper == null) {
            initBuyHelper();
        }
        buyHelper.show();
    }

    final void initImageOptions() {
        // Uses one placeholder image for loading, empty URIs and failures, with memory and disk
        // caching; showFeatures and showDetailImages both pass these options.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_detail_module_default)
                .showImageForEmptyUri(R.drawable.icon_detail_module_default)
                .showImageOnFail(R.drawable.icon_detail_module_default).cacheInMemory(true).cacheOnDisk(true).build();
    }


    final void initBuyHelper() {
        // productType must already hold a value from saveProject, because the popup is built with
        // it. The earnings view inflated below is handed to the popup, and its text views are kept
        // in fields for refreshUserBalance.
        buyHelper = new BottomInputPopup(mActivity, productType,
                scrollContainer, true);
        buyHelper.setJoinClickListener(buyClickListener);
        buyHelper.setInputListener(buyCallback);

        View targetView = LayoutInflater.from(mActivity).inflate(
                R.layout.general_project_v3_item_earning_layout, null);
        targetAmountView = (TextView) targetView
                .findViewById(R.id.availble_target_amount_value);
        availableAmountView = (TextView) targetView
                .findViewById(R.id.availble_amount_value);
        availableLayout = (RelativeLayout) targetView.findViewById(R.id.ll_availble_amount_value);
        buyHelper.setEarningsView(targetView);

        buyHelper.setInputCallback(buyStateListener);
        // Touching the scrolling content goes through OnTouchHideListener.
        scrollContainer.setOnTouchListener(new OnTouchHideListener(this));
    }

    private void refreshUserBalance() {
        // With no cached user info the balance counts as 0. A logged-in user sees the formatted
        // balance, and the popup amount is set to it. A logged-out user gets "--" and an amount of
        // 0, and the available-balance row is hidden.
        Boolean isLogin = AccountManager.getInstance().isLogin();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        double asset = userInfo == null ? 0 : userInfo.xnProductBalance;

        if (isLogin) {
            String formatAmount = FormatUtils.formatCurrency(true, asset);
            availableAmountView.setText(Html.fromHtml(getString(R.string.detail_user_account, formatAmount)));
            availableLayout.setVisibility(View.VISIBLE);
            showUserAccount();
            buyHelper.setAmount(asset);
        } else {
            availableLayout.setVisibility(View.GONE);
            targetAmountView.setText(getString(R.string.detail_user_account, "--"));
            buyHelper.setAmount(0);
        }
    }

    final void onBuyClick() {
        // The purchase gate runs in this order: login (request code 110), user info, depository
        // check for productType, then risk assessment.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(mActivity, 110);
            return;
        }
        final UserInfo info = AccountManager.getInstance().getUserInfo2();
        if (info == null) {
            return;
        }
        if (DepositoryDialog.showIfNeeded(mActivity, productType)) {
            return;
        }
        // With risk assessment off for this user, or any of the three config strings missing, the
        // dialog is skipped and the purchase goes straight on.
        if (!info.riskAssessmentSwitch || TextUtils.isEmpty(assessQuestionUrl) ||
                TextUtils.isEmpty(noRiskAssessmentTip) || TextUtils.isEmpty(riskAssessmentExpiredTip)) {
            submitInvest();
            return;
        }

        String confirmText;
        String tip;
        // A missing assessment and an expired one each get their own button text and message; a
        // valid, current assessment goes straight to submitInvest.
        if (!info.hasRiskAssessment) { // 未测评
            confirmText = getString(R.string.mrn_detail_risk_dialog_btn1);
            tip = noRiskAssessmentTip;
        } else if (info.riskAssessmentExpired) { // 测评过期
            confirmText = getString(R.string.mrn_detail_risk_dialog_btn2);
            tip = riskAssessmentExpiredTip;
        } else {
            submitInvest();
            return;
        }

        if (riskDialogShowing) {
            return;
        }
        riskDialogShowing = true;
        // setAutoDismiss(false) keeps the dialog open after the button is pressed;
        // DialogConfirmListener and DialogDismissListener handle the button and the dismissal.
        new DialogHelper.Builder()
                .setBtn1(confirmText)
                .setBtnId1(1)
                .setAutoDismiss(false)
                .setCancelable(true)
                .setMsg(tip)
                .setTitle(mActivity.getString(R.string.mrn_detail_risk_dialog_title))
                .setOnClickListener(new DialogConfirmListener(this))
                .setOnDismissListener(new DialogDismissListener(this))
                .show(this);
    }

    /**
     * 提交投资
     */
    private void submitInvest() {
        if (!NetworkUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            ToastUtils.showToast(mActivity, R.string.err_net_tip);
            return;
        }
        // The amount is read from the popup; -1 counts as no input. The string is then validated
        // by checkAmount.
        String amount = String.valueOf(buyHelper.getAmount());
        if (amount == null || amount.equals("") || buyHelper.getAmount() == -1) {
            ToastUtil.showToast(this.getString(R.string.join_input_amount_tip,
                    getString(R.string.invest_buy)));
            return;
        }
        if (!checkAmount(amount)) {
            return;
        }
        //检测跳出AXN弹框
        if(productCategory.equals("MEMBER") && !selectedProject.second.hasMatchLevel){
            new DialogHelper.Builder()
                    .setBtn1(mActivity.getString(R.string.axn_level_tip))
                    .setBtnId1(1)
                    .setAutoDismiss(true)
                    .setCancelable(false)
                    .setMsg(selectedProject.second.notMatchLevelTips)
                    .setOnClickListener(new DialogFinishListener(this))
                    .show(mActivity);
            return;
        }
        // Created lazily and reused; onDestroy releases it. This activity is passed in as both
        // page and InvestPageCallback, and the next step comes through onAction.
        if (loanQuotaHelper == null) {
            loanQuotaHelper = new MyLoanQuotaRequestHelper(this, this, TAG,
                    loanRequestConfig);

        }
        if (selectedProject == null || selectedProject.second == null) {
            loanQuotaHelper.requestLoanQuota(productType, amount, null);
        } else {
            // When a product is selected, its riskParam and the assessment URL go with the quota
            // request.
            loanQuotaHelper.requestLoanQuota(productType, amount, selectedProject.second.riskParam, assessQuestionUrl);
        }
    }

    private void goToConfirm() {
        // The amount is formatted to two decimals and parsed back into a double, so the confirm
        // page receives a rounded value.
        double doubleAmount = Double.parseDouble(StringUtils.formatTwoDecimals(NumberParser.parseDouble(String
                .valueOf(buyHelper.getAmount()))));
        NormProject project = selectedProject.second;
        InvestConfirmParamBean investConfirmParamBean = new InvestConfirmParamBean();
        investConfirmParamBean.amount = doubleAmount;
        InvestProjectDetail projectDetail = new InvestProjectDetail();
        projectDetail.type = "AXN";
        projectDetail.id = String.valueOf(project.id);
        projectDetail.typeName = project.name;
        projectDetail.remainingAmount = project.remainingAmount;
        projectDetail.minLimitationAmount = project.minBuyAmount;
        // A maxBuyAmount of 0 means no limit in checkAmount and is passed on as -1. The divisor is
        // truncated to int, just as checkAmount does.
        projectDetail.maxLimitationAmount = project.maxBuyAmount == 0 ? -1 : project.maxBuyAmount;
        projectDetail.maxAccumulativeLimitAmount = project.quotaAmount;
        projectDetail.divisorAmount = (int) project.divisorAmount;
        projectDetail.terms = project.term;
        projectDetail.tzdbFlag = hasSpecialFlag(project.extensions);
        investConfirmParamBean.projectDefailtInfo = projectDetail;
        // Started with request code 101; onActivityResult either closes with 1001 or reloads.
        PayConfirmActivity.startWithAgreements(mActivity, investConfirmParamBean, project.agreements,
                101);
    }

    /**
     * 获取当前用户的登录信息
     */
    private UserInfo currentUser() {
        return AccountManager.getInstance().getUserInfo2();
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * 点击立即购买调用的接口
     */
    private View.OnClickListener buyClickListener = new InvestClickListener(this);

    /**
     * 用户输入金额回调
     */
    private AmountInputController.OnAllInvestListener buyCallback = new TrackingCallback(this);

    /**
     * 输入金额回调
     */
    AmountInputController.InputListener buyStateListener = new ProjectLoadCallback(this);

    private boolean isFullAmountAllowed() {
        NormProject project = selectedProject.second;
        // Returns true when the remainder is at or below the minimum buy amount, or else at or
        // below LIMIT_AMOUNT. For example, remaining 150 with minimum 100 gives true, and
        // remaining 500 with minimum 100 gives false.
        return !(project.remainingAmount <= project.minBuyAmount) ? (project.remainingAmount <= LIMIT_AMOUNT) : true;
    }


    /**
     * Unregistered in onDestroy through LocalBroadcastManager.
     */
    BroadcastReceiver refreshReceiver = new LoginStateReceiver(this);

    private void clearLoanCache() {
        AppTipEvents.postTagUpdate(TAG);
    }

    @Override
    public void onAction() {
        // Called through InvestPageCallback once the loan quota step has finished; it opens the
        // payment confirmation.
        goToConfirm();
    }

    /**
     * 网络页面回调
     */
    IBaseViewCallback viewCallback = new ContentViewCallback(this);
}

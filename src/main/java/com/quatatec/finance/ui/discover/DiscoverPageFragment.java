/*
 * Drives the Discover page. It shows either placeholder values for a logged-out user or a
 * FinancialPlanner's points, rewards, friend count and grade, and it launches the related screens
 * when items are tapped. onCreate registers local broadcast receivers for login, logout and
 * token-invalid events, and onDestroy unregisters them. loadPlanner sends one planner request at a
 * time. showPlannerInfo feeds updateGrade, which picks an invest-progress bar or an invite-friends
 * prompt and records that choice in investState, and onClickBtnInvest later reads investState to
 * decide what the shared button does. Most item clicks first check the login state and open
 * LoginActivity when no user is logged in.
 */
package com.quatatec.finance.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PlannerApi;
import com.quatatec.finance.core.api.model.FinancialPlanner;
import com.quatatec.finance.core.signon.SignOnController;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.setting.SettingsConfig;
import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.PageRegistry;
import com.quatatec.finance.ui.TransitionHelper;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.discover.invite.AwardActivity;
import com.quatatec.finance.ui.discover.invite.FriendsActivity;
import com.quatatec.finance.ui.discover.news.NewsActivity;
import com.quatatec.finance.ui.discover.projectforest.ProjectForestActivity;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.goldshop.GoldShopHomeActivity;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

public class DiscoverPageFragment extends XNBaseFragment {

    private static final String TAG = "DiscoverPageFragment";

    @BindView(R.id.d_item_redpackage)
    DiscoverMenuItem dItemRedpackage;

    @BindView(R.id.inviste_allfriend_num)
    TextView invisteAllfriendNum;

    @BindView(R.id.amount_allapraise_value)
    TextView allApraiseValue;

    @BindView(R.id.amount_yesterday_value)
    TextView yerstedAppraiseValue;

    @BindView(R.id.ll_fainancer_logined)
    LinearLayout llLoginState;

    @BindView(R.id.tv_unlogined)
    TextView tvUnloginState;

    @BindView(R.id.iv_grade)
    ImageView ivGrade;

    @BindView(R.id.rl_limit_info)
    RelativeLayout rlLimitInfo;

    @BindView(R.id.tv_grade)
    TextView tvGrade;

    @BindView(R.id.tv_invist_tip)
    TextView tvInvistTip;

    @BindView(R.id.btn_invest)
    TextView btnInvest;

    @BindView(R.id.progress)
    RelativeLayout rlProgress;

    @BindView(R.id.progressbar_investment)
    ProgressBar mInvestProgressBar;

    @BindView(R.id.tv_progress_investment)
    TextView mTvInvestmentProgress;

    @BindView(R.id.img_sign_on)
    ImageView mSignOn;

    @BindView(R.id.discover_point_market)
    DualIconTxtView mPointMarket;

    Context context;

    Handler handler;

    SignOnController signOnController;

    NetworkErrorViewController networkErrorController;

    /**
     * While this is true, loadPlanner returns at once. It is set just before each request is sent.
     */
    boolean isRequesting = false;

    /**
     * For the common grade, an amount owed below 5000 is measured against 5000, and an amount from
     * 5000 up to below 50000 is measured against 50000. From 50000 up, the page asks for invited
     * friends up to maxInviteFriends.
     */
    int maxInviteFriends = 3;
    double largeAmountThreshold = 50000;
    double smallAmountThreshold = 5000;
    /**
     * Passed to AwardActivity when either appraise item is clicked.
     */
    double awardAmount;
    FinancialPlanner planner;

    /**
     * Compared with the request tag in handleLoadError to pick the after-login error path.
     */
    private final String ERR_AFTER_LOGIN_KEY = "ERR_AFTER_LOGIN";
    private final String ERR_OTHER_KEY = "ERR_OTHER";

    private final int STATE_INVEST = 1;
    private final int STATE_INVITE = 2;
    /**
     * Set by showInvestProgress and showInviteProgress, and read by onClickBtnInvest, so the same
     * button either switches module page or starts the invite task.
     */
    private int investState = STATE_INVEST;

    private LoadingDialog loadingDialog;

    /**
     * Holds the fade currently driving the progress bar. While it is null, the next fade gets an
     * extra 400 ms start delay.
     */
    Animation progressAnimation;

    private static DisplayImageOptions displayOptions;

    static {
        // Shared by all instances: the grade image shows the default grade drawable while loading
        // and on failure, and it is cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnFail(R.drawable.ic_default_grade)
                .showImageOnLoading(R.drawable.ic_default_grade)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The arguments are ignored; this builds the same empty fragment as the no-argument
     * constructor.
     */
    public DiscoverPageFragment(Object... args) {
    }

    public DiscoverPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These registrations are paired with the unregister calls in onDestroy. The login action
        // goes to loginReceiver, while logout and token-invalid share logoutReceiver.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(loginReceiver, new IntentFilter("com.quatatec.finance.login"));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quatatec.finance.logout");
        intentFilter.addAction("com.quatatec.finance.tokenInvalid");
        localBroadcastManager.registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Created once per fragment, so createViewCallback returns the same instance on every call.
     */
    IBaseViewCallback viewCallback = new DiscoverViewCallback(this);

    @Override
    public FragmentPresenter createFrame() {
        return new DiscoverPagePresenter(this);
    }

    /** The main screen sends the module page its first show and hide (FragmentCallback). */
    @Override
    public ModulePageCallback createModulePageCallback() {
        return new DefaultFrameCallback();
    }

    /**
     * The listeners are kept in fields so the same instances can be removed later; onDestroy
     * removes pointsListener from signOnController.
     */
    SignOnController.PointsListener pointsListener = new DiscoverAccountListener(this);

    SignOnController.SignOnListener signOnListener = new DiscoverAccountCallback(this);

    BroadcastReceiver loginReceiver = new LoginReceiver(this);

    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    /**
     * Creates one non-cancelable dialog lazily, using the context field, which must be set first.
     * Later calls reuse the dialog and skip show while it is already visible, so dialogs never
     * stack.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, getResources().getString(R.string.xn_loading));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    /**
     * Does nothing when no dialog has been created yet or when it is already hidden.
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Every value becomes "--", the login prompt replaces the logged-in block, and both the
     * sign-on image and the points label in the point-market item are hidden.
     */
    final void showLoggedOutState() {
        dItemRedpackage.setInfoText(String.format(getResources().getString(R.string.item_info_redpackage), "--"));
        tvUnloginState.setVisibility(View.VISIBLE);
        tvUnloginState.setText(getString(R.string.login_immediately));
        llLoginState.setVisibility(View.GONE);
        invisteAllfriendNum.setText("--");
        allApraiseValue.setText("--");
        yerstedAppraiseValue.setText("--");
        tvUnloginState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_default_grade), null, getResources().getDrawable(R.drawable.discover_right_more), null);
        mSignOn.setVisibility(View.GONE);
        mPointMarket.getRightTitleView().setVisibility(View.GONE);
    }

    /**
     * Expects the view fields to be bound, since every line writes to a view. The sign-on block
     * matches updateSignOn, except that the points text here is always written, even when it is
     * zero.
     */
    void showPlannerInfo(FinancialPlanner financialPlanner) {
        mSignOn.setVisibility(View.VISIBLE);
        if (financialPlanner.signFlag) {
            mSignOn.setBackgroundResource(R.drawable.icon_already_sign_on);
            mSignOn.setClickable(false);
        } else {
            mSignOn.setBackgroundResource(R.drawable.icon_sign_on);
            mSignOn.setClickable(true);
        }
        String pointText = String.format(getResources().getString(R.string.sign_on_market_point), financialPlanner.myPoints);
        mPointMarket.getRightTitleView(0).setText(pointText);

        llLoginState.setVisibility(View.VISIBLE);
        tvUnloginState.setVisibility(View.GONE);

        yerstedAppraiseValue.setText(FormatUtils.formatShortDecimal(financialPlanner.yesterdayReward));
        dItemRedpackage.setInfoText(String.format(getResources().getString(R.string.item_info_redpackage),
                new Object[]{FormatUtils.formatCurrency(true, financialPlanner.shareBonus)}));
        invisteAllfriendNum.setText(String.valueOf(financialPlanner.friendCount) + "人");
        allApraiseValue.setText(FormatUtils.formatShortDecimal(financialPlanner.totalReward));

        ImageLoader.getInstance().displayImage(financialPlanner.gradeImg, ivGrade, displayOptions);

        // The grade section is filled last, after the text fields are set.
        updateGrade(financialPlanner.shouldAmount, financialPlanner.investFriendsCount,
                financialPlanner.grade);
    }

    // Fades the progress bar in, reposting itself until the alpha animation has finished.
    void animateInvestProgress(boolean isCreated, int percent) {
        // Skips all work once the activity is gone or finishing, which also ends the repost loop.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A true flag starts a new 400 ms fade from alpha 0 to 1. A false flag keeps sampling
            // the fade already stored.
            if (isCreated) {
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(400);
                alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                alphaAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                if (progressAnimation == null) {
                    alphaAnimation.setStartOffset(400);
                }
                progressAnimation = alphaAnimation;
            }
            Transformation transformation = new Transformation();
            // Samples the fade at the current time. For example, percent 60 at alpha 0.5 gives
            // progress 30, so the bar grows from 0 up to the target as the fade runs.
            progressAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
            float alpha = transformation.getAlpha();
            int progress = (int) (percent * alpha);
            mInvestProgressBar.setProgress(progress);
            // Posts further updates only while the fade is unfinished, so the bar stops at exactly
            // the target percent.
            if (alpha < 1.0f) {
                handler.post(new InvestProgressUpdater(this, getActivity(), percent));
            }
        }
    }

    /**
     * The grade is checked against three constants, and any other value leaves the grade views as
     * they were. For the common grade, an amount of 3000 shows tip 3 with "5000" and 60 percent.
     * An amount of 20000 shows tip 2 with "5万" and 40 percent. An amount of 50000 or more switches
     * to the invite prompt.
     */
    private void updateGrade(double shouldAmount, int investFriendsCount, int grade) {
        if (grade == KeyConstants.PlannerGrade.INNER) {
            showInnerGrade();
        } else if (grade == KeyConstants.PlannerGrade.COMMON) {
            tvGrade.setText(getString(R.string.planner_grade_common));
            if (shouldAmount < smallAmountThreshold) {
                showInvestProgress(smallAmountThreshold, getString(R.string.planner_collection_tip3, formatAmount(smallAmountThreshold)), (int) ((shouldAmount / smallAmountThreshold) * 100));
            } else if (smallAmountThreshold <= shouldAmount && shouldAmount < largeAmountThreshold) {
                showInvestProgress(largeAmountThreshold, getString(R.string.planner_collection_tip2, formatAmount(largeAmountThreshold)), (int) ((shouldAmount / largeAmountThreshold) * 100));
            } else {
                showInviteProgress(investFriendsCount);
            }
        } else if (grade == KeyConstants.PlannerGrade.GOLD) {
            showGoldGrade();
        }
    }

    /**
     * The inner grade hides the tip, the button and the progress bar, so the button cannot be
     * pressed and investState is left unchanged.
     */
    private void showInnerGrade() {
        tvGrade.setText(getString(R.string.planner_grade_inner));
        tvInvistTip.setVisibility(View.GONE);
        btnInvest.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
    }

    /**
     * Hides the same views as showInnerGrade; only the grade label differs.
     */
    private void showGoldGrade() {
        tvGrade.setText(getString(R.string.planner_grade_gold));
        tvInvistTip.setVisibility(View.GONE);
        btnInvest.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
    }

    /**
     * The bar is animated through animateInvestProgress instead of being set directly.
     */
    private void showInvestProgress(double shouldAmount, String collectionIpTip, int currentPercent) {
        rlProgress.setVisibility(View.VISIBLE);
        btnInvest.setVisibility(View.VISIBLE);
        tvInvistTip.setVisibility(View.GONE);
        mTvInvestmentProgress.setText(collectionIpTip);
        btnInvest.setText(getString(R.string.invest_immediately));
        // In this state the invest button switches tabs.
        investState = STATE_INVEST;

        animateInvestProgress(true, currentPercent);
    }

    /**
     * rlLimitInfo is hidden first and shown again only when friends are still missing. For
     * example, with 3 required and 1 already invested, the tip shows 2 and the button stays
     * visible. With 3 or more, the tip and the button are both hidden.
     */
    private void showInviteProgress(int investFriendsCount) {
        btnInvest.setVisibility(View.VISIBLE);
        btnInvest.setText(getString(R.string.item_title_allfriend));
        rlLimitInfo.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
        investState = STATE_INVITE;

        if (maxInviteFriends > investFriendsCount) {
            rlLimitInfo.setVisibility(View.VISIBLE);
            tvInvistTip.setVisibility(View.VISIBLE);
            tvInvistTip.setText(getString(R.string.planner_invite_tip, maxInviteFriends - investFriendsCount));
        } else {
            rlLimitInfo.setVisibility(View.GONE);
            tvInvistTip.setVisibility(View.GONE);
            btnInvest.setVisibility(View.GONE);
        }
    }

    /**
     * Amounts below 10000 are truncated to an integer, so 5000.7 gives "5000". Exact multiples of
     * 10000 give whole units, so 50000 gives "5万". Other amounts keep the decimal, so 15000 gives
     * "1.5万".
     */
    private String formatAmount(double amount) {
        if (amount < 10000) {
            return String.valueOf((int) amount);
        } else if (amount % 10000 == 0) {
            return (int) (amount / 10000) + "万";
        } else {
            return amount / 10000 + "万";
        }
    }

    /**
     * Ignored while a request is in flight or the activity is gone. The result is handled by
     * PlannerRequestCallback, which holds this fragment.
     */
    void loadPlanner(String userName) {
        if (getActivity() == null || getActivity().isFinishing() || isRequesting) {
            return;
        }
        isRequesting = true;
        PlannerApi.requestPlanner(getActivity(), userName, new PlannerRequestCallback(this));
    }

    /**
     * A null request tag falls through to the plain error message.
     */
    void handleLoadError(Request request, String showText) {
        // Only the after-login error code puts the container in the logged-in pull-refresh state
        // and ends the refresh. Any other code only shows the message.
        if (request.getRequestTag() != null && request.getRequestTag().equals(ERR_AFTER_LOGIN_KEY)) {
            // Replaces the login prompt with the default-grade text and drops the right arrow
            // drawable that showLoggedOutState sets.
            tvUnloginState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_default_grade), null, null, null);
            tvUnloginState.setText(getString(R.string.planner_grade_default));
            networkErrorController.showErrorTip(showText);
            getViewDelegate().setLoginState(true);
            getViewDelegate().refresh();
            return;
        }
        networkErrorController.showErrorTip(showText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receivers registered in onCreate, through the activity still attached at
        // this point.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(logoutReceiver);
        // networkErrorController is released without a null check, so it must be set before onDestroy runs.
        // signOnController may still be null here.
        networkErrorController.unregister();
        if (signOnController != null) {
            signOnController.removeListener(pointsListener);
        }
    }

    @OnClick(R.id.d_discover_news)
    protected void onclickByNews(View v) {
        NewsActivity.start(getActivity());
        MobclickAgent.onEvent(getActivity(), "discovery_information");
    }

    @OnClick(R.id.d_item_redpackage)
    public void onClickRedpackageItem() {
        // Runs on the TYPE_FIRST executor with no login check here, unlike most other items.
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST)
                .execute(new RedpackageTask(this));
    }

    @OnClick(R.id.d_item_friend)
    public void onClickInvistFriend() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            // The invite task runs on the TYPE_FIRST executor only after the login check has
            // passed.
            TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new InviteFriendTask(this));
        }
    }

    @OnClick(R.id.item_friend_statistics)
    public void onClickFriendStatistics() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            FriendsActivity.launch(getActivity());
        }
    }

    /**
     * Both appraise items open the same award screen, with the current awardAmount.
     */
    @OnClick({R.id.item_appraise_all, R.id.item_appraise_yesterday})
    public void onClickAppraise() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            AwardActivity.start(getActivity(), awardAmount);
        }
    }

    @OnClick(R.id.iv_question)
    public void onClickFinancerRule() {
        // Opens the grade-rule page in WebActivity, whether or not the user is logged in.
        WebActivity.startMe(getActivity(), getResources().getString(R.string.planner_grade_rule), SettingsConfig.PLANNER_GRADE_RULE_URL);
    }

    @OnClick(R.id.d_project_forecast)
    public void onClickForecast() {
        ProjectForestActivity.start(getActivity());
        MobclickAgent.onEvent(getActivity(), "discovery_foreshow");
    }

    @OnClick(R.id.tv_unlogined)
    public void onClickLogin() {
        // Does nothing when a user is already logged in.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        }
    }

    @OnClick(R.id.btn_invest)
    public void onClickBtnInvest() {
        // STATE_INVEST switches to the combined financial module page, and STATE_INVITE runs the
        // invite task in the background.
        if (investState == STATE_INVEST) {
            TransitionHelper.showModulePage(PageRegistry.PAGE_COMBINE_FINANCIAL, true);
        } else if (investState == STATE_INVITE) {
            TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new InvestInviteTask(this));
        }
    }

    @OnClick(R.id.discover_point_market)
    protected void onClickPointMarket() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            GoldShopHomeActivity.start(getActivity());
        }
    }

    @OnClick(R.id.img_sign_on)
    protected void onSignOn() {
        // The image is made non-clickable once signFlag is true, through showPlannerInfo or
        // updateSignOn, so repeat taps after sign-on are not delivered.
        signOnController.signOn();
    }

    /**
     * Unlike showPlannerInfo, a point count of 0 leaves the previous points text in place instead
     * of overwriting it.
     */
    final void updateSignOn(boolean signFlag, int myPoints) {
        mSignOn.setVisibility(View.VISIBLE);
        if (signFlag) {
            mSignOn.setBackgroundResource(R.drawable.icon_already_sign_on);
            mSignOn.setClickable(false);
        } else {
            mSignOn.setBackgroundResource(R.drawable.icon_sign_on);
            mSignOn.setClickable(true);
        }

        if (myPoints != 0) {
            String pointText = String.format(getResources().getString(R.string.sign_on_market_point), myPoints);
            mPointMarket.getRightTitleView(0).setText(pointText);
        }
    }
}

/*
 * Shows one current project's details (rates, earnings per unit, remaining amount, invest button
 * state, activity list and three progress bars) and routes the invest click. setProjectDetail
 * feeds bindDetail and showActivities; a call that arrives before onCreateView is wrapped in a
 * ShowDetailTask and replayed at the end of onCreateView. An invest click leads to login, to a
 * risk-assessment switch query, or straight to CurrentInvestActivity2. The query's answer and the
 * tip config both come back over EventBus on the main thread, and each is accepted only when its
 * tag equals the class's simple name.
 */
package com.quatatec.finance.ui.invest.current;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.CurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes.HttpCall;
import com.quatatec.finance.core.http.event.request.RiskAssessmentSwitchEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.CurrentInvestActivity2;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.CommonButton;

import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentProjectHomeFragment extends BaseFragment {

    /**
     * Passed to ProgressBarGroup as the third rate, so the third bar is driven by this constant
     * and not by the detail data.
     */
    private static final float PROGRESS_RATIO = 0.35f;
    /**
     * Tag put on outgoing events and used to filter incoming ones; it comes from getClass(), so a
     * subclass would carry its own name.
     */
    private final String simpleName = getClass().getSimpleName();
    /**
     * Set true in onCreateView just before the queued tasks run; until then setProjectDetail parks
     * its data in deferredTasks because the views are still null.
     */
    private boolean viewCreated = false;
    private RunnableQueue deferredTasks = new RunnableQueue();
    /**
     * Applies only beans whose tag matches this fragment; bindDetail posts a tag update under the
     * same name through logLifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        if (AppTipEvents.isTagMatch(simpleName, bean)) {
            applyConfig(bean);
        }
    }

    void openCurrentHome() {
        ClickStatistics.recordClick("91063");
        String scheme = getString(R.string.appScheme);
        String host = getString(R.string.appHost);
        try {
            String url = new URI(scheme, null, host, -1, "/FINANCIAL_MODULE", "section", null).toString();
            WebActivity.startMe(mActivity, url + "=CURRENT");
            mActivity.finish();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    com.quatatec.finance.widget.CommonButton activityFlagButton;
    View activityLayout;
    /**
     * bindDetail sets this field and detailInfo to the same object; showRate and showEarnings read
     * detailInfo, and the rest of the class reads this one.
     */
    private CurrentProjectDetailInfo projectDetailInfo;
    private CurrentProjectDetailInfo detailInfo;

    /**
     * Checks in order: the jump flag (opens the same web page as openCurrentHome, with one extra
     * click record), then login (LoginActivity with request code 110), then the user's risk
     * assessment. If the user has none and config supplied an assessment URL, a loading dialog is
     * shown and proccessListResponse handles the switch query's answer. Otherwise the invest page
     * opens with request code 101. A null user info does nothing.
     */
    void onInvestClick(View view) {
        ClickStatistics.recordClick("90003");
        Logger.e(simpleName, "onClickInvest");

        if (projectDetailInfo != null && projectDetailInfo.jumpToNewCurrent) {
            ClickStatistics.recordClick("91040");
            String scheme = getString(R.string.appScheme);
            String host = getString(R.string.appHost);
            try {
                String url = new URI(scheme, null, host, -1, "/FINANCIAL_MODULE", "section", null).toString();
                WebActivity.startMe(mActivity, url+"=CURRENT");
                mActivity.finish();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity(), 110);
            return;
        }

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            if (!userInfo.hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {
                loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
                HttpCall tag = new RiskAssessmentSwitchEvent();
                // proccessListResponse matches on this tag, so it must equal simpleName.
                tag.tag = (simpleName);
                UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(tag));
            } else {
                CurrentInvestActivity2.start(getActivity(), true, null, productId, productType, productName, 101);
            }
        }
    }


    /**
     * Before onCreateView the data is wrapped in a ShowDetailTask; its run calls this method
     * again, which then takes the bind branch.
     */
    public void setProjectDetail(CurrentProjectDetailInfo projectDetailInfo) {
        if (!viewCreated) {
            deferredTasks.enqueue(new ShowDetailTask(this, projectDetailInfo));
        } else {
            bindDetail(projectDetailInfo);
            showActivities(projectDetailInfo);
        }
    }

    /**
     * Joins the activities with a semicolon after each and a newline between them, e.g. [A, B]
     * gives "A;\nB;". A null detail, a null list or an empty list hides the whole block. The flag
     * button falls back to #FF8C00 when no colour is given.
     */
    private void showActivities(CurrentProjectDetailInfo projectDetailInfo) {
        if (null != projectDetailInfo && null != projectDetailInfo.activities && !projectDetailInfo.activities.isEmpty()) {
            activityLayout.setVisibility(View.VISIBLE);
            activityFlagButton.setButtonFillColor(TextUtils.isEmpty(projectDetailInfo.activityColour) ? "#FF8C00" : projectDetailInfo.activityColour);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < projectDetailInfo.activities.size(); i++) {
                sb.append(projectDetailInfo.activities.get(i));
                sb.append(";");
                if (i < projectDetailInfo.activities.size() - 1) {
                    sb.append("\n");
                }
            }
            transInfoTv.setText(sb.toString());
        } else {
            activityLayout.setVisibility(View.GONE);
        }
    }

    TextView annualRateTv;
    TextView earningsPerUnitTv;
    TextView remainingBalanceTv;
    ImageView questionIcon;
    Button investButton;
    LinearLayout progressContainer;
    TextView projectDetailInfoTv;
    TextView projectDesTipTv;
    RelativeLayout topLayout;
    TextView transInfoTv;
    TextView soldOutTipsTv;

    /**
     * Takes Object and casts it, so anything other than a CurrentProjectDetailInfo fails here.
     * Fills the text views, then settles the invest button, progress bars and quit text. The
     * jumpToNewCurrent check runs last, so its label and enabled state override the earlier button
     * logic.
     */
    private void bindDetail(Object obj) {
        logLifecycle();

        projectDetailInfo = (CurrentProjectDetailInfo) obj;
        detailInfo = projectDetailInfo;

        remainingBalanceTv.setText(
                String.format(getString(R.string.detail_remain_amount), FormatUtils.formatCurrency(
                        true, projectDetailInfo.remainingAmount)));
        showRate();
        showEarnings();
        projectDetailInfoTv.setText(getString(R.string.ttn_detail_invest_tip,
                projectDetailInfo.minInvestAmount + "", projectDetailInfo.earningsStartDate, projectDetailInfo.earningsType));
        if (StringUtils.isBlank(projectDetailInfo.ttnTip)) {
            projectDesTipTv.setVisibility(View.INVISIBLE);
            // The tip is kept INVISIBLE rather than GONE and the top layout is pulled up by about
            // 28dp to cover its space. This needs onCreateView to have set topLayoutParams, and
            // the margin is not reset if a later detail has a tip.
            topLayoutParams.setMargins(0, -tipMarginOffset, 0, 0);
        } else {
            projectDesTipTv.setVisibility(View.VISIBLE);
            projectDesTipTv.setText(projectDetailInfo.ttnTip);
        }

        // Amounts are truncated to int before comparing, so 0.5 counts as 0. The button is enabled
        // when maxInvestAmount is at least 1 and, for a logged-in user only, ableBuyAmount is at
        // least 1; a logged-out user sees the login label whatever ableBuyAmount is. Example:
        // logged in, max 1000, ableBuy 0.8 gives a disabled button with the user-full-amount tip.
        if ((int) projectDetailInfo.maxInvestAmount > 0 && !(AccountManager.getInstance().isLogin() && (int) projectDetailInfo.ableBuyAmount <= 0)) {
            if (AccountManager.getInstance().isLogin()) {
                investButton.setText(R.string.current_invest_immediately);
                investButton.setEnabled(true);
            } else {
                investButton.setText(R.string.detail_login_invest);
                investButton.setEnabled(true);
            }
        } else {
            investButton.setEnabled(false);
            if ((int) projectDetailInfo.maxInvestAmount <= 0) {
                investButton.setText(R.string.full_tatus);
            } else {
                investButton.setText(R.string.current_project_user_full_amount_tip);
            }
        }
        // Only the first rate entry is drawn; its two rates become the first two bars and
        // PROGRESS_RATIO the third.
        if (!projectDetailInfo.rateList.isEmpty()) {
            CurrentProjectDetailInfo.RateInfo rateInfo = projectDetailInfo.rateList.get(0);
            progressBarGroup.setProgressRates(rateInfo.ttnRates, rateInfo.mnetaryFundRates, PROGRESS_RATIO);
        }
        String text = projectDetailInfo.ttnQuitText;
        if (!TextUtils.isEmpty(text)) {
            soldOutTipsTv.setText(text);
            soldOutTipsTv.setVisibility(View.VISIBLE);
        } else {
            soldOutTipsTv.setVisibility(View.GONE);
        }
        // When jumping, the button is re-enabled even if the amount checks above disabled it, and
        // onInvestClick then opens the web page instead of investing. Otherwise tapping the quit
        // text opens that page through openCurrentHome.
        if (projectDetailInfo.jumpToNewCurrent) {
            investButton.setText(getString(R.string.current_jump_to_new_current));
            investButton.setEnabled(true);
        } else {
            soldOutTipsTv.setOnClickListener(new OpenHomeClickListener(this));
        }
    }

    /**
     * Posts a tag update under simpleName; processConfig accepts config beans that carry the same
     * tag.
     */
    private void logLifecycle() {
        AppTipEvents.postTagUpdate(simpleName);
    }

    String rateTipsUrl;

    /**
     * Only records the click until processConfig has supplied rateTipsUrl.
     */
    public void onQuestionClick() {
        ClickStatistics.recordClick("90070");
        if (!TextUtils.isEmpty(rateTipsUrl)) {
            WebActivity.startMe(mActivity, rateTipsUrl);
        }
    }

    private String productId;
    private String productType;
    private String productName;
    private LoadingHelper loadingHelper;
    /**
     * This offset and topLayoutParams are set in onCreateView before any queued detail is bound,
     * because bindDetail may set a negative top margin on topLayoutParams.
     */
    private int tipMarginOffset;
    private RelativeLayout.LayoutParams topLayoutParams;
    /**
     * Empty or null until config arrives; while it is, onInvestClick skips the assessment query
     * and opens the invest page directly.
     */
    String assessQuestionUrl;

    private void applyConfig(XNAppTipConfigBean config) {
        assessQuestionUrl = config.assessQuestionUrl;
        rateTipsUrl = config.ddnRateTips;
    }

    /**
     * Uses the two-part text only when both baseRate and addRate are positive, and then shows the
     * question icon, whose click opens rateTipsUrl. Otherwise it shows annualRate alone and hides
     * the icon. Returns early when no detail has been bound.
     */
    private void showRate() {
        if (detailInfo == null) {
            return;
        }
        if (detailInfo.baseRate > 0 && detailInfo.addRate > 0) {
            questionIcon.setVisibility(View.VISIBLE);
            annualRateTv.setText(Html.fromHtml(getString(R.string.detail_add_rate_html,
                    StringUtils.formatTwoDecimals(detailInfo.baseRate), FormatUtils.formatTwoDecimalsFixed(detailInfo.addRate))));
        } else {
            questionIcon.setVisibility(View.GONE);
            annualRateTv.setText(Html.fromHtml(getString(R.string.detail_single_rate_html,
                    StringUtils.formatTwoDecimals(detailInfo.annualRate))));
        }
    }

    /**
     * Uses the same both-positive test as showRate, so the extra earnings per unit appear exactly
     * when the added rate does.
     */
    private void showEarnings() {
        if (detailInfo == null) {
            return;
        }
        if (detailInfo.baseRate > 0 && detailInfo.addRate > 0) {
            earningsPerUnitTv.setText(Html.fromHtml(getString(R.string.current_invest_tv_min_invest_extra,
                    FormatUtils.formatFourDecimals(detailInfo.earningsPerUnit),
                    FormatUtils.formatFourDecimals(detailInfo.extraEarningsPerUnit))));
        } else {
            earningsPerUnitTv.setText(Html.fromHtml(getString(R.string.current_invest_tv_min_invest2,
                    FormatUtils.formatFourDecimals(detailInfo.earningsPerUnit))));
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Both clickable views share one ProjectClickListener, which picks the handler by view id.
     */
    private void initViews(View v) {
        activityLayout = v.findViewById(R.id.ll_activity);
        soldOutTipsTv = (TextView) v.findViewById(R.id.sold_out_tips_tv);
        transInfoTv = (TextView) v.findViewById(R.id.project_trans_info);
        activityFlagButton = (com.quatatec.finance.widget.CommonButton) v.findViewById(R.id.act_img_flag);
        topLayout = (RelativeLayout) v.findViewById(R.id.rl_top);
        projectDetailInfoTv = (TextView) v.findViewById(R.id.project_detail_info);
        investButton = ((android.widget.Button) v.findViewById(R.id.btn_invest));
        progressContainer = ((LinearLayout) v.findViewById(R.id.view_progress));
        projectDesTipTv = ((TextView) v.findViewById(R.id.tv_project_des_tip));
        earningsPerUnitTv = ((TextView) v.findViewById(R.id.tv_earnings_per_unit));
        questionIcon = ((ImageView) v.findViewById(R.id.iv_question));
        annualRateTv = ((android.widget.TextView) v.findViewById(R.id.tv_annual_rate));
        remainingBalanceTv = ((TextView) v.findViewById(R.id.tv_remaining_balance));

        investButton.setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
    }

    /**
     * Created along with the fragment, before any view exists, since it only holds a reference to
     * the fragment.
     */
    private View.OnClickListener clickListener = new ProjectClickListener(this);

    /**
     * Product id, type and name come from the hosting activity's intent and are passed to
     * CurrentInvestActivity2 on invest. The order matters: the progress bars, the offset and the
     * layout params must exist, and viewCreated must be true, before deferredTasks.runAll replays
     * queued details; otherwise bindDetail would hit null fields or queue again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingHelper = new LoadingHelper();
        registerEventBus();
        Intent intent = getActivity().getIntent();

        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");

        // Inflated without a parent, so the root element's own layout params from the XML are not
        // applied.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.activity_current_project_home, null);
        initViews(viewGroup);

        progressBarGroup = new ProgressBarGroup(getActivity());
        progressBarGroup.inflateProgressBars(progressContainer);
        tipMarginOffset = DisplayUtils.dp2pxWithContext(getActivity().getApplicationContext(), 28.0F);
        topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        viewCreated = true;
        deferredTasks.runAll();
        return viewGroup;
    }

    private ProgressBarGroup progressBarGroup;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipMarginOffset = DisplayUtils.dp2pxWithContext(getActivity().getApplicationContext(), 28.0F);
        topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(final RiskAssessmentSwitchEvent event) {
        if (!simpleName.equals(event.tag)) {
            Logger.d(simpleName, "消息误入responseEvent.tag:" + event.tag);
            return;
        }
        loadingHelper.dismissDialog();
        String warning = CommonUtils.getFormattedText(mActivity, event.state, event.result);
        if (!TextUtils.isEmpty(warning)) {
            ToastUtil.showToast(warning);
            return;
        }
        Response<RiskAssessmentSwitchBean> response = (Response<RiskAssessmentSwitchBean>) event.result;
        if (response.data.open) {
            AssessWebActivity.start(mActivity, null, assessQuestionUrl);
        } else {
            CurrentInvestActivity2.start(getActivity(), true, null, productId, productType, productName, 101);
        }
    }
}

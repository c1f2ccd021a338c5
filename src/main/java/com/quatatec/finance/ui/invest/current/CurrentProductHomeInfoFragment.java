/*
 * Top page of the current product screen. It shows the remaining amount, annual rate, earnings per
 * unit, invest terms, an optional tip, rate bars and an invest button whose text and enabled state
 * depend on capacity and login. The host activity calls showProjectDetail, which renders at once
 * or queues the render until onViewCreated has bound the views. An invest click leads to login, to
 * a risk assessment switch query or to the invest screen; the query's answer returns as a
 * RiskAssessSwitchEvent filtered by logTag, and the assessment URL it needs arrives separately
 * through processConfig. Login and invest screens are started with the activity as caller, so
 * their results reach the host's onActivityResult.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.CurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.CurrentProjectInvestActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentProductHomeInfoFragment extends BaseFragment {
    private CurrentProjectDetailInfo projectDetail;
    /**
     * Used as the tag for the risk assessment query, the config events and the tip update, so this
     * fragment reacts only to answers meant for it.
     */
    private final String logTag = getClass().getSimpleName();
    private String productId;
    private String productType;
    private String productName;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_remaining_balance)
    TextView mTvRemainingBalance;
    @BindView(R.id.tv_annual_rate)
    TextView mTvAnnunalRate;
    @BindView(R.id.tv_earnings_per_unit)
    TextView mTvEarningPerUnit;
    @BindView(R.id.view_progress)
    LinearLayout mViewProgress;
    @BindView(R.id.project_detail_info)
    TextView mInvestTip;
    @BindView(R.id.btn_invest)
    Button mBtnSubmit;
    @BindView(R.id.tv_project_des_tip)
    TextView mTvProjectDesTip;
    private CurrentProjectProgressUIHelper progressHelper;
    private LoadingHelper loadingHelper;
    /**
     * 28dp in pixels, computed in onViewCreated and used as a negative top margin when the tip
     * line is hidden.
     */
    private int marginOffset;
    private RelativeLayout.LayoutParams topLayoutParams;
    private static final float PROGRESS_RATIO = 0.35f;

    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingHelper = new LoadingHelper();
        registerEventBus();

        // Arguments come from the host activity's intent, under the same extra keys that
        // CurrentProductHomeActivity's start helpers write.
        Intent intent = getActivity().getIntent();
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_current_project_home, null);
        ButterKnife.bind(this, view);

        progressHelper = new CurrentProjectProgressUIHelper(getActivity());
        // The bars are inflated into mViewProgress here, so progressHelper is ready for any later
        // render.
        progressHelper.inflateProgressBars(mViewProgress);

        return view;
    }
    
    private boolean viewCreated = false;
    
    // holds detail updates that arrive before the views exist
    private RunnableQueue deferredQueue = new RunnableQueue();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        marginOffset = DisplayUtils.dp2pxWithContext(getActivity().getApplicationContext(), 28.0f);
        // Cached once; renderProjectDetail changes its margins directly.
        topLayoutParams = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();

        viewCreated = true;
        // The flag is set before the queue is drained, so a detail arriving after this point
        // renders directly instead of joining a queue that has already been emptied.
        deferredQueue.runAll();
    }

    public void showProjectDetail(final CurrentProjectDetailInfo projectDetailInfo) {
        // The activity may deliver a detail before onViewCreated has run; rendering then would
        // touch unbound views.
        if(!viewCreated) {
            deferredQueue.enqueue(new Runnable() {
                @Override
                public void run() {
                    renderProjectDetail(projectDetailInfo);
                }
            });
        } else {
            renderProjectDetail(projectDetailInfo);
        }
    }
    
    private void renderProjectDetail(Object instanceInfo) {
        dismissLoading();
        CurrentProjectDetailInfo info = (CurrentProjectDetailInfo) instanceInfo;
        projectDetail = info;
        // The remaining amount is formatted as currency, the annual rate to two decimals and the
        // earnings per unit to four; the latter two go inside HTML string resources.
        mTvRemainingBalance.setText(String.format(getString(R.string.detail_remain_amount), FormatUtils.formatCurrency(true, info.remainingAmount)));
        mTvAnnunalRate.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, StringUtils.formatTwoDecimals(info.annualRate))));
        mTvEarningPerUnit.setText(Html.fromHtml(getString(R.string.current_invest_tv_min_invest2, FormatUtils.formatFourDecimals(info.earningsPerUnit))));
        mInvestTip.setText(getString(R.string.ttn_detail_invest_tip, info.minInvestAmount, info.earningsStartDate, info.earningsType));
        // A blank tip hides its line with INVISIBLE, which keeps its space, and pulls the top
        // block up by marginOffset to close the gap.
        if (StringUtils.isBlank(info.ttnTip)) {
            mTvProjectDesTip.setVisibility(View.INVISIBLE);
            topLayoutParams.setMargins(0, -marginOffset, 0, 0);
        } else {
            mTvProjectDesTip.setVisibility(View.VISIBLE);
            mTvProjectDesTip.setText(info.ttnTip);
        }
       // Amounts are truncated to int before comparing, so a maxInvestAmount of 0.5 counts as 0
       // and the product shows as full. The per-user limit ableBuyAmount is checked only for a
       // logged-in user; guests see the login text whenever the product itself has room.
       if((int)info.maxInvestAmount <= 0 || (AccountManager.getInstance().isLogin() && (int)info.ableBuyAmount <= 0)){
           mBtnSubmit.setEnabled(false);
           // A full product takes priority over the user's own limit when choosing the label.
           if((int)info.maxInvestAmount <= 0) {
               mBtnSubmit.setText(R.string.full_tatus);
           } else {
               mBtnSubmit.setText(R.string.current_project_user_full_amount_tip);
           }
       }else{
           if(AccountManager.getInstance().isLogin()){
               mBtnSubmit.setText(R.string.current_invest_immediately);
               mBtnSubmit.setEnabled(true);
           }else{
               mBtnSubmit.setText(R.string.detail_login_invest);
               mBtnSubmit.setEnabled(true);
           }
       }

        // Only the first rate entry is drawn; the third bar gets a fixed 0.35, which the helper
        // shows as 35 percent. rateList must be non-null here.
        if (!info.rateList.isEmpty()) {
            CurrentProjectDetailInfo.RateInfo axnAndHbjjs = info.rateList.get(0);
            progressHelper.setProgress(axnAndHbjjs.ttnRates, axnAndHbjjs.mnetaryFundRates, 0.35f);
        }
    }

    @OnClick(R.id.btn_invest)
    void onClickInvest(View view) {
        ClickStatistics.recordClick("90003");
        Logger.e(logTag, "onClickInvest");
        // Guests go to login with request code 110, which the host activity uses to reload after a
        // successful login.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity(), 110);
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            // With no cached user info the click does nothing.
            if (userInfo != null) {
                // The switch query runs only when the user has no assessment on record and an
                // assessment URL has arrived through processConfig; otherwise the invest screen
                // opens directly with request code 101.
                if (!userInfo.hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {
                    loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
                    // The event is tagged with logTag so that proccessListResponse can ignore
                    // switch answers requested elsewhere.
                    ListRefreshEvents.RiskAssessEventBase event = new MessageEvent.RiskAssessSwitchEvent();
                    event.tag = logTag;
                    UserApi.queryRiskAssessmentSwitch(new EventCallback(event));
                } else {
                    CurrentProjectInvestActivity.start(getActivity(), true, null, productId, productType, productName, 101);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RiskAssessSwitchEvent response) {
        // Other subscribers to the same event type may have made the request; those answers are
        // logged and skipped without touching this fragment's dialog.
        if (!logTag.equals(response.tag)) {
            Logger.d(logTag, "消息误入responseEvent.tag:" + response.tag);
            return;
        }

        // The dialog opened in onClickInvest is closed before any branch, including the error
        // toast.
        loadingHelper.dismissDialog();
        String errMsg = ErrorMessageUtils.getErrorMessage(mActivity, response.state, response.result);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
            return;
        } else {
            Response resp = (Response) response.result;
            RiskAssessmentSwitchBean bean = (RiskAssessmentSwitchBean) resp.data;
            // An open switch sends the user to the assessment page instead of investing; a closed
            // one continues to the invest screen, as for a user who is already assessed.
            if (bean.open) {
                AssessWebActivity.start(mActivity, null, assessQuestionUrl);
            } else {
                CurrentProjectInvestActivity.start(getActivity(), true, null, productId, productType, productName, 101);
            }
        }
    }


    private void dismissLoading() {
        AppTipEvents.postTagUpdate(logTag);
    }

    private void setAssessUrl(XNAppTipConfigBean bean) {
        assessQuestionUrl = bean.assessQuestionUrl;
    }

    /**
     * Null until a config event with a matching tag arrives; while it is empty, the invest click
     * skips the risk assessment check.
     */
    String assessQuestionUrl;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        // Config events for other tags are ignored.
        if (AppTipEvents.isTagMatch(logTag, bean)) setAssessUrl(bean);
    }
}

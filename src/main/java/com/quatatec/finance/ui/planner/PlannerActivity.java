package com.quatatec.finance.ui.planner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserRewardApi;
import com.quatatec.finance.core.api.model.FinancialPlanner;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.PageRegistry;
import com.quatatec.finance.ui.TransitionHelper;
import com.quatatec.finance.ui.discover.invite.AwardActivity;
import com.quatatec.finance.ui.discover.invite.FriendsActivity;
import com.quatatec.finance.ui.discover.invite.InviteContactActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 理财师: the planner's yesterday and total rewards, friend count and QR code, with the rule page
 * behind the title's right text and an invite button at the bottom. The views are found by
 * PlannerContentCallback; the data comes from UserRewardApi.queryFinancialPlanner as a BankCall40
 * event. A login broadcast reloads the page, a logout or invalid token stops the refresh.
 */
public class PlannerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PlannerActivity.class.getSimpleName();

    Button inviteButton;
    TextView yesterdayAmountView;
    TextView allAppraiseAmountView;
    DualIconTxtView myContactsView;
    ImageView qrCodeView;
    LinearLayout investWarningView;
    TextView myQrCodeView;
    RelativeLayout contentLayout;
    String ruleUrl;

    private FinancialPlanner planner;
    private boolean requesting;

    private IBaseViewCallback viewCallback = new PlannerContentCallback(this);
    private BroadcastReceiver refreshReceiver = new RefreshBroadcastReceiver(this);
    private BroadcastReceiver stopRefreshReceiver = new StopRefreshBroadcastReceiver(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PlannerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.planner_grade_title);
        setTitleBarTextRes(R.string.planner_grade_rule);
        setRightClickListener(new RuleButtonListener(this));
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(refreshReceiver, new IntentFilter("com.quatatec.finance.login"));
        IntentFilter stopFilter = new IntentFilter();
        stopFilter.addAction("com.quatatec.finance.logout");
        stopFilter.addAction("com.quatatec.finance.tokenInvalid");
        manager.registerReceiver(stopRefreshReceiver, stopFilter);
        refreshData();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(refreshReceiver);
        manager.unregisterReceiver(stopRefreshReceiver);
        super.onDestroy();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Asks for the planner data once at a time; the reply arrives in handleFinancialPlannerData.
     */
    final void refreshData() {
        if (requesting || isFinishing()) {
            return;
        }
        requesting = true;
        UserRewardApi.queryFinancialPlanner(AccountManager.getInstance().getUserName(),
                new ResponseEventDispatcher(new BankCardEvents.BankCall40()));
    }

    final void onStopRefresh() {
        requesting = false;
        getBaseViewContainer().refresh();
    }

    /**
     * Shows the rewards of the last answer, "--" before any answer.
     */
    final void showAmounts() {
        if (planner == null) {
            yesterdayAmountView.setText("--");
            allAppraiseAmountView.setText("--");
            return;
        }
        yesterdayAmountView.setText(FormatUtils.formatShortDecimal(planner.yesterdayReward));
        allAppraiseAmountView.setText(FormatUtils.formatShortDecimal(planner.totalReward));
    }

    /**
     * Shows the friend count and the QR code of the last answer.
     */
    final void showFriends() {
        if (planner == null) {
            myContactsView.getRightSubTitleView().setText("--");
            return;
        }
        myContactsView.getRightSubTitleView().setText(
                getString(R.string.planner_grade_friend_count, planner.friendCount));
        if (!TextUtils.isEmpty(planner.qrCodeUrl)) {
            ImageLoader.getInstance().displayImage(planner.qrCodeUrl, qrCodeView);
            myQrCodeView.setVisibility(View.VISIBLE);
        } else {
            myQrCodeView.setVisibility(View.GONE);
        }
        investWarningView.setVisibility(planner.investLink ? View.GONE : View.VISIBLE);
    }

    final void onInviteClick() {
        InviteContactActivity.launch(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_amount_yesterday || id == R.id.ll_amount_allapraise) {
            AwardActivity.start(this, planner == null ? 0 : planner.totalReward);
        } else if (id == R.id.my_contacts) {
            FriendsActivity.launch(this);
        } else if (id == R.id.textview_invest_rightnow) {
            // The financial tab is shown first, then told to open its net loan page.
            TransitionHelper.showModulePage(PageRegistry.PAGE_COMBINE_FINANCIAL, true);
            contentLayout.post(new CombineTabSettingTask(this));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFinancialPlannerData(BankCardEvents.BankCall40 event) {
        requesting = false;
        getBaseViewContainer().refresh();
        if (event.request.isFinished()) {
            return;
        }
        String errMsg = CommonUtils.getFormattedText(this, event.state, event.result);
        if (!TextUtils.isEmpty(errMsg)) {
            if (planner == null) {
                getBaseViewContainer().showError(errMsg);
            } else {
                ToastUtil.showToast(errMsg);
            }
            return;
        }
        planner = (FinancialPlanner) ((Response) event.result).data;
        if (planner == null) {
            return;
        }
        ruleUrl = planner.ruleUrl;
        contentLayout.setVisibility(planner.financierSwitch ? View.VISIBLE : View.GONE);
        getBaseViewContainer().showContent();
        showAmounts();
        showFriends();
    }

    /**
     * A config tagged for this page asks for a reload, so the page follows the latest settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(TAG, config)) {
            refreshData();
        }
    }
}

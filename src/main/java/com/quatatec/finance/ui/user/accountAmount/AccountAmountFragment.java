/*
 * Shows the user's earnings summary: a total label, four category labels with coloured dots, and a
 * pie chart. requestAccountData sends a user-account request whose EventCallback carries a
 * UserAccountResponseEvent. EventBus delivers that event on the main thread to
 * proccessListResponse. It ends any refresh, then either shows the error or shows the content and
 * posts an AccountResponseRunnable holding this fragment and the response. setupChart,
 * setRoundColors, showAmounts and updatePieChart are package-level, so the view callback, frame
 * and runnable classes that are handed this fragment can drive rendering.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccount;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.account.AmountChartHelper;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.ColorUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产汇总
 */

public class AccountAmountFragment extends BaseFragment {
    /**
     * Simple class name, passed to AppTipEvents as the key for tip config matching.
     */
    final String tag = getClass().getSimpleName();

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public AccountAmountFragment() {
    }

    public static AccountAmountFragment newInstance() {
        return new AccountAmountFragment();
    }

    @BindView(R.id.AAIF_Tv_Total)
    TextView dAllAmount;
    @BindView(R.id.aaa_pie_chart)
    PieChart mChart;
    @BindView(R.id.amount_income_receive_round)
    ImageView mAmountIncomeReceiveRound;
    @BindView(R.id.amount_income_will_round)
    ImageView mAmountIncomeWillRound;
    @BindView(R.id.amount_income_friend_round)
    ImageView mAmountIncomeFriendRound;
    @BindView(R.id.amount_income_game_round)
    ImageView mAmountIncomeGameRound;
    @BindView(R.id.amount_rl_income_receive)
    TextView mDitReceive;
    @BindView(R.id.amount_rl_income_will)
    TextView mDitWill;
    @BindView(R.id.amount_rl_income_friend)
    TextView mDitFriend;
    @BindView(R.id.amount_rl_income_game)
    TextView mDitGame;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Built once with this fragment at field initialisation, so every createViewCallback call
     * returns the same instance.
     */
    IBaseViewCallback viewCallback = new AccountAmountViewCallback(this);

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(tag, config)) {
            return;
        }
    }

    /**
     * Styling is delegated to AmountChartHelper with the same 80 that the list page passes for its
     * chart, so both charts are set up alike.
     */
    final void setupChart() {
        AmountChartHelper.setupPieChart(mChart, 80);
    }

    /**
     * The lookup runs inside the given view, so v must contain tv_property_description; otherwise
     * findViewById returns null and setVisibility throws.
     */
    private void hideDescriptionView(View v) {
        v.findViewById(R.id.tv_property_description).setVisibility(View.GONE);
    }

    /**
     * Each dot gets the same colour resource as its pie slice in updatePieChart, so the dots serve
     * as the chart legend: receive for due earnings, will for collection earnings, friend for fp
     * earnings and game for activity rewards.
     */
    final void setRoundColors() {
        ColorUtils.setBackgroundTint(mAmountIncomeReceiveRound, getResources().getColor(R.color.amount_income_receive));
        ColorUtils.setBackgroundTint(mAmountIncomeWillRound, getResources().getColor(R.color.amount_income_will));
        ColorUtils.setBackgroundTint(mAmountIncomeFriendRound, getResources().getColor(R.color.amount_income_friend));
        ColorUtils.setBackgroundTint(mAmountIncomeGameRound, getResources().getColor(R.color.amount_income_game));
    }

    /**
     * 显示收入明细
     *
     * @param account 账户
     */
    final void showAmounts(UserAccount account) {
        // Every amount uses FormatUtils.formatCurrency with the same flag plus the yuan suffix, so all
        // five labels share one format.
        dAllAmount.setText(FormatUtils.formatCurrency(true, account.totalEarningsAmount) + getString(R.string.yuan));
        // Labels map to fields by suffix: friend shows fpEarningAmount, game shows
        // actRewardsAmount, receive shows dueEarningsAmount and will shows
        // collectionEarningsAmount. Unlike updatePieChart, this method does not check account for
        // null.
        mDitFriend.setText(FormatUtils.formatCurrency(true, account.fpEarningAmount) + getString(R.string.yuan));
        mDitGame.setText(FormatUtils.formatCurrency(true, account.actRewardsAmount) + getString(R.string.yuan));
        mDitReceive.setText(FormatUtils.formatCurrency(true, account.dueEarningsAmount) + getString(R.string.yuan));
        mDitWill.setText(FormatUtils.formatCurrency(true, account.collectionEarningsAmount) + getString(R.string.yuan));
    }

    /**
     * 获取资产
     */
    final void requestAccountData() {
        // Nothing is returned here; the result arrives later through EventBus as a
        // UserAccountResponseEvent and is handled in proccessListResponse.
        InvestApi.requestUserAccount(new EventCallback(new MessageEvent.UserAccountResponseEvent()));
    }

    /**
     * 更新扇形图
     *
     * @param account 帐户
     */
    final void updatePieChart(UserAccount account) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> pieXValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // A null account leaves the chart as it was.
        if (account != null) {
            // 总收入为0
            if (account.totalEarningsAmount <= 0) {
                // With no earnings, a single 100-value slice in the amount_zero colour fills the
                // whole circle, so the chart never renders empty.
                entries.add(new PieEntry(100, 0));
                colors.add(getResources().getColor(R.color.amount_zero));
                AmountChartHelper.fillPieChart(mChart, entries, pieXValues, colors);
            } else {
                // Slices and colours are added in the same order, so index i of entries pairs with
                // index i of colors. For example, due 30, collection 50, fp 20 and rewards 0 give
                // slices 30/50/20/0, and the zero slice is still added. pieXValues stays empty, so
                // the slices carry no labels.
                entries.add(new PieEntry((float) account.dueEarningsAmount));
                entries.add(new PieEntry((float) account.collectionEarningsAmount));
                entries.add(new PieEntry((float) account.fpEarningAmount));
                entries.add(new PieEntry((float) account.actRewardsAmount));
                colors.add(getResources().getColor(R.color.amount_income_receive));
                colors.add(getResources().getColor(R.color.amount_income_will));
                colors.add(getResources().getColor(R.color.amount_income_friend));
                colors.add(getResources().getColor(R.color.amount_income_game));
                AmountChartHelper.fillPieChart(mChart, entries, pieXValues, colors);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.UserAccountResponseEvent event) {
        // Any pull refresh is ended first, on both the error path and the success path.
        getViewDelegate().refresh();
        // A non-empty message means the request failed, whether from the state or the result.
        String errorMsg = ErrorMessageUtils.getErrorMessage(getActivity(), event.state, event.result);
        if (!TextUtils.isEmpty(errorMsg)) {
            getViewDelegate().showError(errorMsg);
        } else {
            // This unchecked cast relies on a successful event carrying a Response of UserAccount.
            Response<UserAccount> response = (Response<UserAccount>) event.result;

            getViewDelegate().showContent();
            // Posting to the root view defers rendering until after showContent has laid the
            // view out.
            getViewDelegate().getRootView().post(new AccountResponseRunnable(this, response));
        }
    }

    @Override
    public FragmentPresenter createFrame() {
        // A new AccountAmountFrameCallback wrapping this fragment is created on each call.
        return new AccountAmountFrameCallback(this);
    }
}

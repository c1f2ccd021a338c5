/*
 * Drives the account tab: it shows a logged-in user's assets, earnings, grade and name, or a
 * logged-out prompt, and routes taps to other screens, with many handlers sending to the login
 * screen when no session exists. Data arrives asynchronously: API calls return results as EventBus
 * events that the @Subscribe methods handle on the main thread, while local broadcasts, an
 * account-manager listener and a message-prompt listener feed the same view updates. onInfoLoaded
 * is the hub: it rebuilds the static, id-ordered map of grid items, rebinds the grid, and then
 * fills or resets the views. bindViews must run before any update, since every view field, the
 * adapter and the error-view controller are assigned there. onCreate registers the receivers and
 * listeners, and onDestroy removes them along with the prompt listener.
 */
package com.quatatec.finance.ui.user;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.api.model.ImageData;
import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SuffixBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.api.model.home.AccountItem;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.awards.AwardsActivity;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.fund.mydetail.FundHomeActivity;
import com.quatatec.finance.ui.home.TitleBarController;
import com.quatatec.finance.ui.home.adapter.AccountItemAdapter;
import com.quatatec.finance.ui.ordercash.OrderCashActivity;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.ui.pay.RechargeBankActivity;
import com.quatatec.finance.ui.pay.WithdrawActivity;
import com.quatatec.finance.ui.planner.PlannerActivity;
import com.quatatec.finance.ui.user.account.AccountDetailActivity;
import com.quatatec.finance.ui.user.account2.AccountSettingActivity;
import com.quatatec.finance.ui.user.account2.VipBookActivity;
import com.quatatec.finance.ui.user.coupon.CouponContainerActivity;
import com.quatatec.finance.ui.user.fundrecord.FundsRecordActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.message.MessageCenterActivity;
import com.quatatec.finance.ui.user.repayment.RepaymentActivity;
import com.quatatec.finance.ui.user.invest.UserCurrentProjectActivity;
import com.quatatec.finance.ui.user.transfer.CurrentProductDetailPage;
import com.quatatec.finance.ui.user.transfer.EarningsDetailActivity;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.CustomerGroupLoader;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FloatImageController;
import com.quatatec.finance.utils.FloatingViewProvider;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.OverlayManager;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.RunningTextView;
import com.quatatec.finance.widget.XNGridView;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountPageFragment extends BaseFragment {
    static final String TAG = AccountPageFragment.class.getSimpleName();

    /**
     * VALUE_TWO is the third argument passed to the earnings detail page in onEarningsClick.
     */
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    /**
     * Delay in milliseconds before the REFRESH_MSG_WHAT message scheduled in onCreate reaches the
     * handler: 540000 ms is nine minutes.
     */
    private static final long REFRESH_DELAY = 540000L;
    private static final int REFRESH_MSG_WHAT = 111;

    /**
     * Written in DecimalFormat pattern syntax: grouping separators and exactly two decimals, so
     * under that syntax 1234567.5 reads 1,234,567.50 and 0 reads 0.00.
     */
    private static final String AMOUNT_FORMAT = "###,###,##0.00";
    /**
     * Element key matched case-insensitively in setCouponNumbers, and also sent when a coupon tap
     * is reported.
     */
    private static final String COUPON_ELEMENT = "MY_ACCOUNT_COUPON";
    private static final String CURRENT_PRODUCT_TYPE = "CURRENT2";

    /**
     * 净值金额数据id
     */
    private static final int ITEM_NET_LOAN = 0x00002000;


    /**
     * 活期金额数据id
     */
    private static final int ITEM_CURRENT = 0x00002002;

    /**
     * 基金余额数据id
     */
    private static final int ITEM_FUND = 0x00002004;

    /**
     * 更多数据id
     */
    private static final int ITEM_MORE = 0x00002005;

    /**
     * Static, so every instance shares it and it outlives fragment recreation. As a TreeMap it
     * iterates in ascending key order, so the grid always reads net loan (0x2000), current
     * (0x2002), fund (0x2004), more (0x2005), whatever the insertion order. Putting an id that
     * already exists replaces the old item.
     */
    private static final TreeMap<Integer, AccountItem> accountItems = new TreeMap<>();

    CommonPrefs tipHelper;

    View contentView;
    View moneyLayout;
    ImageView moneyIcon;
    CheckBox hideAmountCheckBox;
    RunningTextView totalAmountView;
    RunningTextView accumulatedEarningsView;
    RunningTextView accumulativeTotalEarnView;
    RunningTextView xnProductBalanceView;
    RunningTextView xnFixBalanceView;
    LinearLayout totalAssetsLayout;
    LinearLayout earningsLinearLayout;
    private View earningsLayout;
    TextView registerAwardView;
    TextView yuanView;

    TextView gradeNameView;
    private View gradeLayout;
    private View vipView2;
    private View vipLineView;
    private View realizationView;
    private View realizationLineView;
    private DualIconTxtView discountsView;
    XNGridView gradeGridView;
    private TextView userNameView;
    ImageView msgIcon;
    ImageView msgDotIcon;

    LinearLayout logoutWarningLayout;
    TextView logoutWarningText;
    Button loginRegisterButton;

    Dialog promptDialog;
    Dialog confirmDialog;

    UserInfo userInfo;
    /**
     * Last coupon suffix taken from the suffix response; null or empty means there is no coupon
     * count to report.
     */
    private String couponCode;

    OverlayManager progressHelper;
    FloatImageController bannerLoader;
    private FloatImageController.FloatViewStyle bannerParams;

    /**
     * Stops overlapping banner requests: set before the request goes out and cleared when the
     * BankCall02 event arrives, whether it carries data or an error.
     */
    private boolean earningsRequesting;

    private AccountItemAdapter accountAdapter;
    private NetworkErrorViewController presenter;

    /**
     * Loaded in onInfoLoaded; showPlaceholderText picks one of them at random to stand in for the
     * total amount.
     */
    private String[] assetAliases;
    /**
     * Index of the alias now shown in place of the total, or -1 when none is chosen. Repeated
     * placeholder calls keep showing the same alias until updateAmounts draws real amounts and
     * resets it.
     */
    private int placeholderIndex = -1;
    boolean hasLoaded;
    /**
     * Set by refreshAccountInfoOnce and requestSuffixOnce, so each request goes out only while its
     * flag is still false.
     */
    boolean balanceRequested = false;
    boolean suffixRequested = false;

    private Random random = new Random();

    /**
     * Created on the first app-tip tap, reused after that, and stopped in onDestroy if it exists.
     */
    private CustomerGroupLoader refreshTimer;

    /**
     * Queue for the delayed refresh message and for the tasks posted by the prompt callback and
     * the event handlers; onDestroy removes only the REFRESH_MSG_WHAT message.
     */
    public Handler handler = new AccountRefreshHandler(this);

    private AccountManager.UserInfoListener userListener = new UserInfoListener(this);

    private IBaseViewCallback baseViewCallback = new AccountViewCallback(this);

    private MsgPromptManager.MsgPromptListener promptCallback = new PromptCallback(this);

    /**
     * Holds the fragment weakly, so registration with the MsgPromptManager instance does not keep
     * a destroyed fragment alive. If the fragment is gone or its activity is finishing, the prompt
     * is dropped; otherwise the work is posted to the fragment's handler.
     */
    static class PromptCallback implements MsgPromptManager.MsgPromptListener {
        private WeakReference<AccountPageFragment> fragmentRef;

        public PromptCallback(AccountPageFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        public void onPromptLoaded(final MsgPrompt msgPrompt) {
            AccountPageFragment fragment = fragmentRef.get();
            if (fragment != null && !fragment.getActivity().isFinishing()) {
                fragment.handler.post(new MsgPromptTask(this, fragment.getActivity(), fragment, msgPrompt));
            }
        }
    }

    /**
     * Registered in onCreate with LocalBroadcastManager for the login action, the logout and
     * token-invalid actions, the account-info refresh action and the message-prompt refresh
     * action; onDestroy unregisters all four.
     */
    BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    BroadcastReceiver logoutReceiver = new UserDataReceiver(this);

    BroadcastReceiver infoRefreshReceiver = new RefreshUserDataReceiver(this);

    private BroadcastReceiver msgPromptReceiver = new HideMaskReceiver(this);

    FloatingViewProvider refreshListener = new TipMaskViewFactory(this);

    /**
     * A single listener, attached in bindViews to every clickable view on the page.
     */
    View.OnClickListener clickListener = new AccountClickListener(this);

    /**
     * Puts the page into its logged-out state. Amounts show the default text, user-only sections
     * hide, and the login prompt and button appear. The cached userInfo is cleared, so taps that
     * need it do nothing. Grid items keep their labels but take the default text as their amount
     * before the grid is redrawn.
     */
    private void resetToDefault() {
        totalAmountView.setText(getString(R.string.common_default_text));
        xnProductBalanceView.setText(getString(R.string.common_default_text));
        xnFixBalanceView.setText(getString(R.string.common_default_text));
        accumulatedEarningsView.setText(getString(R.string.common_default_text));
        hideAmountCheckBox.setVisibility(View.GONE);
        userInfo = null;
        // INVISIBLE rather than GONE, so the grade area keeps its space in the layout.
        gradeLayout.setVisibility(View.INVISIBLE);
        moneyIcon.setVisibility(View.GONE);
        totalAssetsLayout.setVisibility(View.GONE);
        earningsLinearLayout.setVisibility(View.GONE);
        earningsLayout.setVisibility(View.GONE);
        logoutWarningLayout.setVisibility(View.VISIBLE);
        logoutWarningText.setVisibility(View.VISIBLE);
        loginRegisterButton.setVisibility(View.VISIBLE);
        String defaultValue = getString(R.string.common_default_text);
        setAmountTexts(defaultValue, defaultValue, defaultValue, defaultValue, defaultValue);
        notifyGridChanged();
        vipView2.setVisibility(View.GONE);
        vipLineView.setVisibility(View.GONE);
        realizationView.setVisibility(View.GONE);
        realizationLineView.setVisibility(View.GONE);
        discountsView.getRightTitleView().setText("");
    }

    /**
     * Skipped when logged out, or once balanceRequested is set. Otherwise it sends the user-info
     * request, whose result comes back as a BankCall128 event, then sends the suffix request
     * (skipped if already sent) and the banner request.
     */
    final void refreshAccountInfoOnce() {
        if (AccountManager.getInstance().isLogin() && !balanceRequested) {
            balanceRequested = true;
            AccountManager.getInstance().fetchUserInfo(new ResponseEventDispatcher(new BankCardEvents.BankCall128()));
            requestSuffixOnce();
            requestEarningsBanner();
        }
    }

    private void requestSuffixOnce() {
        if (AccountManager.getInstance().isLogin() && !suffixRequested) {
            suffixRequested = true;
            ContentApi.getSuffixInfo(new ResponseEventDispatcher<>(new BankCardEvents.BankCall129()));
        }
    }

    /**
     * Reports the coupon tap only when a coupon suffix has been received.
     */
    private void reportCouponClick() {
        if (!TextUtils.isEmpty(couponCode)) {
            ContentApi.reportOperation(COUPON_ELEMENT, "click", null);
        }
    }

    /**
     * Logged in but with no cached userInfo yet: the tap is ignored instead of opening the detail
     * page.
     */
    final void openMyCoupons() {
        if (AccountManager.getInstance().isLogin()) {
            if (userInfo != null) {
                AccountDetailActivity.start(mActivity, true);
            }
        } else {
            LoginActivity.start(getActivity());
        }
    }

    final void requestEarningsBanner() {
        if (!earningsRequesting) {
            earningsRequesting = true;
            FeedbackApi.fetchImageData(new ResponseEventDispatcher(new BankCardEvents.BankCall02()));
        }
    }

    /**
     * Builds the floating banner controller once, on the base container's root view, which must be
     * a RelativeLayout for the cast to succeed. The icon is capped at 60dp square. Its position
     * comes from the root's current height and the screen width: with 3 px per dp, a 1080 px wide
     * screen gives leftMargin 1080 - 24 = 1056 and a 2000 px tall root gives topMargin 2000 - 120
     * = 1880.
     */
    private void initBanner() {
        if (bannerLoader == null) {
            RelativeLayout totalInfoLayout = (RelativeLayout) getBaseViewContainer().getRootView();
            bannerLoader = new FloatImageController(mActivity, totalInfoLayout);
            bannerParams = new FloatImageController.FloatViewStyle();
            int iconSize = DisplayUtils.dp2pxWithContext(mActivity, 60.0F);
            bannerParams.maxWidth = iconSize;
            bannerParams.maxHeight = iconSize;
            int rightMargin = DisplayUtils.dp2px(8);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int offset = DisplayUtils.dp2pxWithContext(mActivity, 40.0F);
            ViewGroup parent = (ViewGroup) getBaseViewContainer().getRootView();
            bannerParams.topMargin = parent.getHeight() - offset;
            bannerParams.leftMargin = metrics.widthPixels - rightMargin;
        }
    }

    private void hideBanner() {
        if (bannerLoader != null) {
            bannerLoader.hide();
        }
    }

    final void openHelpPage() {
        WebActivity.startMe(mActivity, ApiEndpoints.HELP_PAGE_URL);
        ClickStatistics.recordClick("70018");
    }

    /**
     * Replaces every amount with the given string and stops any running animation. The total
     * amount instead gets a random alias, picked only while placeholderIndex is -1, so it stays
     * the same until updateAmounts shows real data. assetAliases must already be loaded and
     * non-empty, because nextInt needs a positive bound. The earnings views go back to the neutral
     * color that replaces the highlight set by updateAmounts.
     */
    private void showPlaceholderText(@StringRes int resId) {
        if (placeholderIndex == -1) {
            int newIndex = random.nextInt(assetAliases.length);
            totalAmountView.setTextAndStopPlaying(assetAliases[newIndex]);
            placeholderIndex = newIndex;
        }
        xnProductBalanceView.setTextAndStopPlaying(resId);
        xnFixBalanceView.setTextAndStopPlaying(resId);
        setAmountTexts(getString(resId), getString(resId), getString(resId), getString(resId), getString(resId));
        notifyGridChanged();
        accumulatedEarningsView.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_J));
        accumulatedEarningsView.setTextAndStopPlaying(resId);
        accumulativeTotalEarnView.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_J));
        accumulativeTotalEarnView.setTextAndStopPlaying(resId);
    }

    /**
     * Creates a grid item with the default text as its amount and neutral colors; an item already
     * stored under the same id is replaced.
     */
    private void putAccountItem(int itemId, boolean isShow, String itemName, int itemIcon,
                                AccountItem.OnItemClickListener onItemClickListener) {
        AccountItem item = new AccountItem();
        item.itemId = itemId;
        item.itemName = itemName;
        item.itemIcon = itemIcon;
        item.isShow = isShow;
        item.itemNameColor = R.color.ui_J;
        item.amtValue = getString(R.string.common_default_text);
        item.amtValueColor = R.color.detail_gray2_text_color;
        item.isShowWarning = false;
        item.onItemClickListener = onItemClickListener;
        accountItems.put(itemId, item);
    }

    /**
     * Clears and refills the shared map: net loan and current always, fund only when the user has
     * a fund account. A "more" filler is added when the count is odd and above two. Logged out or
     * without a fund there are 2 items and no filler; with a fund there are 3, and the filler
     * makes 4.
     */
    private void buildAccountItems(UserInfo userInfo) {
        accountItems.clear();
        //净值
        putAccountItem(ITEM_NET_LOAN, true, getString(R.string.financial_tab_net_loan), -1, new FirstItemClickListener(this));

        //基金
        if (userInfo != null && userInfo.hasFundOpen) {
            putAccountItem(ITEM_FUND, true, getString(R.string.amount_fund_product_balance), -1, new SecondItemClickListener(this));
        }

        //活期
        putAccountItem(ITEM_CURRENT, true, getString(R.string.financial_tab_current), -1, new ThirdItemClickListener(this));

        int num = accountItems.size();
        if (num % 2 != 0 && num > 2) {
            addMoreItem();
        }
    }

    /**
     * Empty strings and ids missing from the map are skipped and leave the old text in place, so a
     * fund amount has no effect for a user without a fund item.
     */
    private void setAmountText(String amountString, int itemId) {
        if (!TextUtils.isEmpty(amountString)) {
            AccountItem amountItem = accountItems.get(itemId);
            if (amountItem != null) {
                amountItem.amtValue = amountString;
            }
        }
    }

    /**
     * With no dialog given, it builds a one-button dialog whose body is the message parsed as
     * HTML; auto-dismiss is off, so DialogDismissListener handles the button. A dialog that is
     * passed in is just shown again.
     */
    void showInfoDialog(String title, String msg, Dialog dialog) {
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_one_line_layout, null);
            Spanned spanned = Html.fromHtml(msg);
            ((TextView) view.findViewById(R.id.dialog_message)).setText(spanned);
            new DialogHelper.Builder()
                    .setBtn1(getString(R.string.common_kown))
                    .setBtnId1(R.string.common_kown)
                    .setAutoDismiss(false)
                    .setCancelable(true)
                    .setContentView(view)
                    .setTitle(title)
                    .setOnClickListener(new DialogDismissListener(this)).show(getActivity());
        } else {
            dialog.show();
        }
    }

    /**
     * Maps the first, second and fourth arguments to the net-loan, current and fund items. It
     * changes only map data, so callers follow with notifyGridChanged to redraw.
     */
    private void setAmountTexts(String netLoanAmount, String exchangeAmount, String retailAmount, String fundAmount, String goldAmount) {
        setAmountText(netLoanAmount, ITEM_NET_LOAN);
        setAmountText(exchangeAmount, ITEM_CURRENT);
        setAmountText(fundAmount, ITEM_FUND);
    }

    /**
     * Scans every entry and skips nulls and other elements. A matching entry with a suffix sets
     * the label and couponCode; one without a suffix clears both. If several entries match, the
     * last one wins. A list with no match leaves the label and couponCode as they were.
     */
    void setCouponNumbers(List<SuffixBean.SubSuffix> suffixes) {
        for (SuffixBean.SubSuffix subSuffix : suffixes) {
            if (subSuffix != null) {
                if (COUPON_ELEMENT.equalsIgnoreCase(subSuffix.element)) {
                    if (!TextUtils.isEmpty(subSuffix.suffix)) {
                        discountsView.getRightTitleView(0).setText(
                                getString(R.string.available_coupon_num, subSuffix.suffix));
                        couponCode = subSuffix.suffix;
                    } else {
                        discountsView.getRightTitleView(0).setText("");
                        couponCode = null;
                    }
                }
            }
        }
    }

    private void setVipVisible(boolean isVisible) {
        if (isVisible) {
            vipView2.setVisibility(View.VISIBLE);
            vipLineView.setVisibility(View.VISIBLE);
        } else {
            vipView2.setVisibility(View.GONE);
            vipLineView.setVisibility(View.GONE);
        }
    }

    /**
     * show is the checkbox state, so checked means amounts are visible. With data, each view
     * counts from 0 to its value, animated when asked, and placeholderIndex is reset so the next
     * placeholder picks a fresh alias. Yesterday's earnings show a calculating message until the
     * flag marks them final. Without data the default text shows; when hidden, the hide text
     * shows.
     */
    private void updateAmounts(boolean show, UserInfo userInfo, boolean animate) {
        if (show && userInfo != null) {
            placeholderIndex = -1;
            totalAmountView.playNumber(0.00d, userInfo.totalAssets, animate);
            totalAmountView.setFormat(AMOUNT_FORMAT);
            xnProductBalanceView.playNumber(0.00d, userInfo.xnProductBalance, animate);
            xnProductBalanceView.setFormat(AMOUNT_FORMAT);
            xnFixBalanceView.playNumber(0.00d, userInfo.exchangeBalance, animate);
            xnFixBalanceView.setFormat(AMOUNT_FORMAT);
            setMonthlyRemainAmounts(userInfo);
            accumulativeTotalEarnView.setTextColor(ContextCompat.getColor(mActivity, R.color.home_orange_square));
            accumulativeTotalEarnView.playNumber(0.00d, userInfo.accumulatedEarning, animate);
            accumulativeTotalEarnView.setFormat(AMOUNT_FORMAT);
            accumulatedEarningsView.setTextColor(ContextCompat.getColor(mActivity, R.color.home_orange_square));
            if (!userInfo.ifYesterdayEarningsFinish) {
                accumulatedEarningsView.setText(getString(R.string.calc_earnings_ing));
            } else {
                accumulatedEarningsView.playNumber(0.00d, userInfo.yesterdayEarnings, animate);
                accumulatedEarningsView.setFormat(AMOUNT_FORMAT);
            }
        } else if (show) {
            showPlaceholderText(R.string.common_default_text);
        } else {
            showPlaceholderText(R.string.hide_money);
        }
    }

    /**
     * Formats four totals into the per-item template, plus grams of gold with three grouped
     * decimals, writes them into the grid items, and then redraws.
     */
    private void setMonthlyRemainAmounts(UserInfo userInfo) {
        setAmountTexts(
                getActivity().getString(R.string.user_monthly_remain_amount,
                        FormatUtils.formatCurrency(true, userInfo.xnProductTotalAmount)),
                getActivity().getString(R.string.user_monthly_remain_amount,
                        FormatUtils.formatCurrency(true, userInfo.currentTotalAmount)),
                getActivity().getString(R.string.user_monthly_remain_amount,
                        FormatUtils.formatCurrency(true, userInfo.exchangeTotalAmount)),
                getActivity().getString(R.string.user_monthly_remain_amount,
                        FormatUtils.formatCurrency(true, userInfo.fundTotalAmount)),
                getString(R.string.gold_number,
                        FormatUtils.formatThreeDecimalsGrouped(userInfo.holdingGoldGram))
        );
        notifyGridChanged();
    }

    /**
     * Switches the page to the logged-in layout and fills it from the response. The realization
     * row and its divider follow hasInvestFactoring, and the grade name hides when it is empty.
     */
    private void showLoggedInInfo(UserInfo userInfo) {
        if (userInfo.realizationAmount > 0) {
        }

        if (userInfo.hasInvestFactoring) {
            realizationView.setVisibility(View.VISIBLE);
            realizationLineView.setVisibility(View.VISIBLE);
        } else {
            realizationView.setVisibility(View.GONE);
            realizationLineView.setVisibility(View.GONE);
        }
        notifyGridChanged();
        gradeLayout.setVisibility(View.VISIBLE);

        gradeNameView.setVisibility(TextUtils.isEmpty(userInfo.memberName) ?
                View.GONE : View.VISIBLE);
        gradeNameView.setText(userInfo.memberName);

        String realName = userInfo.realNamePlaintext;

        // A verified real name longer than four characters is cut to its first four plus "...", so
        // a six-character name shows four characters and "..."; with no verified name the mobile
        // number shows.
        if (userInfo.hasRealName && !TextUtils.isEmpty(realName)) {
            if (realName.length() > 4) {
                userNameView.setText(realName.substring(0, 4).concat("..."));
            } else {
                userNameView.setText(userInfo.realNamePlaintext);
            }
        } else {
            userNameView.setText(userInfo.mobilePlaintext);
        }

        TaskExecutorManager.getExecutor(0).execute(new UserCheckLoader(this, userInfo));

        hideAmountCheckBox.setVisibility(View.VISIBLE);

        // Draws the amounts from the parameter, so it can run before the field below is assigned.
        applyHideState(userInfo);

        // Cached only after drawing; onEarningsClick and openMyCoupons read this field and do
        // nothing while it is null.
        this.userInfo = userInfo;
        moneyIcon.setVisibility(View.VISIBLE);
        totalAssetsLayout.setVisibility(View.VISIBLE);
        earningsLinearLayout.setVisibility(View.VISIBLE);
        logoutWarningLayout.setVisibility(View.GONE);
        logoutWarningText.setVisibility(View.GONE);
        loginRegisterButton.setVisibility(View.GONE);
        earningsLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing when userInfo is null; otherwise redraws the amounts with animation, following
     * the checkbox.
     */
    void applyHideState(UserInfo userInfo) {
        if (userInfo != null) {
            updateAmounts(hideAmountCheckBox.isChecked(), userInfo, true);
        }
    }

    /**
     * Entry point for new user data. The aliases load first because placeholders need them. Then
     * the item map is rebuilt, a fresh list is bound to the grid, and the logged-in or reset state
     * is shown. A non-null userInfo with no active session is treated as logged out.
     */
    void onInfoLoaded(UserInfo userInfo) {
        assetAliases = getResources().getStringArray(R.array.asset_alias_array);
        buildAccountItems(userInfo);
        refreshGridWithAdapter();
        if (userInfo != null && AccountManager.getInstance().isLogin()) {
            showLoggedInInfo(userInfo);
        } else {
            resetToDefault();
        }
    }

    /**
     * Looks up every view and attaches the shared click listener. It must run before any method
     * that touches views or the adapter, and before onDestroy, which calls presenter.unregister.
     */
    final void bindViews(View view) {
        xnProductBalanceView = (RunningTextView) view.findViewById(R.id.amount_xnproduct_balance_textview);
        xnFixBalanceView = (RunningTextView) view.findViewById(R.id.amount_xnfix_balance_textview);
        registerAwardView = (TextView) view.findViewById(R.id.center_text_tv);
        yuanView = (TextView) view.findViewById(R.id.center_text_yuan_tv);
        moneyIcon = (ImageView) view.findViewById(R.id.icon_money);
        totalAssetsLayout = (LinearLayout) view.findViewById(R.id.total_assets_layout);
        earningsLinearLayout = (LinearLayout) view.findViewById(R.id.earnings_linear);
        logoutWarningLayout = (LinearLayout) view.findViewById(R.id.logout_warning_texts_layout);
        logoutWarningText = (TextView) view.findViewById(R.id.account_page_logout_warning_text);
        loginRegisterButton = (Button) view.findViewById(R.id.login_regiter_button);
        totalAmountView = (RunningTextView) view.findViewById(R.id.total_amount);
        accumulatedEarningsView = (RunningTextView) view.findViewById(R.id.account_accumulate_earnings);
        accumulativeTotalEarnView = (RunningTextView) view.findViewById(R.id.accumulative_total_earn);
        msgIcon = (ImageView) view.findViewById(R.id.icon_msg);
        msgDotIcon = (ImageView) view.findViewById(R.id.msg_dot_icon);
        hideAmountCheckBox = (CheckBox) view.findViewById(R.id.iv_display);

        gradeNameView = (TextView) view.findViewById(R.id.account_logined_user_grade);
        gradeGridView = (XNGridView) view.findViewById(R.id.account_gradview);
        moneyLayout = view.findViewById(R.id.account_money_layout);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);

        gradeLayout = view.findViewById(R.id.rl_user_grade);
        discountsView = (DualIconTxtView) view.findViewById(R.id.my_discounts);
        View activity = view.findViewById(R.id.my_activity);
        View inviteFriends = view.findViewById(R.id.invite_friends);
        View centerCalendar = view.findViewById(R.id.my_collection_calender);
        vipView2 = view.findViewById(R.id.my_vip);
        vipLineView = view.findViewById(R.id.my_vip_line);
        realizationView = view.findViewById(R.id.my_realization);
        realizationLineView = view.findViewById(R.id.my_realization_line);
        View service = view.findViewById(R.id.tv_server);

        View yesterdayEarningsTipView = view.findViewById(R.id.tv_account_accumulate_earnings_tip);
        View accumulatedEarningIcon = view.findViewById(R.id.tv_accumulative_total_earn);

        view.findViewById(R.id.display_layout).setOnClickListener(clickListener);
        loginRegisterButton.setOnClickListener(clickListener);
        view.findViewById(R.id.xnproduct_balance_question_icon).setOnClickListener(clickListener);
        view.findViewById(R.id.xnfix_balance_question_icon).setOnClickListener(clickListener);

        view.findViewById(R.id.account_withdraw).setOnClickListener(clickListener);
        view.findViewById(R.id.account_recharge).setOnClickListener(clickListener);
        gradeLayout.setOnClickListener(clickListener);
        totalAssetsLayout.setOnClickListener(clickListener);
        view.findViewById(R.id.account_message_linear).setOnClickListener(clickListener);
        moneyIcon.setOnClickListener(clickListener);
        earningsLayout = view.findViewById(R.id.ll_earnings);
        discountsView.setOnClickListener(clickListener);
        activity.setOnClickListener(clickListener);
        inviteFriends.setOnClickListener(clickListener);
        centerCalendar.setOnClickListener(clickListener);
        vipView2.setOnClickListener(clickListener);
        realizationView.setOnClickListener(clickListener);
        service.setOnClickListener(clickListener);

        yesterdayEarningsTipView.setOnClickListener(clickListener);
        accumulatedEarningsView.setOnClickListener(clickListener);
        accumulativeTotalEarnView.setOnClickListener(clickListener);
        accumulatedEarningIcon.setOnClickListener(clickListener);
        gradeNameView.setOnClickListener(clickListener);
        presenter = new NetworkErrorViewController(this);
        accountAdapter = new AccountItemAdapter(mActivity, R.layout.fragment_account_item);
    }

    /**
     * Reads stored flag 18, which defaults to true, and writes false before posting, so the guide
     * task is posted at most once per stored value, 100 ms later.
     */
    final void showGuideTip() {
        if (tipHelper.getBoolean3(BaseApplicationProxy.getApplicationContext(), 18, true)) {
            tipHelper.putBoolean2(BaseApplicationProxy.getApplicationContext(), 18, false);
            handler.postDelayed(new AccountInitRunnable(this), 100);
        }
    }

    /**
     * 获取状态栏 高度
     */
    final int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Filler item marked isMore, with disabled colors and no click listener; it is keyed by the
     * highest id, so it always sorts last.
     */
    private void addMoreItem() {
        AccountItem item = new AccountItem();
        item.itemId = ITEM_MORE;
        item.itemName = getString(R.string.more_product_tip);
        item.isShow = true;
        item.itemNameColor = R.color.disable_color2;
        item.amtValue = getString(R.string.count_down_tatus);
        item.amtValueColor = R.color.disable_color2;
        item.isShowWarning = false;
        item.isMore = true;
        item.onItemClickListener = null;
        accountItems.put(ITEM_MORE, item);
    }


    /**
     * Copies the map values in key order into a new list and sets the adapter on the grid; used
     * after onInfoLoaded has rebuilt the map.
     */
    private void refreshGridWithAdapter() {
        List<AccountItem> dataList = new ArrayList<>(accountItems.size());
        Iterator<Map.Entry<Integer, AccountItem>> entries = accountItems.entrySet().iterator();
        while (entries.hasNext()) {
            dataList.add(entries.next().getValue());
        }
        accountAdapter.setDataList(dataList);
        gradeGridView.setAdapter(accountAdapter);
    }

    /**
     * Same copy, but it only notifies the adapter. The fresh list picks up items that
     * buildAccountItems replaced. Called from onResume, so the adapter from bindViews must already
     * exist.
     */
    final void notifyGridChanged() {
        List<AccountItem> dataList = new ArrayList<>(accountItems.size());
        Iterator<Map.Entry<Integer, AccountItem>> entries = accountItems.entrySet().iterator();
        while (entries.hasNext()) {
            dataList.add(entries.next().getValue());
        }
        accountAdapter.setDataList(dataList);
        accountAdapter.notifyDataSetChanged();
    }

    final void requestAccountBanner() {
        TaskExecutorManager.getExecutor(0).execute(new PostTipConfigRunnable(this));
    }

    /**
     * Adds the prompt listener, which onDestroy removes, and loads the prompt counts on background
     * executor 0.
     */
    final void registerPromptAndBanner() {
        MsgPromptManager.getInstance().addListener(promptCallback);
        TaskExecutorManager.getExecutor(0).execute(new MsgPromptLoader(this));
    }

    /**
     * Inverts the checkbox by hand. When user info exists, it saves the new state together with
     * that info on a background executor. It then redraws without animation; with no info, true
     * gives the default text and false the hide text.
     */
    void toggleAmountVisibility() {
        boolean checked = !hideAmountCheckBox.isChecked();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            TaskExecutorManager.getExecutor(0).execute(new SaveUserNameRunnable(this, userInfo, checked));
        }
        hideAmountCheckBox.setChecked(checked);
        updateAmounts(checked, userInfo, false);
    }

    protected void onLoginClick(View v) {
        LoginActivity.start(getActivity());
    }

    /**
     * Sums the four counters: any positive total, such as 0+2+0+0, shows the dot and sets the icon
     * rotating, while zero hides the dot and stops the rotation. A null prompt leaves both
     * unchanged.
     */
    public void onPromptLoaded(MsgPrompt msgPrompt) {
        if (msgPrompt != null) {
            boolean showTip = msgPrompt.msgNum + msgPrompt.noticeNum + msgPrompt.activityNum + msgPrompt.importantNum > 0;
            msgDotIcon.setVisibility(showTip ? View.VISIBLE : View.GONE);
            if (showTip) {
                TitleBarController.setRotating(msgIcon, true);
            } else {
                TitleBarController.setRotating(msgIcon, false);
            }
        }
    }

    protected void onAccountClick() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            CurrentProductDetailPage.launch(getActivity());
        }
    }

    protected void onInviteClick(View view) {
        ClickStatistics.recordClick("70045");
        TaskExecutorManager.getExecutor(0).execute(new TipConfigLoader(this));
    }

    protected void onSettingsClick() {
        if (AccountManager.getInstance().isLogin()) {
            if (mActivity != null) {
                InvestRecordActivity.start(mActivity);
            }
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70028");
    }

    protected void onActivityClick(View view) {
        ClickStatistics.recordClick("70046");
        TaskExecutorManager.getExecutor(0).execute(new FsTipConfigLoader(this));
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new AccountTab(this);
    }

    protected void onSafeClick() {
        if (AccountManager.getInstance().isLogin()) {
            FundHomeActivity.start(getActivity());
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70029");
    }


    protected void onRechargeClick(View view) {
        if (AccountManager.getInstance().isLogin()) {
            RechargeBankActivity.startPayFragment(this, 1);
        } else {
            LoginActivity.start(getActivity());
        }
        // The click is counted whether or not the user is logged in; the same holds for the other
        // handlers that record after the branch.
        ClickStatistics.recordClick("70010");
    }

    protected void onGradeClick() {
        if (AccountManager.getInstance().isLogin()) {
            AccountSettingActivity.start(mActivity);
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70014");
    }

    protected void onWithdrawClick(View view) {
        if (AccountManager.getInstance().isLogin()) {
            WithdrawActivity.startForResult(this, 2);
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("60001");
    }

    protected void onCouponClick() {
        if (AccountManager.getInstance().isLogin()) {
            AccountDetailActivity.start(getActivity());
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70003");
    }

    protected void onEarningsClick() {
        if (AccountManager.getInstance().isLogin()) {
            if (userInfo != null) {
                EarningsDetailActivity.start(getActivity(), userInfo.yesterdayEarnings, VALUE_TWO);
            }
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70002");
    }

    protected void onVipClick() {
        if (AccountManager.getInstance().isLogin()) {
            RepaymentActivity.start(getActivity());
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70005");
    }

    /**
     * Reads user info from AccountManager instead of the cached field, so it does not depend on
     * showLoggedInInfo having run; when logged in with no info, nothing opens.
     */
    protected void onTransferClick() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (AccountManager.getInstance().isLogin()) {
            if (userInfo != null) {
                WebActivity.startMe(mActivity, userInfo.limitTransferActivityUrl);
            }
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70005");
    }

    protected void onMyCollectionClick() {
        if (AccountManager.getInstance().isLogin()) {
            CouponContainerActivity.start(getActivity());
            reportCouponClick();
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70008");
    }

    protected void onRealizationClick() {
        if (AccountManager.getInstance().isLogin()) {
            VipBookActivity.start(getActivity());
        } else {
            LoginActivity.start(getActivity());
        }
    }

    protected void onMessageCenterClick() {
        MessageCenterActivity.start(getActivity());
        ClickStatistics.recordClick("70011");
    }

    protected void onServiceClick() {
        ClickStatistics.recordClick("70051");
        FundsRecordActivity.start(mActivity);
    }

    protected void onFundClick() {
        if (AccountManager.getInstance().isLogin()) {
            OrderCashActivity.launch(mActivity);
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("91011");
    }


    protected void onTtnClick() {
        if (AccountManager.getInstance().isLogin()) {
            UserCurrentProjectActivity.start(getActivity(), "", CURRENT_PRODUCT_TYPE, getString(R.string.user_ttn_tip));
        } else {
            LoginActivity.start(getActivity());
        }
        ClickStatistics.recordClick("70007");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().addUserInfoListener(userListener);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.registerReceiver(loginReceiver, new IntentFilter("com.quatatec.finance.login"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.logout");
        filter.addAction("com.quatatec.finance.tokenInvalid");
        manager.registerReceiver(logoutReceiver, filter);
        IntentFilter infoRefreshFilter = new IntentFilter();
        infoRefreshFilter.addAction("com.quatatec.finance.account.info.refresh");
        manager.registerReceiver(infoRefreshReceiver, infoRefreshFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgPromptReceiver,
                new IntentFilter("com.quatatec.finance.msg.prompt.refresh"));
        handler.sendEmptyMessageDelayed(REFRESH_MSG_WHAT, REFRESH_DELAY);
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the onCreate registrations and the prompt listener, removes a pending refresh
     * message, and stops the customer-group loader if it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgPromptManager.getInstance().removeListener(promptCallback);
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeUserInfoListener(userListener);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(logoutReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgPromptReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(infoRefreshReceiver);
        presenter.unregister();
        if (handler.hasMessages(REFRESH_MSG_WHAT)) {
            handler.removeMessages(REFRESH_MSG_WHAT);
        }
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
    }


    /**
     * Redraws the grid and asks for the banner again while no banner controller exists. Account
     * data is refreshed only when the selected tab id is 300: logged out resets at once, logged in
     * posts the refresh task 200 ms later, and the suffix request then goes out unless it was
     * already sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        notifyGridChanged();
        if (bannerLoader == null) {
            requestEarningsBanner();
        }
        if (PageController.getSelectedTab() == 300) {
            if (!AccountManager.getInstance().isLogin()) {
                onInfoLoaded(null);
            } else {
                handler.postDelayed(new RefreshUiTask(this, getActivity()), 200);
            }
            requestSuffixOnce();
        }
    }

    /**
     * Asks the loader to fetch the customer group if needed, then opens the tip page.
     */
    protected void onAppTipClick() {
        ClickStatistics.recordClick("70020");
        if (refreshTimer == null) {
            refreshTimer = new CustomerGroupLoader(true);
        }
        refreshTimer.fetchCustomerGroupIfNeeded();
        WebActivity.startMe(mActivity, ApiEndpoints.APP_TIP_PAGE_URL);
    }

    /**
     * Delivered on the main thread. vipSwitch sets the VIP row; a non-empty award amount shows
     * with its unit label, otherwise both hide. A null config changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAppTipEvent(XNAppTipConfigBean config) {
        if (config != null) {
            setVipVisible(config.vipSwitch);
            if (!TextUtils.isEmpty(config.registerAwardMoney)) {
                registerAwardView.setText(config.registerAwardMoney);
                registerAwardView.setVisibility(View.VISIBLE);
                yuanView.setVisibility(View.VISIBLE);
            } else {
                registerAwardView.setVisibility(View.GONE);
                yuanView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the in-flight flag first, so a later request can go out even when this one failed. A
     * non-empty formatted error ends the handler silently. A success with no image hides the
     * banner; otherwise the banner is built once and shown with a click listener tied to this
     * image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEarningsEntranceData(BankCardEvents.BankCall02 event) {
        earningsRequesting = false;
        int funcId = event.state;
        Object response = event.result;
        String errorText = CommonUtils.getFormattedText(getActivity(), funcId, response);
        if (!TextUtils.isEmpty(errorText)) {
            return;
        }
        ImageData imageData = (ImageData) ((Response) response).data;
        if (imageData == null) {
            hideBanner();
            return;
        }
        initBanner();
        bannerLoader.show(imageData.imgUrl, bannerParams, new BannerClickListener(this, imageData));
    }

    /**
     * Posted to the handler instead of being handled inline, so the task runs after the current
     * main-thread work finishes; the suffix result below takes the same path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRefreshInfoRequest(BankCardEvents.BankCall128 event) {
        AccountErrorTask task = new AccountErrorTask(this, getActivity(), event);
        handler.post(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processSuffixRequest(BankCardEvents.BankCall129 event) {
        handler.post(new SuffixResultTask(this, getActivity(), event));

    }

    public void onSettingsPageOpen() {
        ClickStatistics.recordClick("70041");
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            PlannerActivity.start(getActivity());
        }
    }

    public void onFeedbackOpen() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            AwardsActivity.start(getActivity());
        }
        ClickStatistics.recordClick("30014");
    }
}

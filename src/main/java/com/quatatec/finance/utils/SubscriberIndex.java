/*
 * Gives EventBus a prebuilt table of which methods on each screen, helper or popup class receive
 * which event types, so that registering a subscriber can look its handlers up instead of scanning
 * the class by reflection. The static block runs once, when the class is initialized, and fills
 * subscriberMap through register. Each entry is a SimpleSubscriberInfo listing, per handler, a
 * method name, an event type, a thread mode and, in a few cases, a priority and sticky flag.
 * EventBus consults the table only when an instance of this class has been added to its builder
 * with addIndex. It then calls getSubscriberInfo for each class being registered and resolves the
 * named methods on that class.
 */
package com.quatatec.finance.utils;

import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.financial.CombineFinancialFragment;
import com.quatatec.finance.ui.goldshop.GoldShopHomeFragment;
import com.quatatec.finance.ui.home.HomePageFragment;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.detail3.InvestDetailActivity;
import com.quatatec.finance.ui.pay.PayConfirmActivity4;
import com.quatatec.finance.ui.user.AccountPageFragment;
import com.quatatec.finance.ui.user.autoinvest.ContinueInvestActivity;
import com.quatatec.finance.ui.user.transfer.UserLoanInvestFragment;
import com.quatatec.finance.ui.user.transfer.MrnOrderTransferActivity;
import com.quatatec.finance.ui.user.transfer.MrnInvestListFragment;
import com.quatatec.finance.ui.user.transfer.MrnWithdrawActivity;
import com.quatatec.finance.ui.user.transfer.InvestRecordFragment;
import com.quatatec.finance.ui.user.transfer.MonthlyWithdrawActivity2;
import com.quatatec.finance.ui.user.transfer.FixedInvestListFragment2;
import com.quatatec.finance.ui.user.transfer.FlexibleInvestListFragment;
import com.quatatec.finance.ui.user.transfer.TransferResultActivity2;
import com.quatatec.finance.ui.user.transfer.RansomInvestListFragment;
import com.quatatec.finance.ui.user.transfer.MonthlyInvestListFragment;
import com.quatatec.finance.ui.user.transfer.FixedInvestListFragment3;
import com.quatatec.finance.ui.user.message.MessageCenterActivity;
import com.quatatec.finance.ui.user.n.WithdrawCouponFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements SubscriberInfoIndex, the lookup interface EventBus queries for each subscriber class.
 * Instances hold no fields of their own, so every instance answers from the one static map filled
 * below.
 */
public class SubscriberIndex implements SubscriberInfoIndex
{

    /**
     * Keys each entry by its exact Class object, so classes that share a simple name in different
     * packages get separate entries. Examples are the three InvestDetailActivity classes, the
     * three InvestListFragment classes and the two ProjectDetailFragment classes. A second call
     * for the same class would replace the first through HashMap.put, keeping only the later
     * method list.
     */
    private static void register(SubscriberInfo subscriberinfo)
    {
        // getSubscriberClass returns the class passed as the first SimpleSubscriberInfo argument.
        // That is the same Class object EventBus later hands to getSubscriberInfo, so a lookup
        // hits only for that exact class, and a subclass without its own entry gets null.
        subscriberMap.put(subscriberinfo.getSubscriberClass(), subscriberinfo);
    }

    /**
     * EventBus calls this while collecting handlers for an object being registered, first with the
     * object's class and then with each superclass as it walks up the hierarchy. A null result
     * means the class has no entry here, and EventBus then scans that one class by reflection
     * instead.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass)
    {
        // A class that was never passed to register gets null from HashMap.get, and so does a null
        // key.
        SubscriberInfo subscriberinfo = subscriberMap.get(subscriberClass);
        // Both branches yield exactly what the map lookup returned. A stored value is never null,
        // because register stores the object it is given and each one is built with new.
        if (subscriberinfo != null)
        {
            return subscriberinfo;
        } else
        {
            // Null is how EventBus learns a class is not indexed; it is not an error and nothing
            // is thrown here.
            return null;
        }
    }

    /**
     * Must stay above the static block. Static initializers run in textual order, so this HashMap
     * exists before the block's first register call uses it. Moved below the block, register would
     * see null and class initialization would fail with a NullPointerException. The map is not
     * synchronized, but its writes all happen during class initialization, which the JVM finishes
     * before any other thread can use the class.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberMap = new HashMap<>();

    /**
     * Every entry passes true as the second SimpleSubscriberInfo argument, the
     * shouldCheckSuperclass flag. Each listed name must be a method declared on that exact class
     * with one parameter of exactly the given type. EventBus resolves it with
     * getDeclaredMethod(name, eventType) and throws EventBusException when no such method exists.
     * Renaming a handler, changing its parameter type or moving it into a superclass without
     * editing this block therefore makes registering that class fail.
     */
    static 
    {
        // ThreadMode.MAIN delivers on the Android main thread. A post made from the main thread
        // calls the handler directly, and a post from any other thread is queued to the main
        // thread. The three-argument SubscriberMethodInfo form means priority 0 and not sticky.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.pay.CurrentInvestActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserCurrentFinancialDetail", BankCardEvents.BankCall51.class, ThreadMode.MAIN)
        }));
        // BankResponse117 is also a key for InvestListFragment2 further down, so one post of it
        // reaches every registered instance of both classes.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.SortedInvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessNewsResponse", BankCardEvents.BankResponse117.class, ThreadMode.MAIN)
        }));
        // The two handlers take different event types, so a LoanInvestClassifyEvent post goes to
        // proccessListResponse and an AutoInvestSwitchEvent post goes to
        // processGetAutoInvestSwitchRequest. Neither event type is shared with another class in
        // this block.
        register(new SimpleSubscriberInfo(UserLoanInvestFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.request.response.LoanInvestClassifyEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processGetAutoInvestSwitchRequest", com.quatatec.finance.core.event.request.response.AutoInvestSwitchEvent.class, ThreadMode.MAIN)
        }));
        // XNAppTipConfigBean is the most widely shared key in this block, with dozens of classes
        // listing a handler for it. Most name it processConfig, but AccountPageFragment uses
        // processAppTipEvent, and HomePageFragment and NetLoanFragment use processAgreementConfig.
        // One post of it is delivered to every registered instance of all of these classes at
        // once.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.other.UserGuideFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // The list handler keys on BankResponse86 and the coupon-code handler on BankCall118. The
        // method names differ, so each string must match its own method in
        // FinancialCouponFragment.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.coupon.FinancialCouponFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse86.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessAddCouponCodeResponse", BankCardEvents.BankCall118.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.EarningsDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processUserCurrentEarningHistoryResponseEvent", BankCardEvents.BankResponse75.class, ThreadMode.MAIN)
        }));
        // processProjectDetail with BankCall55 is listed for ProjectInvestActivity,
        // ProductDetailActivity, InvestDetailActivity2, the detail2 InvestDetailActivity and
        // NormProjectDetailActivity. A single BankCall55 post therefore reaches every registered
        // instance of all five classes.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.coupon.ProjectInvestActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall55.class, ThreadMode.MAIN)
        }));
        // The two handlers take different event types from the remote package, so a post of either
        // reaches only its own method.
        register(new SimpleSubscriberInfo(ContinueInvestActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDataResponse", com.quatatec.finance.core.event.model.remote.ProjectDataEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processSetContinueInvestDataResponse", com.quatatec.finance.core.event.model.remote.SetContinueInvestEvent.class, ThreadMode.MAIN)
        }));
        // RiskAssessmentSwitchEvent is also a key, under the same method name, for
        // CurrentProjectHomeFragment and DepositDetailActivity. A post of it reaches all three
        // classes.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail.ProjectDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.http.event.request.RiskAssessmentSwitchEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(WithdrawCouponFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processWithdrawCouponResponseEvent", com.quatatec.finance.core.event.model.response.WithdrawCouponResponseEvent.class, ThreadMode.MAIN)
        }));
        // proccessListResponse is listed twice, with MineMrnInvestListEvent and
        // RansomMrnListEvent, so the fragment has to declare two overloads. getDeclaredMethod
        // picks each one by its parameter type, and removing either overload makes registration of
        // this fragment throw.
        register(new SimpleSubscriberInfo(MrnInvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.model.response.MineMrnInvestListEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.model.response.RansomMrnListEvent.class, ThreadMode.MAIN)
        }));
        // BankCall131 is keyed under proccessListResponse for this class, WealthDetailFragment and
        // the detail2 ProjectDetailFragment, so the three share each post of it.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail2.ProjectDetailFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankCall131.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.account.AccountLendingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse18.class, ThreadMode.MAIN)
        }));
        // Three handlers are listed, each for a distinct event type: the app tip config,
        // BankCall04 for processProductTransferData and BankCall07 for processTransferConfirm.
        // Each post is routed only to the method whose parameter type matches.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.TransferConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processProductTransferData", BankCardEvents.BankCall04.class, ThreadMode.MAIN), new SubscriberMethodInfo("processTransferConfirm", BankCardEvents.BankCall07.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.bonus.RedPacketListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserRedPacketResponseEvent", com.quatatec.finance.core.event.type.response.RedPacketListEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onProcessExchangeResponse", com.quatatec.finance.core.event.type.response.BonusExchangeEvent.class, ThreadMode.MAIN)
        }));
        // The key is the nested class MessageEvent.GoldShopHomeListResponseEvent itself, so only
        // posts of that nested type, and not of the enclosing MessageEvent, reach
        // proccessListResponse.
        register(new SimpleSubscriberInfo(GoldShopHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.extra.event.MessageEvent.GoldShopHomeListResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail4.WealthDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankCall131.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.classify.ClassifyProductFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse115.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.ProductInvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse29.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail4.ProductDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall55.class, ThreadMode.MAIN)
        }));
        // processResponse is overloaded for BankCall26 and BankCall25. Both declarations must
        // exist with those exact parameter types, or resolving this entry fails when the activity
        // registers.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.onekey.DurationPayConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processResponse", BankCardEvents.BankCall26.class, ThreadMode.MAIN), new SubscriberMethodInfo("processResponse", BankCardEvents.BankCall25.class, ThreadMode.MAIN)
        }));
        // The same two subscriptions as the detail ProjectDetailFragment appear here in the
        // opposite order. Order inside the array does not route anything, since each handler is
        // matched by its event type.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.current.CurrentProjectHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.http.event.request.RiskAssessmentSwitchEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // AccountPageFragment lists four handlers, each for a distinct event type. Only here is
        // XNAppTipConfigBean handled by a method named processAppTipEvent, so that string must
        // follow the fragment's own method name rather than processConfig.
        register(new SimpleSubscriberInfo(AccountPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processAppTipEvent", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processSuffixRequest", BankCardEvents.BankCall129.class, ThreadMode.MAIN), new SubscriberMethodInfo("processRefreshInfoRequest", BankCardEvents.BankCall128.class, ThreadMode.MAIN), new SubscriberMethodInfo("processEarningsEntranceData", BankCardEvents.BankCall02.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.detail.ExchangeAgreementActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processAccountAgreementResponse", BankCardEvents.BankCall16.class, ThreadMode.MAIN)
        }));
        // PayConfirmActivity3 keys its confirm and pay handlers on event classes from the bean
        // response package. The related pay screens key similar method names on other types, so
        // each entry has to be kept in step with its own class.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.pay.PayConfirmActivity3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processEvent", com.quatatec.finance.core.event.bean.response.ConfirmInfoResponseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processPayResponse", com.quatatec.finance.core.event.bean.response.InvestPayResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.ExchangeProductListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse92.class, ThreadMode.MAIN)
        }));
        // Non-screen classes such as this popup, MyLoanQuotaRequestHelper and ShareHelper are
        // indexed the same way. The index only names their methods, so each instance still has to
        // be registered with the bus before it receives anything.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.ProductFilterPopup.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFilterProductsRequestDone", BankCardEvents.ProductFilterEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.account2.LoginAuthActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processAccountAgreementResponse", com.quatatec.finance.core.event.response.user.AccountAgreementEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invite.InviteFriendsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.extra.event.MessageEvent.FriendsListResponseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processFirstOneResponse", com.quatatec.finance.core.event.response.user.RelationsDetailEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.onekey.InvestTimeoutFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // BankResponse102 is shared with FixedInvestListFragment3, which handles it with a
        // proccessListResponse overload, so both classes receive each post.
        register(new SimpleSubscriberInfo(RansomInvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse102.class, ThreadMode.MAIN)
        }));
        // The method name processCurrentTradeRecordsResponseEvent also appears for
        // InvestRecordsPage, but keyed on BankResponse12 there and BankResponse10 here. A post of
        // one type therefore does not reach the other page.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.CurrentEarningRecordsPage.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processCurrentTradeRecordsResponseEvent", BankCardEvents.BankResponse10.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.duobao.PassedDuobaoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessNewsResponse", com.quatatec.finance.core.extra.event.MessageEvent.PassedDuobaoResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.duobao.InvestProjectListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse87.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.account2.AccountSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail2.InvestDetailActivity3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processProjectDetail", com.quatatec.finance.core.event.response.project.ProjectDetailEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.CurrentRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserCurrentRecordResponseEvent", BankCardEvents.BankResponse74.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(InvestRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserMonthlyRecordResponseEvent", com.quatatec.finance.core.event.bean.response.UserMonthlyRecordResponseEvent.class, ThreadMode.MAIN)
        }));
        // The five-argument form sets priority 0 and sticky true. On registration the fragment at
        // once receives the latest KeyedTag posted with postSticky, if there is one, as well as
        // later posts. Three classes take KeyedTag stickily under processListRefreshResponse: this
        // one, AutoInvestRecordFragment and the autoinvest AutoInvestFragment.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.autoinvest2.AutoInvestFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processListRefreshResponse", com.quatatec.finance.core.http.HttpTypes.KeyedTag.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("processPreDataResponse", com.quatatec.finance.core.event.response.autoinvest.AutoInvestSetAllEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.response.autoinvest.AutoInvestListEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(InvestDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processMonthlyProjectDetail", com.quatatec.finance.core.event.api.result.MonthlyProjectDetailEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(MonthlyInvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse109.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(TransferResultActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // Two handlers keyed on BankCall147 and BankCall139. MonthlyWithdrawActivity2 below uses
        // the same processPreDataResponse name with a different event type, so the two activities
        // do not receive each other's pre-data posts.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.MonthlyWithdrawActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processPreDataResponse", BankCardEvents.BankCall147.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankCall139.class, ThreadMode.MAIN)
        }));
        // KeyedTag is sticky here as well, so a tag posted with postSticky before this fragment
        // registers is still delivered to processListRefreshResponse at registration.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.autoinvest.record.AutoInvestRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processListRefreshResponse", com.quatatec.finance.core.http.HttpTypes.KeyedTag.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse35.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.forecast.ForecastFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessNewsResponse", BankCardEvents.BankResponse94.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.repayment.RepaymentFilterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessRepaymentConditionListResponse", com.quatatec.finance.core.event.response.user.RepaymentConditionListResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.coupon2.RateCouponListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse85.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.news.MessageListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessNewsResponse", BankCardEvents.BankResponse58.class, ThreadMode.MAIN)
        }));
        // proccessListResponse is overloaded for BankResponse106 and BankResponse105, and each
        // overload is looked up by its exact parameter type.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.CommonAndTransferListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse106.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse105.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.repayment.RepaymentRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessRepaymentRecordListResponse", BankCardEvents.BankResponse62.class, ThreadMode.MAIN)
        }));
        // Two proccessNewsResponse overloads are listed, for BankResponse117 and BankResponse116.
        // The first key is shared with SortedInvestListFragment, so a single BankResponse117 post
        // reaches both fragments.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.InvestListFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessNewsResponse", BankCardEvents.BankResponse117.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessNewsResponse", BankCardEvents.BankResponse116.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.repayment.RepaymentRecordFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessRepaymentRecordListResponse", com.quatatec.finance.core.event.response.user.RepaymentRecordListResponseEvent.class, ThreadMode.MAIN)
        }));
        // The project detail and switch handlers take BankCallDetail and BankCallSwitch from the
        // api result package, which are distinct keys from the BankCall55 and
        // RiskAssessmentSwitchEvent types the other detail screens use.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail.InvestDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processProjectDetail", com.quatatec.finance.core.event.api.result.BankCallDetail.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.api.result.BankCallSwitch.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.bonus.CostBonusListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.type.response.CostBonusListEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail2.InvestDetailActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall55.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail2.ProjectDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankCall131.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.news.NewsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // This list is identical to AddressSelectFragment's. The HttpCall handler is named
        // proccessResponse here, while AddressEditActivity handles HttpCall under
        // proccessListResponse, so each string must follow its own class.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.address.fragment.ManageAddressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse56.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessResponse", com.quatatec.finance.core.http.HttpTypes.HttpCall.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.classify.v2.InvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.response.financial.InvestListResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.ExchangeDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserCurrentProjectDetail", BankCardEvents.BankCall50.class, ThreadMode.MAIN)
        }));
        // The event type is the raw List interface. With EventBus's default event inheritance, any
        // posted list object matches, whatever its element type. Sticky true also hands over, at
        // registration, the last sticky-posted lists. CurrentFragment and NetLoanFragment declare
        // the same sticky onTabCategoryRequestDone(List) subscription, so one list post reaches
        // all three.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.InvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("dealWithListResponse", BankCardEvents.InvestListEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onTabCategoryRequestDone", List.class, ThreadMode.MAIN, 0, true)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.goldshop.ConversionRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.extra.event.MessageEvent.GoldShopConversionRecordListResponseEvent.class, ThreadMode.MAIN)
        }));
        // BankCall49 is keyed for onFinancialTabCategoryRequestDone here and in
        // FinancialTabFragment, so both classes share each post of it.
        register(new SimpleSubscriberInfo(CombineFinancialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinancialTabCategoryRequestDone", BankCardEvents.BankCall49.class, ThreadMode.MAIN)
        }));
        // Besides the shared tip config, processEvent keys on BankCall135 and
        // processInvestConfirmResponse on BankCall150. The same processEvent name appears with
        // other event types in PayConfirmActivity2 and PayConfirmActivity3.
        register(new SimpleSubscriberInfo(PayConfirmActivity4.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processEvent", BankCardEvents.BankCall135.class, ThreadMode.MAIN), new SubscriberMethodInfo("processInvestConfirmResponse", BankCardEvents.BankCall150.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.recharge.DepositRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processBankInfo", com.quatatec.finance.core.http.CardEvents.CardCall04.class, ThreadMode.MAIN), new SubscriberMethodInfo("processRecharge", com.quatatec.finance.core.http.CardEvents.CardCall03.class, ThreadMode.MAIN)
        }));
        // BankResponse108 is also a key of FixedInvestListFragment3, so both list fragments
        // receive each post of it.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.FixedInvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse108.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.coupon.CouponTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.account2.VipBookActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // HomePageFragment handles the tip config under processAgreementConfig, not processConfig,
        // and home data through handleHomeData keyed on BankResponse45.
        register(new SimpleSubscriberInfo(HomePageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleHomeData", BankCardEvents.BankResponse45.class, ThreadMode.MAIN), new SubscriberMethodInfo("processAgreementConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.EarnwayInvestFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.response.user.EarnwayProductResponse.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.awards.PrizeRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserPrizeRecordResponseEvent", com.quatatec.finance.core.extra.event.MessageEvent.UserPrizeRecordResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(MessageCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("onProcessAdResponse", com.quatatec.finance.core.event.request.response.MessageAdEvent.class, ThreadMode.MAIN)
        }));
        // MyLoanQuotaRequestHelper is a helper rather than a screen. It is indexed like the rest,
        // and it receives MyLoanQuotaEvent only while one of its instances is registered with the
        // bus.
        register(new SimpleSubscriberInfo(MyLoanQuotaRequestHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processMyLoanQuotaData", com.quatatec.finance.core.event.model.InvestEvents.MyLoanQuotaEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail2.InvestDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall55.class, ThreadMode.MAIN)
        }));
        // Two proccessListResponse overloads, for BankResponse104 and BankResponse101, and each
        // must exist with exactly that parameter type.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.UserCouponListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse104.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse101.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.account2.AboutUsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.address.fragment.AddressSelectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse56.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessResponse", com.quatatec.finance.core.http.HttpTypes.HttpCall.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.autoinvest.AutoInvestDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processCancelAutoInvest", com.quatatec.finance.core.event.api.invest.CancelAutoInvestEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processAutoInvestDetail", com.quatatec.finance.core.event.api.invest.AutoInvestDetailEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.FundRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserMonthlyRecordResponseEvent", com.quatatec.finance.core.event.response.user.FundRecordResponse.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail4.NormProjectDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall55.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // The key is RiskAssessmentSwitchCall from the call impl package, a different class from
        // the RiskAssessmentSwitchEvent keyed by the other detail screens. Posts reach this
        // handler according to that class, or to its subclasses when event inheritance is on.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail3.MonthlyProjectDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.http.call.impl.RiskAssessmentSwitchCall.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.detail.FixInvestDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall21.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.address.AddressEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.http.HttpTypes.HttpCall.class, ThreadMode.MAIN)
        }));
        // This uses the same sticky raw-List subscription as the financial InvestListFragment,
        // next to a non-sticky BankCall48 handler. Only the List handler is replayed at
        // registration.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.CurrentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTabCategoryRequestDone", List.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onCurrentAboutRequestDone", BankCardEvents.BankCall48.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.duobao.MyDuobaoNumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.extra.event.MessageEvent.MyDuobaoNumListResponseEvent.class, ThreadMode.MAIN)
        }));
        // HandlerUtils is neither imported nor qualified, so the compiler resolves it in this
        // package. onFinancialFilterRequest therefore receives posts of that nested EventMessage
        // type.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.FinancialTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinancialTabCategoryRequestDone", BankCardEvents.BankCall49.class, ThreadMode.MAIN), new SubscriberMethodInfo("onFinancialFilterRequest", HandlerUtils.EventMessage.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.goldshop.GoldDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.extra.event.MessageEvent.GoldDetailListResponseEvent.class, ThreadMode.MAIN)
        }));
        // processPreDataResponse and processListResponse take the page and submit events from the
        // model response package. MrnOrderTransferActivity uses the same two names with the
        // request response package's order events.
        register(new SimpleSubscriberInfo(MrnWithdrawActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processPreDataResponse", com.quatatec.finance.core.event.model.response.MrnWithdrawPageEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processListResponse", com.quatatec.finance.core.event.model.response.MrnWithdrawSubmitEvent.class, ThreadMode.MAIN)
        }));
        // NetLoanFragment combines three subscriptions: the tip config under
        // processAgreementConfig, the sticky List subscription, and BankResponse46.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.netloan.NetLoanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processAgreementConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("onTabCategoryRequestDone", List.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse46.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.generalproject.GeneralProjectDetailActivityV3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankResponse06.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(FixedInvestListFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse100.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.news.NewsListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessNewsResponse", BankCardEvents.BankResponse60.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invite.AwardDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse90.class, ThreadMode.MAIN)
        }));
        // Both handlers take the same BannerEvent type, so every BannerEvent post invokes both,
        // and nothing here sets an order between them because both have priority 0.
        // ThreadMode.BACKGROUND runs them off the main thread. A post from a background thread is
        // handled directly in that thread; a post from the main thread is queued to EventBus's
        // background thread.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.home.HomeBannerController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processReadEvent", com.quatatec.finance.ui.home.HomeBannerController.BannerEvent.class, ThreadMode.BACKGROUND), new SubscriberMethodInfo("processSaveEvent", com.quatatec.finance.ui.home.HomeBannerController.BannerEvent.class, ThreadMode.BACKGROUND)
        }));
        register(new SimpleSubscriberInfo(MrnOrderTransferActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processPreDataResponse", com.quatatec.finance.core.event.request.response.MrnOrderWithdrawPageEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processListResponse", com.quatatec.finance.core.event.request.response.MrnOrderWithdrawSubmitEvent.class, ThreadMode.MAIN)
        }));
        // proccessListResponse is overloaded for BankResponse108 and BankResponse102, keys shared
        // with FixedInvestListFragment and RansomInvestListFragment respectively.
        // processProjectDetail takes BankCall107.
        register(new SimpleSubscriberInfo(FixedInvestListFragment3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse108.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse102.class, ThreadMode.MAIN), new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall107.class, ThreadMode.MAIN)
        }));
        // Three handlers are listed, with the tip config between the pre-data and withdraw
        // handlers. Each is routed by its distinct parameter type, so their position in the array
        // does not change which method a post reaches.
        register(new SimpleSubscriberInfo(MonthlyWithdrawActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processPreDataResponse", com.quatatec.finance.core.event.bean.response.MonthlyPreDataResponseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processWithDrawResponse", com.quatatec.finance.core.event.bean.response.MonthlyWithdrawResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.repayment.PaymentListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processRepaymentRecordResponseEvent", com.quatatec.finance.core.extra.event.MessageEvent.RepaymentRecordResponseEvent.class, ThreadMode.MAIN)
        }));
        // processSMSEvent runs in BACKGROUND mode, so SmsShareEvent is handled off the main
        // thread. The two share-response handlers stay on MAIN, so one ShareHelper instance
        // receives events on two kinds of thread.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.other.share.ShareHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSMSEvent", com.quatatec.finance.ui.other.share.ShareHelper.SmsShareEvent.class, ThreadMode.BACKGROUND), new SubscriberMethodInfo("processFinancerShareResponse", BankCardEvents.BankCall122.class, ThreadMode.MAIN), new SubscriberMethodInfo("processShareResponse", BankCardEvents.BankCall123.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.fundrecord.FundsRecordListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessFundsRecordListResponse", BankCardEvents.FundsRecordListResponse.class, ThreadMode.MAIN)
        }));
        // CurrentInvestActivity2 keys processUserCurrentProjectDetail on BankCall52, while
        // ExchangeDetailFragment uses the same name with BankCall50, so each class receives only
        // its own event type.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.pay.CurrentInvestActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processUserCurrentProjectDetail", BankCardEvents.BankCall52.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.current.CurrentProjectDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processCurrentProjectDetail", BankCardEvents.BankCall53.class, ThreadMode.MAIN)
        }));
        // Shares the simple name AutoInvestFragment with the autoinvest2 entry. The map is keyed
        // by Class, so the two do not collide, but each keeps its own method list.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.autoinvest.AutoInvestFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processListRefreshResponse", com.quatatec.finance.core.http.HttpTypes.KeyedTag.class, ThreadMode.MAIN, 0, true)
        }));
        // PayConfirmActivity and PayConfirmActivity4 both subscribe to BankCall135 through
        // processEvent. Every live instance handles each post of it.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.pay.PayConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processEvent", BankCardEvents.BankCall135.class, ThreadMode.MAIN), new SubscriberMethodInfo("processPayResponse", BankCardEvents.BankCall134.class, ThreadMode.MAIN)
        }));
        // Two handlers with distinct event types; the tip config is listed second here, which does
        // not affect delivery.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.account2.ElectronicSignatureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processElectronicSignatureAuth", com.quatatec.finance.core.event.response.user.ElectronicSignatureAuthEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // processLoanProduceDetailRequest is overloaded for DepositProductSelectEvent and
        // DepositProductDetailEvent. Both must exist with these parameter types.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail.DepositDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.http.event.request.RiskAssessmentSwitchEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processLoanProduceDetailRequest", com.quatatec.finance.core.event.http.response.DepositProductSelectEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("processLoanProduceDetailRequest", com.quatatec.finance.core.event.http.response.DepositProductDetailEvent.class, ThreadMode.MAIN)
        }));
        // This is the same method name as in CurrentEarningRecordsPage, but keyed on
        // BankResponse12, so the two pages' posts stay apart.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.user.transfer.InvestRecordsPage.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processCurrentTradeRecordsResponseEvent", BankCardEvents.BankResponse12.class, ThreadMode.MAIN)
        }));
        // processEvent and processInvestConfirmResponse take InvestConfirmCall and
        // InvestSubmitCall from the task package, so changing PayConfirmActivity4's BankCall135 or
        // BankCall150 handling does not touch this entry.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.pay.PayConfirmActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("processEvent", com.quatatec.finance.core.event.http.task.InvestConfirmCall.class, ThreadMode.MAIN), new SubscriberMethodInfo("processInvestConfirmResponse", com.quatatec.finance.core.event.http.task.InvestSubmitCall.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.planner.PlannerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleFinancialPlannerData", BankCardEvents.BankCall40.class, ThreadMode.MAIN), new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.detail3.InvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessListResponse", com.quatatec.finance.core.event.api.result.ProjectListEvent.class, ThreadMode.MAIN)
        }));
        // GeneralProjectDetailActivity keys processProjectDetail on
        // MessageEvent.ProjectDetailResponseEvent, while GeneralProjectDetailActivityV3 keys the
        // same name on BankResponse06, so a post of one type does not reach the other activity.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", com.quatatec.finance.core.extra.event.MessageEvent.ProjectDetailResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.financial.currentdetail.CurrentDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processProjectDetail", BankCardEvents.BankCall09.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(FlexibleInvestListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("proccessListResponse", BankCardEvents.BankResponse111.class, ThreadMode.MAIN)
        }));
        // The detail and list handlers take two different nested MessageEvent types, so each post
        // is routed to only one of the two methods.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.duobao.RaidersDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processDetailResponse", com.quatatec.finance.core.extra.event.MessageEvent.RaidersDetailResponseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("proccessNewsResponse", com.quatatec.finance.core.extra.event.MessageEvent.RaidersDetailListResponseEvent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.awards.TreasureGroupFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processConfig", XNAppTipConfigBean.class, ThreadMode.MAIN)
        }));
        // Every class literal in this block is loaded, though not initialized, while
        // SubscriberIndex initializes. So the first getSubscriberInfo call already finds the whole
        // table built.
        register(new SimpleSubscriberInfo(com.quatatec.finance.ui.awards.TreasureRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUserInvestTreasureResponseEvent", com.quatatec.finance.core.extra.event.MessageEvent.UserInvestTreasureResponseEvent.class, ThreadMode.MAIN)
        }));
    }
}

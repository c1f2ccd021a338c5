/*
 * Collects analytics parameters into maps and hands each map to NBSAppAgent.onEvent. The startup,
 * click and message-open methods build a fresh map per call and stamp it with "xnDate", the server
 * clock from HttpFacade.ServerTime formatted as yyyy-MM-dd HH:mm:ss. The two nested trackers work
 * differently. Other code fills their public static fields during one investment flow and then
 * calls the report method, which sends the fields and resets them, so every field must be set
 * before the report and each report covers one flow. The channel in every map comes from the
 * context captured when the class loads.
 */
package com.quatatec.finance.utils.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.networkbench.agent.impl.NBSAppAgent;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ChannelUtil;
import com.quatatec.finance.utils.helper.HttpFacade;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 投标点击、投标成功等事件的代码埋点 <br/>
 */
public class EventTracker {
    private static final String LOG_TAG = "TinyunInjectPointUtils";

    /**
     * Read once in the static initializer and never refreshed; every ChannelUtil.getChannel call
     * in this class and its nested trackers passes this same value.
     */
    private static Context appContext;

    // event
    public static final String EVENT_ELEMENT_CLICK = "ElementClick";

    // common param key
    public static final String PLATFORM_TYPE = "PlatformType";
    /**
     * Keys used by getCommonParams; the nested trackers reuse PLATFORM_TYPE and LOGIN_CHANNEL, so
     * their events carry the same platform and channel entries.
     */
    public static final String LOGIN_CHANNEL = "LoginChannel";
    public static final String ELEMENT_ACCESS = "ElmentAccess";
    public static final String ELEMENT_PROJECT = "ElementProjct";
    public static final String ELEMENT_TYPE = "ElementType";
    public static final String ELEMENT = "Element";

    static {
        appContext = BaseApplicationProxy.getApplicationContext();
    }

    @NonNull
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(PLATFORM_TYPE, "Android");
        params.put(LOGIN_CHANNEL, ChannelUtil.getChannel(appContext));
        params.put(ELEMENT_ACCESS, "一键投标首页");
        params.put(ELEMENT_PROJECT, "一键投标");
        params.put(ELEMENT_TYPE, "我的资产");
        params.put(ELEMENT, "一键投标详情首页-还款方式点击");
        return params;
    }

    /**
     * Sends the caller's startDate as a raw long next to the server time as a formatted string, so
     * the event holds both clocks.
     */
    public static void trackStartup(long startDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);

        // A new SimpleDateFormat per call keeps threads from sharing one, since that class is not
        // thread-safe; it formats in the device's default time zone.
        params.put("xnDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(HttpFacade.ServerTime.getServerTime())));

        // Passes null as the second argument, while the nested trackers pass their event name
        // there.
        NBSAppAgent.onEvent("startup", null, params);
    }

    /**
     * 点击事件 <br>
     *
     * @param clickDate 被点击时刻
     * @param clickName 被点击的入口
     * @param clickContent 被点击控件内的文字及icon描述
     * @param userType 用户类型
     * @param userName 用户名
     */
    public static void trackClick(long clickDate, String clickName, String clickContent,
            int userType, String userName) {

        Map<String, Object> params = new HashMap<>();
        params.put("clickContent", clickContent);
        params.put("clickDate", clickDate);
        params.put("xnDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(HttpFacade.ServerTime.getServerTime())));
        params.put("clickName", clickName);
        params.put("userType", userType);
        params.put("userName", userName);

        NBSAppAgent.onEvent("click", null, params);
    }

    /**
     * 推送消息打开 <br>
     *
     * @param msgId 消息ID
     * @param platformFlag 推送平台标识
     */
    public static void trackMessageOpen(String msgId, String platformFlag) {

        Map<String, Object> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("platformFlag", platformFlag);
        params.put("xnDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(HttpFacade.ServerTime.getServerTime())));

        NBSAppAgent.onEvent("msgOpen", null, params);
    }

    public static void sendEvent(Map<String, Object> params) {
    }

    /**
     * Holds the state of a single automatic investment in static fields, so the values survive
     * across screens until reportAutomaticInvestment sends and clears them; the two annotations
     * have source retention and are gone at runtime.
     */
    public static class AutoInvestTracker {

        // 投标成功结果与事件埋点结果
        @Target(ElementType.FIELD)
        @Retention(RetentionPolicy.SOURCE)
        public @interface AutoInvestField {
        }

        public static final String RESULT_SUCCESS = "成功";
        public static final String RESULT_FAIL = "失败";
        public static final String RESULT_TIMEOUT = "超时";

        // 投标入口Access事件埋点结果
        @Target(ElementType.FIELD)
        @Retention(RetentionPolicy.SOURCE)
        public @interface AutoInvestMarker {
        }

        /**
         * Labels for the entry page; nothing here checks that access holds one of them.
         */
        public static final String PAGE_HOME = "首页";
        public static final String PAGE_WEALTH_TAB = "理财tab";
        public static final String PAGE_MINE = "我的";
        public static final String PAGE_INVEST_RESULT_ENTRY = "投标结果页入口";
        public static final String PAGE_INVEST_RESULT_RETURN = "投标结果页返回";

        // 投标执行的入口
        public static String access;

        // 是否查看了投标声明
        public static boolean readStatement = false;

        // 投标过程消耗的时长
        public static long consumeTime = 0L;

        // 投标结果，成功，失败或者超时
        public static String successOrNot;

        private static final String EVENT_AUTOMATIC_INVESTMENT = "AutomaticInvestment";
        private static final String KEY_ACCESS = "Access";
        private static final String KEY_READ_STATEMENT = "Readstatement";
        private static final String KEY_CONSUME_TIME = "ConsumeTime";
        private static final String KEY_SUCCESS_OR_NOT = "SuccessOrNot";

        /**
         * 打印当前投标埋点的状态值
         */
        public static void logStatus() {
            // Reads the four fields without changing them, so it can be called at any point in the
            // flow.
            Log.e(LOG_TAG, "access:" + access + ",readStatement:" + readStatement
                    + ",consumeTime:" + consumeTime + ",SuccessOrNot:" + successOrNot);
        }

        /**
         * The reset runs after onEvent, so the event carries the values as set; calling this again
         * before new values are set sends null access and successOrNot, false and 0.
         */
        public static void reportAutomaticInvestment() {
            Map<String, Object> autoInvest = new HashMap<>();
            autoInvest.put(PLATFORM_TYPE, "Android");
            autoInvest.put(LOGIN_CHANNEL, ChannelUtil.getChannel(appContext));
            autoInvest.put(KEY_ACCESS, access);
            autoInvest.put(KEY_READ_STATEMENT, readStatement);
            autoInvest.put(KEY_CONSUME_TIME, consumeTime);
            autoInvest.put(KEY_SUCCESS_OR_NOT, successOrNot);
            NBSAppAgent.onEvent(EVENT_AUTOMATIC_INVESTMENT, EVENT_AUTOMATIC_INVESTMENT, autoInvest);

            // 埋点之后将一次投标的状态值重置
            access = null;
            readStatement = false;
            consumeTime = 0L;
            successOrNot = null;
        }
    }

    /**
     * Same pattern as AutoInvestTracker for the three actions after an investment: the booleans
     * start false, callers set those that happened, and reportAfterInvestment sends all three and
     * clears them.
     */
    public static class AfterInvestTracker {

        private static final String AFTER_AUTOMATIC_INVESTMENT = "AfterAutomaticInvestment";
        private static final String CONTINUE_INVESTING = "ContinueInvesting";
        private static final String VIEW_COUPONS = "ViewCoupons";
        private static final String VIEW_INVESTMENT_RECORD = "ViewInvestmentRecord";

        /**
         * 是否点击了【继续投标】
         */
        public static boolean continueInvesting;

        /**
         * 是否点击了【查看优惠卷】
         */
        public static boolean viewCoupons;

        /**
         * 是否点击了【查看投标记录】
         */
        public static boolean viewInvestmentRecord;

        public static void reportAfterInvestment() {
            Map<String, Object> afterInvest = new HashMap<>();

            afterInvest.put(PLATFORM_TYPE, "Android");
            afterInvest.put(LOGIN_CHANNEL, ChannelUtil.getChannel(appContext));
            afterInvest.put(CONTINUE_INVESTING, continueInvesting);
            afterInvest.put(VIEW_COUPONS, viewCoupons);
            afterInvest.put(VIEW_INVESTMENT_RECORD, viewInvestmentRecord);

            NBSAppAgent.onEvent(AFTER_AUTOMATIC_INVESTMENT, AFTER_AUTOMATIC_INVESTMENT,
                    afterInvest);

            // 埋点之后将一次投标的状态值重置
            continueInvesting = false;
            viewCoupons = false;
            viewInvestmentRecord = false;
        }
    }
}

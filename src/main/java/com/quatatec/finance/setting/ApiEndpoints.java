package com.quatatec.finance.setting;

import com.quatatec.finance.utils.helper.HttpFacade;

/**
 * 内容、配置与反馈接口地址，由服务器地址（HttpFacade.getServerUrl()）加 /mobile/ 前缀拼成。
 * 类加载时按当前服务器地址初始化；切换服务器后调用 init() 重新生成。
 */
public class ApiEndpoints {

    /**
     * Starts with a slash, so the server url is expected without a trailing one. If it had one,
     * every URL would get a double slash before mobile.
     */
    private static final String mobilePath = "/mobile/";

    /**
     * None of these fields is final, because init() overwrites them all. Read them when a request
     * is built: a string copied earlier keeps the old server after a switch.
     */
    public static String MSG_LIST_URL;
    public static String MSG_PROMPT_URL;
    public static String UPDATE_MSG_STATUS_URL;
    public static String SPLASH_IMAGE_URL;
    public static String SPLASH_DETAIL_URL;
    public static String HOME_INFO_URL;
    public static String HOME_MODULE_URL;
    /**
     * 参数：分类、每页条数、页码
     */
    public static String ALL_PROJECTS_URL;
    public static String REPORT_OPERATION_URL;
    public static String NEWS_LIST_URL;
    public static String APP_SETTINGS_URL;
    public static String SUFFIX_INFO_URL;

    public static String configUrl;
    public static String feedbackUrl;
    public static String bindPushTokenUrl;
    public static String unbindPushTokenUrl;
    public static String checkVersionUrl;
    public static String imageDataUrl;
    public static String provinceCityUrl;
    public static String bankCardUrl;

    public static String raidersDetailUrl;
    public static String raidersRecordListUrl;
    public static String raidersSpeechUrl;
    public static String logisticsInfoUrl;
    public static String myDuobaoRecordUrl;

    /**
     * 项目详情，参数：项目ID
     */
    public static String PROJECT_DETAIL_URL;
    /**
     * 项目交易记录，参数：项目ID、页码、每页条数
     */
    public static String INVEST_TRANSACTION_HISTORY_URL;
    /**
     * 用户投资情况，参数：手机号
     */
    public static String USER_INVESTMENT_URL;
    public static String ONEKEY_INVEST_BY_DURATION_URL;
    public static String ONEKEY_INVEST_STATICS_URL;
    public static String ONEKEY_AVAILABLE_PRODUCTS_URL;
    public static String ONEKEY_INVEST_CONFIRM_URL;
    public static String ONEKEY_INVEST_DETAILS_URL;
    public static String INVEST_JOIN_FLAG_URL;
    public static String REPAYMENT_RECORDS_URL;
    public static String REPAYMENT_CONDITION_URL;
    public static String REPAYMENT_CALENDAR_URL;
    public static String INVEST_PRODUCT_LIST_URL;
    public static String PROJECTS_PAGE_URL;
    public static String FILTERED_PROJECTS_URL;
    public static String PROJECTS_BY_ORDER_URL;
    public static String PROJECTS_LIST_URL;
    public static String PROJECTS_OVERVIEW_URL;
    public static String GENERAL_PROJECTS_URL;
    public static String CLASSIFY_PRODUCTS_URL;
    public static String MY_EXCHANGE_PRODUCTS_URL;
    public static String USER_EXCHANGE_PRODUCT_DETAIL_URL;
    public static String SUBMIT_EXCHANGE_CODE_URL;
    public static String EXCHANGE_INVEST_AUTH_URL;
    public static String MODIFY_INVEST_AMOUNT_URL;
    public static String PRODUCT_TRANSFER_INFO_URL;
    public static String COUPON_INVEST_URL;
    public static String PROJECT_INVEST_URL;
    public static String PROJECT_INVEST_LIST_URL;
    public static String INVEST_CONFIRM_INFO_URL;
    public static String CURRENT_PROJECT_DETAIL_URL;
    public static String USER_CURRENT_PROJECT_DETAIL_URL;
    public static String USER_PROJECT_DETAIL_URL;
    public static String MONTHLY_PROJECT_DETAIL_URL;
    public static String LOAN_QUOTA_TIP_URL;
    public static String CURRENT_PROJECT_WITHDRAW_URL;
    public static String USABLE_COUPON_TICKETS_URL;
    public static String USER_MONTHLY_PROJECTS_URL;
    public static String USER_QR_CODE_URL;
    public static String USER_ACCOUNT_URL;
    public static String USER_ACCOUNT_V2_URL;
    public static String MY_INVEST_LIST_URL;
    public static String FLEXIBLE_INVEST_CLASSIFY_URL;
    public static String FIXED_INVEST_LIST_URL;
    public static String DURATION_PLAN_LIST_URL;
    public static String RANSOM_DURATION_PLAN_LIST_URL;
    public static String RANSOM_FLEXIBLE_INVEST_LIST_URL;
    public static String RANSOM_MONTHLY_PROJECTS_URL;
    public static String MONTHLY_INVESTMENT_RECORDS_URL;
    public static String INVEST_FUND_RECORDS_URL;
    public static String COST_RED_PACKET_LIST_URL;
    public static String USER_MSG_LIST_URL;
    public static String USER_MSG_DETAIL_URL;
    public static String GOLD_SHOP_HOME_URL;
    public static String GOLD_DETAIL_LIST_URL;
    public static String GOLD_CONVERSION_RECORDS_URL;
    public static String DUOBAO_ADDRESS_SAVE_URL;
    public static String BASK_ORDER_LIST_URL;
    public static String PASSED_DUOBAO_LIST_URL;
    public static String MY_DUOBAO_NUMS_URL;

    /**
     * 网页：项目分析、借款人信息（后接 ?productId=...）、帮助、关于、提示、会员等级、自动投标说明
     */
    public static String PROJECT_ANALYTICS_URL;
    public static String PROJECT_BORROWER_URL;
    public static String HELP_PAGE_URL;
    public static String ABOUT_PAGE_URL;
    public static String APP_TIP_PAGE_URL;
    public static String VIP_LEVEL_URL;
    public static String AUTO_INVEST_KNOW_MORE_URL;

    public static String autoInvestPlanDetailUrl;
    public static String autoInvestSetAllUrl;
    public static String autoInvestListUrl;
    public static String autoInvestModifyUrl;
    public static String autoInvestSubmitAmountUrl;
    public static String autoInvestCancelUrl;
    public static String autoInvestSwitchUrl;
    public static String autoInvestHistoryUrl;

    /**
     * This differs from CURRENT_PROJECT_DETAIL_URL: it is current/detail.json, while the other is
     * current/project/detail.json.
     */
    public static String currentProjectDetailUrl;
    public static String netLoanFragmentUrl;
    public static String investListVer1Url;
    public static String investTabDataUrl;
    public static String investListVer2FilteredUrl;
    public static String productVer2Url;
    public static String investListByMainTypeUrl;
    public static String currentEntityUrl;
    public static String productFilterUrl;

    public static String orderWithdrawUrl;
    public static String paymentOrderUrl;
    public static String productPurchaseUrl;
    public static String authBanksUrl;
    public static String investOrderUrl;
    public static String transferGiveUrl;
    public static String transferGiveOrderUrl;
    public static String withdrawRecordUrl;

    public static String inviteFriendsUrl;
    public static String projectForestUrl;
    public static String financialPlannerUrl;
    public static String financerShareUrl;
    public static String awardDetailUrl;
    public static String relationsDetailUrl;
    public static String signOnResultUrl;

    // 用户中心（UserApi）
    public static String addressSaveUrl;
    public static String addressUpdateUrl;
    public static String addressListUrl;
    public static String addressDeleteUrl;
    public static String addressDefaultUrl;
    public static String riskAssessmentSwitchUrl;
    /**
     * This is not the same as USER_ACCOUNT_URL or USER_ACCOUNT_V2_URL. It is
     * my/account/assets.json, while they are my/account.json and my/account/v2.json.
     */
    public static String userAccountUrl;
    public static String userAccountEarningsUrl;
    public static String userAccountLendingsUrl;
    public static String electronicSignatureUrl;
    public static String customPlanSubmitUrl;
    public static String redPacketListUrl;
    public static String bonusExchangeUrl;
    public static String couponDetailUrl;
    public static String financialCouponsUrl;
    public static String rateCouponsUrl;
    public static String withdrawCouponsUrl;
    public static String userCouponsUrl;
    public static String ransomCouponsUrl;
    public static String fundsRecordListUrl;
    public static String messageAdsUrl;
    public static String commonAndTransferUrl;
    public static String ransomCommonAndTransferUrl;
    public static String productEarningsUrl;
    public static String monthlyEarningsUrl;
    public static String currentEarningsUrl;
    public static String dailyEarningsUrl;
    public static String earnwayProductsUrl;
    public static String earnwayDetailUrl;
    public static String ransomFixedInvestsUrl;
    public static String ransomFixedInvestPageUrl;
    public static String ransomFixedInvestsExtUrl;
    /**
     * This differs from MONTHLY_INVESTMENT_RECORDS_URL: it is my/monthly/invest/records.json,
     * while the other is my/monthly/investment/records.json.
     */
    public static String monthlyInvestRecordsUrl;
    public static String preEarnwayWithdrawUrl;
    public static String userMonthlyInfoUrl;
    public static String loanInvestClassifyUrl;
    public static String fixedOrMrnInvestsUrl;
    public static String fixedInvestPageUrl;
    public static String investProgressUrl;
    public static String ransomMrnInvestsUrl;
    public static String mrnOrderWithdrawPageUrl;
    public static String mrnWithdrawPageUrl;
    public static String currentTradeRecordsUrl;
    public static String serviceStatusUrl;
    public static String depositProductDetailUrl;
    public static String depositProductSelectUrl;
    public static String contactsUploadUrl;

    static {
        // Runs on first use of the class and reads the server url at that moment. If the server is
        // chosen or changed later, init() has to be called again, or every URL keeps the earlier
        // host. Keep new fields above this block or without an initializer: an initializer placed
        // after it would run later and overwrite what init() set.
        init();
    }

    /**
     * Assigns field by field without locking. A thread reading during a switch may see some URLs
     * on the old server and some on the new one.
     */
    public static void init() {
        // Example: a server url S gives the prefix S + "/mobile/", so MSG_LIST_URL becomes
        // S/mobile/msg/list.json.
        initUrls(HttpFacade.getServerUrl() + mobilePath);
    }

    /**
     * prefixUrl must end with a slash, because every path is appended directly. A null prefix
     * gives strings that begin with "null" rather than throwing an exception.
     */
    public static void initUrls(String prefixUrl) {
        MSG_LIST_URL = prefixUrl + "msg/list.json";
        MSG_PROMPT_URL = prefixUrl + "msg/prompt.json";
        UPDATE_MSG_STATUS_URL = prefixUrl + "msg/status/update.json";
        SPLASH_IMAGE_URL = prefixUrl + "splash/images.json";
        SPLASH_DETAIL_URL = prefixUrl + "splash/detail.json";
        HOME_INFO_URL = prefixUrl + "home/info.json";
        HOME_MODULE_URL = prefixUrl + "home/module.json";
        // The three %s are filled in order by String.format. Too few arguments throws
        // MissingFormatArgumentException, and each value goes into the path unescaped.
        ALL_PROJECTS_URL = prefixUrl + "projects/all/%s/%s/%s.json";
        REPORT_OPERATION_URL = prefixUrl + "rpt/operation.json";
        NEWS_LIST_URL = prefixUrl + "news/list.json";
        APP_SETTINGS_URL = prefixUrl + "app/settings.json";
        SUFFIX_INFO_URL = prefixUrl + "suffix/info.json";

        configUrl = prefixUrl + "app/tip/config.json";
        feedbackUrl = prefixUrl + "feedback.json";
        bindPushTokenUrl = prefixUrl + "push/token/bind.json";
        unbindPushTokenUrl = prefixUrl + "push/token/unbind.json";
        checkVersionUrl = prefixUrl + "version/check.json";
        imageDataUrl = prefixUrl + "image/data.json";
        provinceCityUrl = prefixUrl + "province/city/district.json";
        bankCardUrl = prefixUrl + "bank/card/info.json";

        // These paths share the tzdb/ folder with DUOBAO_ADDRESS_SAVE_URL, BASK_ORDER_LIST_URL,
        // PASSED_DUOBAO_LIST_URL and MY_DUOBAO_NUMS_URL further down, so renaming the folder
        // touches both groups.
        raidersDetailUrl = prefixUrl + "tzdb/detail.json";
        raidersRecordListUrl = prefixUrl + "tzdb/record/list.json";
        raidersSpeechUrl = prefixUrl + "tzdb/speech.json";
        logisticsInfoUrl = prefixUrl + "tzdb/logistics.json";
        myDuobaoRecordUrl = prefixUrl + "tzdb/my/record.json";

        PROJECT_DETAIL_URL = prefixUrl + "project/%s/detail.json";
        // The three %s follow the order in the field comment. Swapping page number and page size
        // silently builds a different path rather than failing.
        INVEST_TRANSACTION_HISTORY_URL = prefixUrl + "project/%s/invest/history/%s/%s.json";
        USER_INVESTMENT_URL = prefixUrl + "user/%s/investment.json";
        ONEKEY_INVEST_BY_DURATION_URL = prefixUrl + "onekey/invest/duration.json";
        ONEKEY_INVEST_STATICS_URL = prefixUrl + "onekey/invest/statics.json";
        ONEKEY_AVAILABLE_PRODUCTS_URL = prefixUrl + "onekey/available/products.json";
        ONEKEY_INVEST_CONFIRM_URL = prefixUrl + "onekey/invest/confirm.json";
        ONEKEY_INVEST_DETAILS_URL = prefixUrl + "my/onekey/invest/details.json";
        INVEST_JOIN_FLAG_URL = prefixUrl + "my/invest/joinflag/update.json";
        REPAYMENT_RECORDS_URL = prefixUrl + "my/repayment/records.json";
        REPAYMENT_CONDITION_URL = prefixUrl + "my/repayment/condition.json";
        // ResponseCache answers its hits with the current value of this field and keys entries
        // without the server. After a server switch, months fetched from the old host keep
        // answering until its clear() runs.
        REPAYMENT_CALENDAR_URL = prefixUrl + "my/repayment/calendar.json";
        INVEST_PRODUCT_LIST_URL = prefixUrl + "invest/product/list.json";
        PROJECTS_PAGE_URL = prefixUrl + "projects/page.json";
        FILTERED_PROJECTS_URL = prefixUrl + "projects/filter.json";
        PROJECTS_BY_ORDER_URL = prefixUrl + "projects/order.json";
        PROJECTS_LIST_URL = prefixUrl + "projects/list.json";
        PROJECTS_OVERVIEW_URL = prefixUrl + "projects/overview.json";
        GENERAL_PROJECTS_URL = prefixUrl + "projects/general.json";
        CLASSIFY_PRODUCTS_URL = prefixUrl + "products/classify.json";
        MY_EXCHANGE_PRODUCTS_URL = prefixUrl + "my/exchange/products.json";
        USER_EXCHANGE_PRODUCT_DETAIL_URL = prefixUrl + "my/exchange/product/detail.json";
        SUBMIT_EXCHANGE_CODE_URL = prefixUrl + "my/exchange/code/submit.json";
        EXCHANGE_INVEST_AUTH_URL = prefixUrl + "my/exchange/invest/auth.json";
        MODIFY_INVEST_AMOUNT_URL = prefixUrl + "my/invest/amount/update.json";
        PRODUCT_TRANSFER_INFO_URL = prefixUrl + "my/product/transfer/info.json";
        COUPON_INVEST_URL = prefixUrl + "my/coupon/invest.json";
        PROJECT_INVEST_URL = prefixUrl + "my/project/invest.json";
        PROJECT_INVEST_LIST_URL = prefixUrl + "project/invest/list.json";
        INVEST_CONFIRM_INFO_URL = prefixUrl + "my/invest/confirm/info.json";
        CURRENT_PROJECT_DETAIL_URL = prefixUrl + "current/project/detail.json";
        USER_CURRENT_PROJECT_DETAIL_URL = prefixUrl + "my/current/project/detail.json";
        USER_PROJECT_DETAIL_URL = prefixUrl + "my/project/detail.json";
        MONTHLY_PROJECT_DETAIL_URL = prefixUrl + "monthly/project/detail.json";
        LOAN_QUOTA_TIP_URL = prefixUrl + "my/loan/quota/tip.json";
        CURRENT_PROJECT_WITHDRAW_URL = prefixUrl + "my/current/project/withdraw.json";
        USABLE_COUPON_TICKETS_URL = prefixUrl + "my/coupon/tickets/usable.json";
        USER_MONTHLY_PROJECTS_URL = prefixUrl + "my/monthly/projects.json";
        USER_QR_CODE_URL = prefixUrl + "user/qrcode.json";
        USER_ACCOUNT_URL = prefixUrl + "my/account.json";
        USER_ACCOUNT_V2_URL = prefixUrl + "my/account/v2.json";
        MY_INVEST_LIST_URL = prefixUrl + "my/invest/list.json";
        FLEXIBLE_INVEST_CLASSIFY_URL = prefixUrl + "my/flexible/invest/classify.json";
        FIXED_INVEST_LIST_URL = prefixUrl + "my/fixed/invests.json";
        DURATION_PLAN_LIST_URL = prefixUrl + "my/duration/plans.json";
        RANSOM_DURATION_PLAN_LIST_URL = prefixUrl + "my/ransom/duration/plans.json";
        RANSOM_FLEXIBLE_INVEST_LIST_URL = prefixUrl + "my/ransom/flexible/invests.json";
        RANSOM_MONTHLY_PROJECTS_URL = prefixUrl + "my/ransom/monthly/projects.json";
        MONTHLY_INVESTMENT_RECORDS_URL = prefixUrl + "my/monthly/investment/records.json";
        INVEST_FUND_RECORDS_URL = prefixUrl + "my/invest/fund/records.json";
        COST_RED_PACKET_LIST_URL = prefixUrl + "my/redpacket/cost/list.json";
        USER_MSG_LIST_URL = prefixUrl + "my/msg/list.json";
        USER_MSG_DETAIL_URL = prefixUrl + "my/msg/detail.json";
        GOLD_SHOP_HOME_URL = prefixUrl + "my/gold/shop/home.json";
        GOLD_DETAIL_LIST_URL = prefixUrl + "my/gold/detail/list.json";
        GOLD_CONVERSION_RECORDS_URL = prefixUrl + "my/gold/conversion/records.json";
        DUOBAO_ADDRESS_SAVE_URL = prefixUrl + "tzdb/address/save.json";
        BASK_ORDER_LIST_URL = prefixUrl + "tzdb/bask/order/list.json";
        PASSED_DUOBAO_LIST_URL = prefixUrl + "tzdb/passed/list.json";
        MY_DUOBAO_NUMS_URL = prefixUrl + "tzdb/my/nums.json";

        // The web pages sit under the same /mobile/ prefix, so they also move with the server when
        // init() runs.
        PROJECT_ANALYTICS_URL = prefixUrl + "s/html/app/project/analytics.html";
        PROJECT_BORROWER_URL = prefixUrl + "s/html/app/project/borrower.html";
        HELP_PAGE_URL = prefixUrl + "s/html/app/help/index.html";
        ABOUT_PAGE_URL = prefixUrl + "s/html/app/about/index.html";
        APP_TIP_PAGE_URL = prefixUrl + "s/html/app/tip/index.html";
        VIP_LEVEL_URL = prefixUrl + "s/html/app/member/build/level.html";
        AUTO_INVEST_KNOW_MORE_URL = prefixUrl + "s/html/app/autoinvest/knowmore.html";

        autoInvestPlanDetailUrl = prefixUrl + "my/autoinvest/plan/detail.json";
        autoInvestSetAllUrl = prefixUrl + "my/autoinvest/setall.json";
        autoInvestListUrl = prefixUrl + "my/autoinvest/list.json";
        autoInvestModifyUrl = prefixUrl + "my/autoinvest/modify.json";
        autoInvestSubmitAmountUrl = prefixUrl + "my/autoinvest/amount/submit.json";
        autoInvestCancelUrl = prefixUrl + "my/autoinvest/cancel.json";
        autoInvestSwitchUrl = prefixUrl + "my/autoinvest/switch.json";
        autoInvestHistoryUrl = prefixUrl + "my/autoinvest/history.json";

        currentProjectDetailUrl = prefixUrl + "current/detail.json";
        netLoanFragmentUrl = prefixUrl + "invest/netloan.json";
        investListVer1Url = prefixUrl + "invest/list/v1.json";
        investTabDataUrl = prefixUrl + "invest/tab/data.json";
        investListVer2FilteredUrl = prefixUrl + "invest/list/v2/filter.json";
        productVer2Url = prefixUrl + "invest/product/v2.json";
        investListByMainTypeUrl = prefixUrl + "invest/list/maintype.json";
        currentEntityUrl = prefixUrl + "current/entity.json";
        productFilterUrl = prefixUrl + "invest/product/filter.json";

        orderWithdrawUrl = prefixUrl + "my/order/withdraw.json";
        paymentOrderUrl = prefixUrl + "my/payment/order.json";
        productPurchaseUrl = prefixUrl + "my/product/purchase.json";
        authBanksUrl = prefixUrl + "my/auth/banks.json";
        investOrderUrl = prefixUrl + "my/invest/order.json";
        transferGiveUrl = prefixUrl + "my/transfer/give.json";
        transferGiveOrderUrl = prefixUrl + "my/transfer/give/order.json";
        withdrawRecordUrl = prefixUrl + "my/withdraw/record.json";

        inviteFriendsUrl = prefixUrl + "my/invite/friends.json";
        projectForestUrl = prefixUrl + "my/project/forest.json";
        financialPlannerUrl = prefixUrl + "financial/planner.json";
        financerShareUrl = prefixUrl + "financial/planner/share.json";
        awardDetailUrl = prefixUrl + "my/award/detail.json";
        relationsDetailUrl = prefixUrl + "my/relations/detail.json";
        signOnResultUrl = prefixUrl + "my/signon/result.json";

        addressSaveUrl = prefixUrl + "my/address/save.json";
        addressUpdateUrl = prefixUrl + "my/address/update.json";
        addressListUrl = prefixUrl + "my/address/list.json";
        addressDeleteUrl = prefixUrl + "my/address/delete.json";
        addressDefaultUrl = prefixUrl + "my/address/default.json";
        riskAssessmentSwitchUrl = prefixUrl + "my/risk/assessment/switch.json";
        userAccountUrl = prefixUrl + "my/account/assets.json";
        userAccountEarningsUrl = prefixUrl + "my/account/earnings.json";
        userAccountLendingsUrl = prefixUrl + "my/account/lendings.json";
        electronicSignatureUrl = prefixUrl + "my/electronic/signature.json";
        customPlanSubmitUrl = prefixUrl + "my/custom/plan/submit.json";
        redPacketListUrl = prefixUrl + "my/redpacket/list.json";
        bonusExchangeUrl = prefixUrl + "my/bonus/exchange.json";
        couponDetailUrl = prefixUrl + "my/coupon/cdkey.json";
        financialCouponsUrl = prefixUrl + "my/financial/coupons.json";
        rateCouponsUrl = prefixUrl + "my/rate/coupons.json";
        withdrawCouponsUrl = prefixUrl + "my/withdraw/coupons.json";
        userCouponsUrl = prefixUrl + "my/coupons.json";
        ransomCouponsUrl = prefixUrl + "my/ransom/coupons.json";
        fundsRecordListUrl = prefixUrl + "my/funds/records.json";
        messageAdsUrl = prefixUrl + "msg/ads.json";
        commonAndTransferUrl = prefixUrl + "my/common/transfer.json";
        ransomCommonAndTransferUrl = prefixUrl + "my/ransom/common/transfer.json";
        productEarningsUrl = prefixUrl + "my/product/earnings.json";
        monthlyEarningsUrl = prefixUrl + "my/monthly/earnings.json";
        currentEarningsUrl = prefixUrl + "my/current/earnings.json";
        dailyEarningsUrl = prefixUrl + "my/daily/earnings.json";
        earnwayProductsUrl = prefixUrl + "my/earnway/products.json";
        earnwayDetailUrl = prefixUrl + "my/earnway/detail.json";
        ransomFixedInvestsUrl = prefixUrl + "my/ransom/fixed/invests.json";
        ransomFixedInvestPageUrl = prefixUrl + "my/ransom/fixed/invest/page.json";
        ransomFixedInvestsExtUrl = prefixUrl + "my/ransom/fixed/invests/ext.json";
        monthlyInvestRecordsUrl = prefixUrl + "my/monthly/invest/records.json";
        preEarnwayWithdrawUrl = prefixUrl + "my/earnway/withdraw/pre.json";
        userMonthlyInfoUrl = prefixUrl + "my/monthly/info.json";
        loanInvestClassifyUrl = prefixUrl + "my/loan/invest/classify.json";
        fixedOrMrnInvestsUrl = prefixUrl + "my/fixed/mrn/invests.json";
        fixedInvestPageUrl = prefixUrl + "my/fixed/invest/page.json";
        investProgressUrl = prefixUrl + "my/invest/progress.json";
        ransomMrnInvestsUrl = prefixUrl + "my/ransom/mrn/invests.json";
        mrnOrderWithdrawPageUrl = prefixUrl + "my/mrn/order/withdraw/page.json";
        mrnWithdrawPageUrl = prefixUrl + "my/mrn/withdraw/page.json";
        currentTradeRecordsUrl = prefixUrl + "my/current/trade/records.json";
        serviceStatusUrl = prefixUrl + "my/service/status.json";
        depositProductDetailUrl = prefixUrl + "deposit/product/detail.json";
        depositProductSelectUrl = prefixUrl + "deposit/product/select.json";
        contactsUploadUrl = prefixUrl + "my/contacts/upload.json";
    }
}

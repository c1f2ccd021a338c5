package com.quatatec.finance.setting;

import com.quatatec.finance.utils.helper.HttpFacade;

/**
 * 内容、配置与反馈接口地址，由服务器地址（HttpFacade.getServerUrl()）加 /mobile/ 前缀拼成。
 * 类加载时按当前服务器地址初始化；切换服务器后调用 init() 重新生成。
 */
public class ApiEndpoints {

    private static final String mobilePath = "/mobile/";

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

    static {
        init();
    }

    public static void init() {
        initUrls(HttpFacade.getServerUrl() + mobilePath);
    }

    public static void initUrls(String prefixUrl) {
        MSG_LIST_URL = prefixUrl + "msg/list.json";
        MSG_PROMPT_URL = prefixUrl + "msg/prompt.json";
        UPDATE_MSG_STATUS_URL = prefixUrl + "msg/status/update.json";
        SPLASH_IMAGE_URL = prefixUrl + "splash/images.json";
        SPLASH_DETAIL_URL = prefixUrl + "splash/detail.json";
        HOME_INFO_URL = prefixUrl + "home/info.json";
        HOME_MODULE_URL = prefixUrl + "home/module.json";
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

        raidersDetailUrl = prefixUrl + "tzdb/detail.json";
        raidersRecordListUrl = prefixUrl + "tzdb/record/list.json";
        raidersSpeechUrl = prefixUrl + "tzdb/speech.json";
        logisticsInfoUrl = prefixUrl + "tzdb/logistics.json";
        myDuobaoRecordUrl = prefixUrl + "tzdb/my/record.json";
    }
}

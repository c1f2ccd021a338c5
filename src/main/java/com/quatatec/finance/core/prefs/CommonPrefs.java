/*
 * Maps integer key ids to the string keys of one named preferences store, so callers can refer to
 * stored values by the int constants declared here. Each setting is a pair: a public int id and a
 * string key. getKey translates the id into the key through a switch, and getPreferenceName
 * supplies the store name. Ids need not be contiguous or ordered; they run from -1 to 23, plus
 * 4103. An id with no case in the switch yields null, and several string keys are public so code
 * can also use them directly.
 */
package com.quatatec.finance.core.prefs;

import com.quatatec.finance.utils.PreferenceStore;

public class CommonPrefs extends PreferenceStore {

    /**
     * Name of the preferences store returned by getPreferenceName; changing it points every key in
     * this class at a different store, so values saved under the old name are no longer read
     * through this class.
     */
    private static final String PREFS_NAME = "xn_common";

    /**
     * 检查更新版本号
     */
    public static final int KEY_ID_CHECK_UPDATE_VER_CODE = 0;
    private static final String KEY_CHECK_UPDATE_VER_CODE = "checkUpdateVerCode";

    /**
     * 检查更新版本名称
     */
    public static final int KEY_ID_CHECK_UPDATE_VERSION_NAME = 1;
    private static final String KEY_CHECK_UPDATE_VERSION_NAME = "checkUpdateVersionName";

    // API接口服务器环境
    public static final int KEY_ID_API_SERVER_ENV = -1;
    private static final String KEY_API_SERVER_ENV = "apiServerEnv";

    /**
     * 自动更新的忽略
     */
    public static final int KEY_ID_DIALOG_TIP_AUTO_CHECK_VER = 2;
    private static final String KEY_DIALOG_TIP_AUTO_CHECK_VER = "dialogTipAutoCheckVer";

    /**
     * 提示列表的更新时间
     */
    public static final int KEY_ID_APP_TIP_CONFIG_LAST_MODIFY = 3;
    private static final String KEY_APP_TIP_CONFIG_LAST_MODIFY = "appTipConfigLastModifyNew";

    /**
     * 设备id
     */
    public static final int KEY_ID_APP_DEVICE_ID = 4;
    private static final String KEY_APP_DEVICE_ID = "appDeviceId";

    /**
     * 认证支付银行列表的更新时间
     */
    public static final int KEY_ID_AUTH_PAY_BANKS_LAST_MODIFY = 5;
    private static final String KEY_AUTH_PAY_BANKS_LAST_MODIFY = "authPayBanksLastModifyNew";

    /**
     * 服务器http地址
     */
    public static final int KEY_ID_SERVER_HTTP = 6;
    private static final String KEY_SERVER_HTTP = "serverHttp";

    /**
     * 服务器https地址
     */
    public static final int KEY_ID_SERVER_HTTPS = 7;
    private static final String KEY_SERVER_HTTPS = "serverHttps";

    /**
     * 账户中心是否显示了完成引导层
     */
    public static final int KEY_ID_ACCOUNT_ACT_OVER_GUIDE = 8;
    private static final String KEY_ACCOUNT_ACT_OVER_GUIDE = "accountActOverGuide";

    /**
     * Declared between ids 8 and 9 but numbered 17; ids are matched by value, not by declaration
     * order, so placement does not matter. Its key string is public, unlike the keys above it.
     */
    public static final int KEY_ID_ONEKEY_RED_DOT = 17;
    public static final String KEY_ONEKEY_RED_DOT= "keyOnekeyRedDot";

    /**
     * wi-fi mac地址
     */
    public static final int KEY_ID_WIFI_MAC = 9;
    private static final String KEY_WIFI_MAC = "wifiMac";

    /**
     * 打开推送开关
     */
    public static final int KEY_ID_PUSH_SWITCH = 10;
    private static final String KEY_PUSH_SWITCH = "pushSwitch";

    /**
     * 是否有启动页缓存
     */
    public static final int KEY_ID_HAVE_SPLASH_CACHE = 11;
    private static final String KEY_HAVE_SPLASH_CACHE = "haveSplashCache";
    /**
     * 省市区最后更新时间
     */
    public static final int KEY_ID_PROVINCE_CITY_DISTRICT_LAST_MODIFY = 12;
    private static final String KEY_PROVINCE_CITY_DISTRICT_LAST_MODIFY = "provinceCityDistrictLastModifyNew";

    /**
     * 指示升级对话提示
     */
    public static final int KEY_ID_UPDATE_DIALOG_LAST_SHOW = 13;
    private static final String KEY_UPDATE_DIALOG_LAST_SHOW = "updatedialoglastshow";

    /**
     * 上一次推荐的升级版本号
     */
    public static final int KEY_ID_UPDATE_LAST_FIXED_VERSION = 14;
    private static final String KEY_UPDATE_LAST_FIXED_VERSION = "updatelastfixedversion";

    /**
     * 银行卡Bin
     */
    public static final int KEY_ID_BANK_CARD_BIN_LAST_MODIFY = 15;
    private static final String KEY_BANK_CARD_BIN_LAST_MODIFY = "bankCardBinLastModifyNew";

    /**
     * 发现页面遮罩
     */
    public static final int KEY_ID_CHECK_DISCOVER_MASK = 16;
    private static final String KEY_CHECK_DISCOVER_MASK = "checkDiscoverMask";

    /**
     * 账户页面遮罩
     */
    public static final int KEY_ID_ACCOUNT_TIP_MASK = 18;
    public static final String KEY_ACCOUNT_TIP_MASK = "accountTipMask";
    /**
     * 充值提示框个数
     */
    public static final int KEY_ID_RECHARGE_HINT_DIALOG_COUNT = 19;
    public static final String KEY_RECHARGE_HINT_DIALOG_COUNT = "rechargeHintDialogCount";


    public static final int KEY_ID_MESSAGE_CENTER_DIALOG = 20;
    /**
     * This key uses underscores, unlike the camelCase keys above; the exact text is what gets
     * stored, so changing it leaves previously saved values unreachable.
     */
    public static final String KEY_MESSAGE_CENTER_DIALOG = "message_center_dialog";

    // 消息中心的参数
    public static final int KEY_ID_MESSAGE_CENTER_PARAMS = 21;
    public static final String KEY_MESSAGE_CENTER_PARAMS = "message_center_params";

    /**是否申请过这几个权限*/
    public static final int key_state_permission_request = 22;
    public static final String KEY_STATE_PERMISSION_REQUEST = "state_permission_request";

    /**是否是第一次进我的资产界面没有银行卡*/
    public static final int key_state_is_first_in_my_assets = 23;
    public static final String KEY_STATE_IS_FIRST_IN_MY_ASSETS = "state_is_first_in_my_assets";



    /**
     * Far outside the -1 to 23 range of the other ids. Any new id must differ from 4103 and from
     * every other id, because duplicate case labels in getKey do not compile.
     */
    public static final int KEY_ID_SERVER_PUSH = 4103;
    private static final String KEY_SERVER_PUSH = "serverPush";


    /**
     * The store name is fixed, so every instance of this class reads and writes the same store.
     */
    @Override
    protected String getPreferenceName() {
        return PREFS_NAME;
    }

    /**
     * Translates an id to its stored key; for example, KEY_ID_SERVER_HTTPS, 7, gives
     * "serverHttps". There is no default branch, so an unrecognised id such as 24 leaves k at its
     * initial null, and null is returned. Adding a setting needs both a new constant pair and a
     * case here; a constant without a case maps to null.
     */
    @Override
    protected String getKey(int key) {
        String k = null;
        switch (key) {
            case KEY_ID_CHECK_UPDATE_VER_CODE:
                k = KEY_CHECK_UPDATE_VER_CODE;
                break;
            case KEY_ID_CHECK_UPDATE_VERSION_NAME:
                k = KEY_CHECK_UPDATE_VERSION_NAME;
                break;
            case KEY_ID_API_SERVER_ENV:
                k = KEY_API_SERVER_ENV;
                break;
            case KEY_ID_DIALOG_TIP_AUTO_CHECK_VER:
                k = KEY_DIALOG_TIP_AUTO_CHECK_VER;
                break;
            case KEY_ID_APP_TIP_CONFIG_LAST_MODIFY:
                k = KEY_APP_TIP_CONFIG_LAST_MODIFY;
                break;
            case KEY_ID_APP_DEVICE_ID:
                k = KEY_APP_DEVICE_ID;
                break;
            case KEY_ID_AUTH_PAY_BANKS_LAST_MODIFY:
                k = KEY_AUTH_PAY_BANKS_LAST_MODIFY;
                break;
            case KEY_ID_SERVER_HTTP:
                k = KEY_SERVER_HTTP;
                break;
            case KEY_ID_SERVER_HTTPS:
                k = KEY_SERVER_HTTPS;
                break;
            // The 4103 id is matched here, between 7 and 8; the order of cases has no effect on
            // lookup.
            case KEY_ID_SERVER_PUSH:
                k = KEY_SERVER_PUSH;
                break;
            case KEY_ID_ACCOUNT_ACT_OVER_GUIDE:
                k = KEY_ACCOUNT_ACT_OVER_GUIDE;
                break;
            case KEY_ID_WIFI_MAC:
                k = KEY_WIFI_MAC;
                break;
            case KEY_ID_PUSH_SWITCH:
                k = KEY_PUSH_SWITCH;
                break;
            case KEY_ID_HAVE_SPLASH_CACHE:
                k = KEY_HAVE_SPLASH_CACHE;
                break;
            case KEY_ID_PROVINCE_CITY_DISTRICT_LAST_MODIFY:
                k = KEY_PROVINCE_CITY_DISTRICT_LAST_MODIFY;
                break;
            case KEY_ID_UPDATE_DIALOG_LAST_SHOW:
                k = KEY_UPDATE_DIALOG_LAST_SHOW;
                break;
            case KEY_ID_UPDATE_LAST_FIXED_VERSION:
                k = KEY_UPDATE_LAST_FIXED_VERSION;
                break;
            case KEY_ID_BANK_CARD_BIN_LAST_MODIFY:
                k = KEY_BANK_CARD_BIN_LAST_MODIFY;
                break;
            case KEY_ID_CHECK_DISCOVER_MASK:
                k = KEY_CHECK_DISCOVER_MASK;
                break;
            case KEY_ID_ONEKEY_RED_DOT:
                k = KEY_ONEKEY_RED_DOT;
                break;
            case KEY_ID_ACCOUNT_TIP_MASK:
                k = KEY_ACCOUNT_TIP_MASK;
                break;
            case KEY_ID_RECHARGE_HINT_DIALOG_COUNT:
                k = KEY_RECHARGE_HINT_DIALOG_COUNT;
                break;
            case KEY_ID_MESSAGE_CENTER_DIALOG:
                k = KEY_MESSAGE_CENTER_DIALOG;
                break;
            case KEY_ID_MESSAGE_CENTER_PARAMS:
                k = KEY_MESSAGE_CENTER_PARAMS;
                break;
            // The two lower-case ids, 22 and 23, are the last cases; they map to public keys, so
            // code may also read those values by string.
            case key_state_permission_request:
                k = KEY_STATE_PERMISSION_REQUEST;
                break;
            case key_state_is_first_in_my_assets:
                k = KEY_STATE_IS_FIRST_IN_MY_ASSETS;
                break;
        }
        return k;
    }
}

package com.quatatec.finance.setting;

/**
 * Keys of values kept in the app's settings.
 */
public class SettingsConfig {

    /**
     * 网页容器的默认地址，保存在用户设置中
     */
    public static final String KEY_DEFAULT_WEB_URL = "defaultWebUrl";
}

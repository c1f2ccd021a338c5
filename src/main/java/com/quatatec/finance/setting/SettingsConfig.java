package com.quatatec.finance.setting;

import com.quatatec.finance.utils.helper.HttpFacade;

/**
 * Keys of values kept in the app's settings.
 */
public class SettingsConfig {

    /**
     * 网页容器的默认地址，保存在用户设置中
     */
    public static final String KEY_DEFAULT_WEB_URL = "defaultWebUrl";

    /**
     * 理财师等级规则网页，在当前服务器地址下
     */
    public static final String PLANNER_GRADE_RULE_URL = HttpFacade.getServerUrl() + "/mobile/s/html/app/planner/grade/rule.html";
}

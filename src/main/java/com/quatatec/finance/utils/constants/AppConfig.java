/*
 * Holds app-wide constants: the header names and Session cookie key read by the HTTP executor,
 * server base URLs, server result codes, client identification and exit-flag keys. A few members
 * are mutable statics (environmentName, the settings flags, userAgent), so any code in the process
 * can reassign them and readers see whatever was last written.
 */
package com.quatatec.finance.utils.constants;

public class AppConfig {
    public static String environmentName = "XNONLINE";

    public static final String COOKIE_HEADER = "Cookie";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String SESSION_KEY = "Session";
    public static final String APP_USER_AGENT_PREFIX = "Lender-App-Android-";

    public final static String HTTP_HOST_URL = "http://m.lender-app.example:8077";
    public final static String HTTPS_HOST_URL = "https://m.lender-app.example:8477";
    public final static String PUSH_WS_URL = "ws://apppush.lender-app.example:8090/";

    /**
     * 服务器返回接口状态码
     */
    public static class ResultCodes {
        // 成功码
        public final static String SUCCESS_CODE = "M00000";
        // 失败码
        public final static String FAILURE_CODE = "MF9998";
    }

    /**
     * 全局设置
     */
    public static class SettingsHolder {
        public static boolean enabled;
        /**
         * Defaults to false and null until some other code assigns them, since nothing here
         * initializes them.
         */
        public static String[] whitelist;
    }

    /**
     * 客户端信息
     */
    public final static class ClientInfo {
        // 操作系统名称
        public final static String OS_NAME = "ANDROID";
        // 终端的ua
        public static String userAgent = "Lender-App-Android-1.0";
    }

    /**
     * 关于退出key的定义
     */
    public final class ExitKeys {
        public final static String IS_NEED_EXIT_KEY = "is_need_exit";
        public final static String CROSS_USER_KEY = "cross_user";
    }

}

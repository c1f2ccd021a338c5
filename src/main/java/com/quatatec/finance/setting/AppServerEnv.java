/*
 * Lists the server environments the app can target, each with a numeric index and a display label
 * returned by getName. valueOf(int) finds an entry by index rather than by position or name, so
 * indices need not follow declaration order. Any unknown index falls back to PRODUCTION.
 */
package com.quatatec.finance.setting;

public enum AppServerEnv {

    INTERNAL_TEST_IP205(0, "内网测试环境"),      // ip - 205
    INTERNAL_TEST_IP206(1, "内网测试环境"),      // ip - 206
    INTERNAL_TEST_IP208(2, "内网测试环境"),      // ip - 208
    INTERNAL_TEST_IP211(10, "内网测试环境"),      // ip - 211
    INTERNAL_TEST_IP202(11, "内网测试环境"),      // ip - 202
    INTERNAL_TEST_IP198(12, "内网测试环境"),      // ip - 198
    INTERNAL_TEST_IP105(13, "内网测试环境"),      // ip - 105
    INTERNAL_TEST_IP85(14, "内网测试环境"),      // ip - 85
    INTERNAL_TEST_IP89(16, "内网测试环境"),      // ip - 89

    EXTERNAL_TEST(3, "外网测试环境"),               // ip - 外网
    STAGING_IP7(4, "准生产环境"),                   // ip - 7
    PRODUCTION(5, "生产环境"),                      // ip - 生产
    INTERNAL_TEST_IP203(6, "内网测试环境"),      // ip - 203
    STAGING_IP5(7, "准生产环境"),                   // ip - 5
    STAGING_IP11(15, "准生产环境"),                   // ip - 11
    INTERNAL_TEST_CUSTOM(8, "自定义测试环境"),
    INTERNAL_TEST_IP215(9, "内网测试环境"),

    DEV_TEST(-1, "内部开发环境"),
    DEV_NIANFENG(-2, "王小明的个人接口联调电脑"),
    DEV_HAIQIANG(-3, "赵小红的个人接口联调电脑"),
    INTERNAL_TEST_GUARD(-4, "挡板系统"),
    INTERNAL_TEST_LB(-5, "挡板系统"),
    INTERNAL_TEST_IP208_TEST(-6, "内网测试环境"),   // ip - 208
    INTERNAL_TEST_IP82(-7, "内网测试环境"),         // ip - 82
    INTERNAL_TEST_IP63(-8, "内网测试环境"),         // ip - 63
    DEV_LIUBIN(-9, "陈小华的个人接口联调电脑"),
    INTERNAL_TEST_IP230(-10, "内网测试环境"),       // ip - 230
    DEV_QND(-11, "示例贷资产线上化调试环境"),
    INTERNAL_TEST_IP84(-12, "线上化测试环境");

    private String value;

    private int index;

    AppServerEnv(int index, String value) {
        this.value = value;
        this.index = index;
    }

    /**
     * Scans values() in order, and the first match wins, so indices must stay unique. For example,
     * valueOf(16) returns INTERNAL_TEST_IP89, valueOf(3) returns EXTERNAL_TEST and valueOf(99)
     * returns PRODUCTION.
     */
    public static AppServerEnv valueOf(int index) {
        for (AppServerEnv env : AppServerEnv.values()) {
            if (index == env.getIndex()) {
                return env;
            }
        }
        return PRODUCTION;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the display label, which several entries share, so it cannot identify an entry;
     * getIndex or name() does that.
     */
    public String getName() {
        return this.value;
    }
}

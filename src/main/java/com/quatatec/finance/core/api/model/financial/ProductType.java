package com.quatatec.finance.core.api.model.financial;

/**
 * String product type codes compared with equals in calculateStatus; any type not listed there
 * maps to ERROR.
 */
public class ProductType {
    public static final String ALL = "ALL";

    // 季牛
    public static final String AXN = "AXN";// 季牛

    // 云享牛
    public static final String DMN = "DMN";// 持牛计划（动态月牛）
    public static final String SSN = "SSN";// 久牛计划（半年牛）
    public static final String YYN = "YYN";// 有余牛
    public static final String YXN = "YXN";// 有心营
    public static final String FUND = "FUND";// 有心营-基金定投
    public static final String WEALTH = "WEALTH";// 净值型（有心营-净值专享）

    // 周期型
    public static final String CURRENT = "CURRENT";
    // 活期型
    public static final String CURRENT2 = "CURRENT2";

    // 积牛
    public static final String MONTHLY = "MMN";// 积牛
    /**
     * Grouped with MONTHLY and CURRENT2 in ProductModelVer1, so its availability also depends on
     * remainingAmount.
     */
    public static final String MRN = "MRN";
    public static final String WWN = "WWN";// 积牛结算标记

    // 票据类（定融）
    public static final String TRANSFER = "TRANSFER";// 牛卡
    public static final String MAIN = "MAIN";// 明星
    public static final String FACTORING = "FACTORING";// 保理
    public static final String COMMON = "COMMON";// 己优贷
    public static final String LIFE = "LIFE";// 菁优贷
    public static final String VIP = "VIP";// 雪球
    public static final String GOLD = "GOLD";// 社牛

    // 优币
    public static final String COUPON = "COUPON";// 优币-可购买
    public static final String DURATION = "DURATION";// 优币-宝钞
    public static final String EXCHANGE = "EXCHANGE";// 优币-月兑换

    // 成长
    public static final String ROOKIE = "ROOKIE";// 新手标
    public static final String GROWING = "GROWING";// 成长标（新手二标）

    // 私享
    public static final String MEMBER = "MEMBER";// 尊享(YXN 会员 )
    public static final String PERSONAL = "PERSONAL";// 专享(YXN 个人)

    // 其它
    public static final String P2P = "P2P";
    /**
     * Treated like ALL in ProductModelVer1, so it always maps to ERROR.
     */
    public static final String UNKNOWN = "UNKNOWN";
    public static final String MIN="MIN";//投资频道tab 牛选

    // 云享牛
    public static final String FLEX = "FLEX";// 灵活配置标（非积牛、非优币）

    public static final String YXN_PERSONAL = "YXN_PERSONAL";
    public static final String YXN_MEMBER = "YXN_MEMBER";
    public static final String YXN_ROOKIE = "YXN_ROOKIE";

}

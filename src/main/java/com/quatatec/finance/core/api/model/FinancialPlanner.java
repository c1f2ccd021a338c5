package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 我的理财师
 *
 */
public class FinancialPlanner extends Response<FinancialPlanner> {

    // 理财师统计
    public int friendCount; // 我的好友数
    public double totalReward; // 总额
    public double yesterdayReward; // 昨日收益
    public String qrCodeUrl; // 二维码下载链接
    public String shareUrl; // 二维码分享链接
    public String ruleUrl; // 规则页链接

    public boolean financierSwitch;
    public boolean	investLink;		// 能否投资理财产品

    public static Type getParseType() {
        Type type = new TypeToken<Response<FinancialPlanner>>() {
        }.getType();
        return type;
    }
}

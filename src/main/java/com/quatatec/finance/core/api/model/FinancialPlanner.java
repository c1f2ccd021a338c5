/*
 * Planner statistics and discovery-page data: friend count, reward totals, QR code, share and rule
 * links, the grade with its icon and progress amount, the sign-in flag and points. It extends
 * Response of itself, and getParseType gives the Response<FinancialPlanner> token.
 */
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

    // 发现页：理财师等级与签到
    public int grade; // 理财师等级，取值见 KeyConstants.PlannerGrade
    public String gradeImg; // 等级图标链接
    public double shouldAmount; // 已达到的投资金额（元），普通等级按它显示进度
    public int investFriendsCount; // 已投资的好友数
    public double shareBonus; // 分享红包金额（元）
    public boolean signFlag; // 今天是否已签到
    public int myPoints; // 我的积分

    public static Type getParseType() {
        Type type = new TypeToken<Response<FinancialPlanner>>() {
        }.getType();
        return type;
    }
}

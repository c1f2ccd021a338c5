package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.business.api.model.DetailImageText;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 投资项目的详细信息
 */
public class InvestProjectDetail implements Serializable {
    
    /**名字*/
    public String name;
    /**起购金额*/
    public double minLimitationAmount = -1;
    /**最高金额*/
    public double maxLimitationAmount = -1;
    /**累计限购*/
    public double maxAccumulativeLimitAmount = -1;
    /**可买份额*/
    public int divisorAmount = -1;
    /**奖励系数*/
    public double rewardRatio = 0;
    /**标的id*/
    public String id;
    /**产品id*/
    public String originalProductId;
    /** 初资标、复投标*/
    public String type;
    /** 年化收益率*/
    public double annualRate;

    /**锁定期 1-2-3个月原始值，休闲锁定期*/
    public int lockTerms;

    /**锁定期数量*/
    public int terms;
    /**
     * 单位 （1,2,3月）
     */
    public String unitOfTerms;

    /**
     * 项目可投金额
     * */
    public double ableBuyAmount;
    /**
     * 项目剩余金额
     * */
    public double remainingAmount;
    /**
     * 项目进度 0-1
     */
    public double progress;
    /**
     * 是否是特殊专区 1:投资专区  2：理财券集市   3:临时域名
     */
    public int specialArea = 1;
    /** * 是否可投 */
    public boolean isBuyable;
    /** * 付息方式（async异步、sync同步） */
    public String paymentType;
    /** * 付息方式 (1异步，2同步, 3按月付息,4月月付回款类产品)*/
    public int paymentTypeNum;
    /** * 还款方式（文本） */
    public String paymentTypeText;
    /** * 项目标志图标 */
    public List<ProjectFlagIcon> extensions;
    /** *相邻金额标志  false 不相邻  true 相邻 */
    public boolean isAmountLimitation;
    /** * 是否特殊活动区 活动类型 0没活动 */
    public int activityType;
    /** * 活动颜色*/
    public String activityColour;
    /** 项目是否转让中 */
    public boolean isTransferable;
    
    /** * 共计投资人次 */
    public int investedPersons;
    /** * 投资截止时间 */
    public String finishedInvestingTime;
    /** * 开始投资时间 */
    public String startInvestingTime;
    /** * 产品到期时间 */
    public String maturityDate;
    /** * 开始计息时间 */
    public String interestDate;
    /** * 开标时间*/
    public String startDate;
    /** * 发标时间*/
    public String publishTime;
    /** 是否已支持新手标  */
    public boolean matchSpecialRequirement;
    /** * 额外收益文案 */
    public List<RateText> ratesAndEarnings;
    /** * 额外收益文案-标题*/
    public String typeName;
    /** * 额外收益公式*/
    public String detail;
    /** * 开始投资倒计时 */
    public String countDown;
    /**
     * 合同 名称
     */
    public String agreementName;
    /**
     * 合同 地址
     */
    public String agreementUrl;
    /**
     * 投资金额（受结标时间或投资时间限制）
     */
    public double limitationAmount;
    /** * 是否可投 */
    public boolean ifInvest = true;
    /**
     * 不可投原因,备注信息
     */
    public String remark;
    /**
     * 等额本息中的，<br/>
     * 利率分子
     */
    public double numerator;
    /**
     * 等额本息中的，<br/>
     * 利率分母
     */
    public double denominator;
    /**
     * 单位 (年,月,天)
     */
    public String unitOfTermsText;
    /**
     * 锁定期单位 (年,月,天)
     */
    public String unitOfLockTermsText;
    /**
     * 借款金额（精确）
     */
    public double borrowAmount;
    /**
     * 转让标可转债权的金额
     */
    public double debxTransferInterest;
    //信用类借款信息
    public String borrowInfo;
    /**
     * 是否天天标日盈宝
     */
    public boolean tzdbFlag;

    /**
     * Builds the Response<InvestProjectDetail> Type so Gson parses the nested generic payload.
     */
    public static Type getParseType() {
        return new TypeToken<Response<InvestProjectDetail>>() {
        }.getType();
    }

    /**
     * These fields come after the method but still map to JSON by name; position has no effect on
     * parsing.
     */
    public double maxAnnualRate;
    public double minAnnualRate;
    /**
     * One rate per entry; null when the server omits it, so callers must check before reading.
     */
    public List<Double> rates;
    public String originalProductType;
    public int holdMonth;// 已持有月数
    public String buyLimit; // 可转让客户群类型
    public String transferRequirement;
    public String auditOpinion; // 审核意见
    public String subtype;
    public String greenhandRequirement ;//新手标体验文案

    /**
     * Nested objects stay null when absent, and Serializable needs them serializable too.
     */
    public EarningsTimeLine earningTimeLine;
    public ArrayList<String> activities;
    public List<DetailImageText> links;
    public ArrayList<String> tips;
    public String detailUrl; // 请求详情页用
    public String guarantyType;//安心保类型 （001 安心保， 009 增值共赢）
    /**
     * The name is spelled as the JSON key; fixing the spelling changes the mapping.
     */
    public String[] certfications;

    //转入用户限制文案
    public String limitInvestTip;

    /** 累计收益金额 */
    public double accumulativeEarningAmount;
    /** 购买条件 */
    public String buyRequirement;
    /** 状态 */
    public String status;
}

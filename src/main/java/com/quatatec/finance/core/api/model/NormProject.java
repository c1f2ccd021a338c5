/*
 * Models one investment project as the server sends it: identity and type, rate and term texts,
 * buy limits and remaining amount, status, timelines, agreements, features, remarks and
 * product-specific figures. Fields are public and nothing in the class computes or checks values.
 * getParseType describes Response<NormProject> for Gson. The class is Serializable with a fixed
 * serialVersionUID, so a whole project, nested Remark objects included, can go through Java
 * serialization.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.business.api.model.ProjectFeature;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目
 */
public class NormProject implements Serializable {
    public static final String VERSION_V1 = "v1";
    public static final String VERSION_V2 = "v2";
    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized NormProject data unreadable.
     */
    private static final long serialVersionUID = 1L;
    public long id;
    public String name;
    public String shortName;
    public String type;
    public String typeText;
    public String annualRateText;
    public int term;
    public String termUnit;// 期限/运作期单位（在招商宝中使用）
    /**
     * The class has an implicit no-argument constructor, so Gson runs this initializer and
     * termUnitText stays an empty string, not null, when the key is missing.
     */
    public String termUnitText = "";
    public String termText;
    public String paymentTypeText; // 收益方式（文本）
    public int paymentType;// 还款方式
    public double minBuyAmount;
    public double maxBuyAmount;
    public double amount; // 借款金额 #招商宝：封闭期(就是期限 term)
    public double remainingAmount;
    public String remainingAmtRemark;
    public String publishTime;
    public String startInvestingTime; // 上架时间
    public int status;
    public String statusText;
    public int maxBuyUserCount;// 触发进起息的投资人数要求
    public String buyLimit;
    public String buyLimitText;
    public boolean buyable;
    /**
     * Tags arrive as plain strings here, while the icon variant in extensions comes as
     * ProjectFlagIcon objects.
     */
    public ArrayList<String> activities;// 营销标签.eg:["加息", "红包"]
    public ArrayList<ProjectFlagIcon> extensions;// 营销图标
    public boolean canTransfer; // 是否可以转让 eg:fasle
    public String detailUrl;
    public String interestDesc;
    public String startDate;
    public String expiredDate;
    public int recruitmentPeriod;//招募期 #招商宝的是封闭期
    public String periodType;
    /**
     * A single timeline object; the list of timeline nodes is kept separately in
     * earningTimeLineDetail.
     */
    public EarningsTimeLine earningTimeLine;
    public DetailImageText advertisement;
    public String feeDesc;
    public String interestDate;
    public String loanExpiredDate;
    public String fullTime;
    public List<Remark> remarks;
    public List<EarningsNode> earningTimeLineDetail;

    public List<ProjectAgreement> agreements;
    public List<ProjectFeature> features;
    /**
     * Reuses the nested name-and-text Remark type, as the remarks list does.
     */
    public Remark transferCycleRemark; //转让周期
    public Remark incrementCycleRemark; //递增周期
    public List<RateText> ratesAndEarnings;

    public String exchangeInvestTips; //"恭喜获得现金券一张"
    public String exchangeCode;

    public ExchangeAccountAgreementBean exchangeAccountAgreement;
    public long loanId;
    public String interestUpExample;//eg:"计息当天新增投标（6.00%+100元）、（3.00%+100元）、（0%+100元）3 笔投标，则计息总额为：初始计息总额（10000+100）+新增的加息部分（（6%/3%）+100+（0+100）+（0+100）"
    public String quitDesc;//eg:(统计中断期间：1、退出项目的日期所在月份 2、从上月退出的话，不计上月的收益 3、在本月24号22：00以后退出的，相当于退出的时间，直接顺延到下月)
    /**
     * Held as a string, so it must be compared against "0" or "1" as text, not as numbers.
     */
    public String quitMode;//0合约内退出，1合约外退出，默认0;
    public String investorLevel;
    public double divisorAmount;

    public double productAmount; // 在升息宝中代表 项目总规模
    public double quotaAmount; // 在升息宝中代表 项目额度
    public double soldAmount; // 在升息宝中代表 当前已售额度
    public double monthRepayAmount;// 月收益（元）（实际是月化收益，界面展示做说明及标注）
    public String interestUpDesc; //"加息部分：年化收益在选定期限对应的年化收益基础上+1%/2%/3%进行其中一种加息，选定项目加息时，前一个项目的加息会终止；（选定项目卖完时，重新选定后一个项目，之前期限对应的收益和此次的期限对应的收益取其大者计息）"
    public double minAnnualRate;//  "5.0000",//最小年化收益率 #招商宝没有的
    public double maxAnnualRate;// #招商宝没有的
    public double rewardRatio; //阶梯性奖励比例 #招商宝没有的

    public int addRateType; //0是没有，1是普通，2是新手
    public String activityColour;//以#开头  #R0G0B0
    public boolean matchSpecialRequirement; //是否匹配专享标的
    public String version;
    
    public String notMatchLevelTips;//不匹配等级时候的提示

    public List<String> descriptions; //产品介绍说明
    
    public List<DetailImageText> links; // 项目详情-"产品图解"三行对应的数据

    /**
     * An int code kept alongside the boolean canTransfer; the two fields are filled independently
     * from the payload.
     */
    public int transferType; //0才是支持转让
    public String balanceRemark; //剩余文案
    public int riskLevelScore;
    public String riskLevel;
    public String riskParam;
    public String termAndTransferDesc;
    public int notHoldingDay; //未持有期天数
    public String extraFormula;
    public String extraAnnualRateDesc;//渠道补贴【？】
    public String extraAnnualRateTips;//渠道补贴 按产品时长递增
    public double extraAnnualRate;
    public String paymentTypeRemark;
    public String formulaRemark;
    public String termRemark;

    public String formula; //#招商宝的是计算公式


    public String profitsFormula; //预期收益
    public String profitsFormulaRemark; //预期收益
    public String profitsRatio;
    public String paymentTypeTextFit;
    //组合产品
    public String productRiskLevel;
    public String productRiskLevelTooltip;
    public String transferProfitsText;
    public String trsanferText;

    public String repaymentScheduleUrl;
    
    /**
     * The anonymous subclass keeps the generic argument Response<NormProject> available at run
     * time for Gson.
     */
    public static Type getParseType() {
        return new TypeToken<Response<NormProject>>() {
        }.getType();
    }

    /**
     * Declared after getParseType but deserialized like any other field; field order has no effect
     * on Gson.
     */
    public boolean hasMatchLevel;//是否有出借等级

    public String rookieRateText;

    /**
     * Must stay Serializable because the remarks, transferCycleRemark and incrementCycleRemark
     * fields are not transient and are serialized with the project.
     */
    public static class Remark implements Serializable {
        public String name;
        public String text;
    }

}

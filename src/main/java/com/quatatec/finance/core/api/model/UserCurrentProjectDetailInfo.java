package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Serializable with a fixed serialVersionUID, so saved instances still load after fields are
 * added.
 */
public class UserCurrentProjectDetailInfo implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4231892880695467018L;
    //	    productId	string	产品id
    public String productId;
    //	    annualRate	double	年化利率
    public double annualRate;
    //	    addRate	double	加息率
    public double addRate;
    //	    baseRate	double	基础利率
    public double baseRate;
    //	    minInvestAmount	double	起投金额,如10000,表示起投金额为10000元
    public double minInvestAmount;
    //	    maxInvestAmount	double	最大投资金额
    public double maxInvestAmount;
    //	    minAdviceInvestAmount	double	建议投资金额
    public double minAdviceInvestAmount;
    //	    ableWithdrawAmount	double	可提现金额
    public double ableWithdrawAmount;
    //	    ableBuyAmount	double	可投金额
    public double ableBuyAmount;
    //	    earningsType	string	产品计息方式
    public String earningsType;
    //	    description	string	客户端点击利率弹出的bottomdialog展示内容
    public String description;
    //		type	string（CFM、HTS）	产品的类型，代表当前产品是活期产品还是定期产品
    public String type;
    //		totalEarnings	double	累计收益
    public double totalEarnings;
    //		yesterdayEarnings	double	昨日收益
    public double yesterdayEarnings;
    //		minEarningsAmount	double	最低的收益起算金额（查看更多收益记录是否可以点击）
    public double minEarningsAmount;


    //    agreementUrl	string	资产协议
    public String agreementUrl;

    /**
     * Display name shown for agreementUrl.
     */
    public String agreementName;

    /**
     * 收益类型
     */
    public String earningsDate;

    /**
     * 收益时间类型
     */
    public String dateDescription;

    /**
     * 收益开始时间 ，如今(明)日起计息 / 今(明)日起7日内计息
     */
    public String earningsStartDate;

    /**
     * 万元收益
     */
    public double earningsPerUnit;

    /**
     * 合同url
     */
    public String contractUrl;

    /**
     * 合同name
     */
    public String contractName;

    /**
     * 如：11月5日14:00起，可提现
     */
    public String withdrawSucDate;

    /**
     * 目前提现状态文本
     */
    public String withdrawSucDateText;

    /**
     * 提现手续费
     */
    public String withdrawFee;

    /**
     * 可提金额
     */
    public double ttnRemainWithdrawAmount;

    /**
     * 退出中状态下，按钮文本： 例如 退出中
     */
    public String ttnQuitText;

    /**
     * 简介URL
     */
    public String introduceUrl;

    /**
     * 是否跳转到新的金 true是跳到 新的活期；false 是跳老的定期
     */
    public boolean jumpToNewCurrent;

    /**
     * 用户持有产品总金额
     */
    public double totalInvestAmount;

    /**
     * 升级页面URL
     */
    public String upGradeUrl;
    /**
     * productName": "牛金计划-7天",
     */
    public String productName;

    /**
     * Gson Type for the Response envelope around this detail; missing JSON keys leave numbers at
     * 0, booleans false and strings null.
     */
    public static Type getParseType() {
        return new TypeToken<Response<UserCurrentProjectDetailInfo>>() {
        }.getType();
    }


}

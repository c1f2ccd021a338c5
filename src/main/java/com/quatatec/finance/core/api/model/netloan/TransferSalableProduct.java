/*
 * Summary of one transferable product type: term and rate ranges, how many are on offer, source
 * type, link and display texts.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;

public class TransferSalableProduct implements Serializable {

    /**
     * 标的名包含名称和期数
     */
    public String productName;

    /**
     * 最大可购买的
     */
    public int maxTerm;

    /**
     * 最小可购买的
     */
    public int minTerm;

    /**
     * 单位：1：月，2：天
     */
    public int minUnit;
    /**
     * Unit of maxTerm, coded like minUnit; the two ends may use different units.
     */
    public int maxUnit;

    /**
     * 年化收益率
     */
    public double minAnnualRate;
    public double maxAnnualRate;

    /**
     * 该类型有多少可转让中
     */
    public int productCount;

    /**
     * 0：都有，1：一账通，2：独立批次
     */
    public int transferSalableType;

    public String url;

    /**
     * 状态的窗口
     */
    public String statusText;
    public String productTitle;

}

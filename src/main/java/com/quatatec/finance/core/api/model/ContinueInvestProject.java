package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * Project offered for continued investment after maturity.
 */
public class ContinueInvestProject implements Serializable{

    public String productName; // 项目名称
    public String refundType; // 还款方式
    public String rate; // 收益
    public long productId; // 项目Id
    public int term; // 期限
    public String termUnit; // 期限单位

    /**
     * false:抱团
     * true:灵活
     */
    public boolean flex;
}

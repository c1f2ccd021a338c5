package com.quatatec.finance.core.bean;

import com.quatatec.finance.core.api.model.InvestProjectDetail;

import java.io.Serializable;

/**
 * 详情页带到投资确认页的参数（放在 Intent 里传递）
 */
public class InvestConfirmParamBean implements Serializable {

    /**
     * Fixed id for passing through an Intent; projectDefailtInfo must itself be Serializable for
     * this bean to pass.
     */
    private static final long serialVersionUID = 1L;

    /** 投资金额 */
    public double amount;

    /** 预期收益 */
    public double targetprofit;

    /** 额外收益（加息、转让收益） */
    public double profitRatio;

    /** 收益说明文字 */
    public String profitRemark;

    /** 所投项目 */
    public InvestProjectDetail projectDefailtInfo;
}

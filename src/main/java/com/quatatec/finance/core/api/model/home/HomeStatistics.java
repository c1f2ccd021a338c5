/*
 * Totals shown on the home page, kept as display strings with an icon for each total.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

public class HomeStatistics implements Serializable {
    /**
     * 累计投资用户
     */
    public String totalRegisterCount;

    /**
     * 累计帮助用户理财过亿
     */
    public String totalInvestAmount;

    public String registerCountIcon;

    public String investAmountIcon;
}

/*
 * Serializable record of four public strings, node, remark, startDesc and endDesc, with no
 * behaviour.
 */
package com.quatatec.finance.business.api.model;

import java.io.Serializable;

/**
 * 
 * 图表拆线点2
 * 
 */
public class FinanceEarningsNode2 implements Serializable {

    public String node;

    public String remark;

    public String startDesc;

    public String endDesc;
}

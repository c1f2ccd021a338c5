/*
 * One chart point: a date string and that day's growth rate in percent.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class ChartListDate implements Serializable {
    public String net_date;// 日期
    public double net_day_growth;// 当日收益率%
}

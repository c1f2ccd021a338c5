/*
 * Selectable list row carrying a fund's type, code, name, net value and daily rate.
 */
package com.quatatec.finance.ui.home.adapter.vo;

public class FundRateItem extends BaseListItem {
    public String type;
    public String code;
    public String name;
    public double netValue;
    public double dayRate;

    public FundRateItem(boolean selected) {
        super(selected);
    }
}

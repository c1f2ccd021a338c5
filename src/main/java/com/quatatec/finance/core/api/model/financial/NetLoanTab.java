/*
 * Holder for one loan tab. The constructor takes index, type and title in that order, and stores
 * title into tabName.
 */
package com.quatatec.finance.core.api.model.financial;

/**
 * 网络借款Tab
 */
public class NetLoanTab {
    // Tab标题
    public String tabName;
    // 对应的productType
    public String type;
    // 第几个位置
    public int index;

    public NetLoanTab(int index, String type, String title) {
        this.index = index;
        this.type = type;
        this.tabName = title;
    }
}

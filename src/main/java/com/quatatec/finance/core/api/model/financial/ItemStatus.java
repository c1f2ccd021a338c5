/*
 * Integer codes returned by calculateStatus: 0 normal, 1 disabled, 2 error.
 */
package com.quatatec.finance.core.api.model.financial;

/**
 * 列表Cell的状态：正常，禁用/售罄，错误.需要结合点击事件一起使用
 */
public class ItemStatus {
    public static final int NORMAL = 0;
    public static final int DISABLE = 1;
    public static final int ERROR = 2;
}

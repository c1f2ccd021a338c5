package com.quatatec.finance.ui.invest.onekey;

/**
 * 投标项的状态
 */
public class InvestItemState {

    /**
     * 标签文字
     */
    public String label;

    /**
     * 状态值
     */
    public int value;

    /**
     * 是否选中
     */
    public boolean selected;
}

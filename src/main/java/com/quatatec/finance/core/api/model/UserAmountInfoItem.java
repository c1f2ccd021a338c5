/*
 * Describes one display row of amount info with name, value, color, remarks, link and popup
 * content; subItems nests further rows of the same type, forming a tree.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.List;

public class UserAmountInfoItem implements Serializable {
    /**
     * 显示名称
     */
    public String name;
    /**
     * 值
     */
    public String value;
    public String color;
    /**
     * 备注说明
     */
    public String remarks;
    /**
     * 跳转地址
     */
    public String url;
    /**
     * 弹出窗口标题
     */
    public String popupTitle;
    /**
     * 弹出窗口的富文本内容
     */
    public String popupContent;
    /**
     * 子项列表
     */
    public List<UserAmountInfoItem> subItems;


}

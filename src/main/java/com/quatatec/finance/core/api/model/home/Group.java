/*
 * One list row that is either a section header or an item, as isGroup records, carrying display
 * texts, a link and product data. Its subclasses in this package add no fields, so the class alone
 * marks the row kind.
 */
package com.quatatec.finance.core.api.model.home;

import com.quatatec.finance.core.api.model.financial.CurrentData;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;

/**
 * Listview 区分Item和header
 */
public class Group {

    /**
     * 是否为头部
     */
    public boolean isGroup;

    /**
     * title icon
     */
    public String img;

    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String description;

    public String url;

    /**
     * 数据
     */
    public ProductModelVer1 data;

    public CurrentData currentData;

    public String type;

    public Group(boolean isGroup) {
        this.isGroup = isGroup;
    }
}

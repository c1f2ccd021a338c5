package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * 资金记录查询条件：资产类别、记录类型、年月（0表示不限），按页查询。
 */
public class FundsRecordListParams implements Serializable {

    public String categoryType;
    public String type;
    public int year;
    public int month;
    /**
     * Page size is fixed at 20, so callers change only pageNum to move between pages.
     */
    public int pageSize = 20;
    public int pageNum;

    public FundsRecordListParams(int pageNum, String categoryType, String type, int year, int month) {
        this.pageNum = pageNum;
        this.categoryType = categoryType;
        this.type = type;
        this.year = year;
        this.month = month;
    }
}

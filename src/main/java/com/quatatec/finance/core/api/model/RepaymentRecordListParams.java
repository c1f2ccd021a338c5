/*
 * Holds the query for one page of repayment records filtered by type, year and month.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class RepaymentRecordListParams implements Serializable{

    public int year;
    public int month;
    public int type;
    public int pageSize = 20;
    public int pageNum;

    /**
     * Arguments come as pageNum, type, year, month, unlike the field order; pageSize keeps its
     * default of 20.
     */
    public RepaymentRecordListParams(int pageNum,int type,int year,int month){
        this.pageNum=pageNum;
        this.type=type;
        this.year=year;
        this.month=month;
    }
}

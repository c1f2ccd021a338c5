/*
 * Query parameters for the product list request; paging defaults to page 1 with 20 items, sorted
 * ascending.
 */
package com.quatatec.finance.core.api.model.financial;

public class InvestListReqParam {

    public String type;// 产品类型

    public int pageNum = 1;
    public int pageSize = 20;
    public String orderBy;
    public String direction = "asc";
    public String subType;// FUND(基金)WEALTH(净值型)主要用于投资频道的理财产品查询
    public String filterParams;
}

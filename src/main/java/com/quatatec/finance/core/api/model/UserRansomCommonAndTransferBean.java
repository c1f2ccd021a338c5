/*
 * Holds a page of exited investments: total earning and refunded principal sit beside list data of
 * BeanItem rows. getParseType returns the Response-wrapped Gson type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;

public class UserRansomCommonAndTransferBean extends ListResponeData<UserRansomCommonAndTransferBean.BeanItem> {
    public double totalEarning;//已实现总收益
    public double refundedTotalAmount; //退出已结清本金


    public static Type getParseType() {
        return new TypeToken<Response<UserRansomCommonAndTransferBean>>() {
        }.getType();
    }

    public static class BeanItem implements Serializable {
        public long productId;
        public long investId;
        /**
         * 投资产品名称
         */
        public String name;
        /**
         * Item amounts use BigDecimal and keep exact decimal values, while the page totals above
         * are doubles.
         */
        public BigDecimal investAmount;
        public BigDecimal earning;    //已实现收益
        public BigDecimal refundedPrincipal; //退出的已结清本金
        public String detailUrl;
        public String term;//期限
        public String investDate;
        public String exitDate;
        public String statusText;
    }
}

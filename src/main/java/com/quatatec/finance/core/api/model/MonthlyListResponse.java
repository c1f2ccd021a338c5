/*
 * Paged list of monthly products. Each MonthlyInfo carries a rate range as min and max annual
 * rate, a lock term with its unit, remaining amount, product id and name, and a source type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class MonthlyListResponse extends ListResponeData<MonthlyListResponse.MonthlyInfo> {

    /**
     * Static nested and Serializable, like the enclosing list data.
     */
    public static class MonthlyInfo implements Serializable {
        /**
         * 年化收益率
         */
        public double maxAnnualRate;
        /**
         * 年化收益率
         */
        public double minAnnualRate;
        /**
         * 锁定期 1-2-3个月原始值，休闲锁定期
         */
        public int lockTerms;
        /**
         * 锁定期-单位 (天,月,年)
         */
        public String unitOfLockTerms;
        /**
         * 剩余份额
         */
        public double remainingAmount;
        /**
         * 产品类型ID -java拼接
         */
        public String productId;
        /**
         * 产品类型名称
         */
        public String productName;
        /**
         * 来源type
         */
        public String type;
    }

    /**
     * Gson type for Response<MonthlyListResponse>.
     */
    public static Type getParseType() {
        return new TypeToken<Response<MonthlyListResponse>>() {
        }.getType();
    }
}

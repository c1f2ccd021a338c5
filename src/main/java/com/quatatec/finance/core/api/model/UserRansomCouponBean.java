/*
 * Holds a page of finished coupon-linked investments as list data of UserRansomCouponInvestItem.
 * getParseType returns the Response-wrapped Gson type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

//优惠券开服类型
public class UserRansomCouponBean extends ListResponeData<UserRansomCouponBean.UserRansomCouponInvestItem> {

    public static Type getParseType() {
        return new TypeToken<Response<UserRansomCouponBean>>() {
        }.getType();
    }

    public static class UserRansomCouponInvestItem implements Serializable {
        public long productId;
        public long investId;
        public double investAmount;//投资金额
        public double earning;//已实现收益
        public String name;//产品名称
        public String term;//标的期限
        public String investDate;//投资日期
        public String expiredDate; //到期日期
        public String detailUrl;
        public int status; // -1等待匹配 1.等待回款  2.已结清
        /**
         * Starts empty, so it stays non-null when Gson constructs the item and the JSON omits the
         * field.
         */
        public String statusText = "";
        public String bearingDay;
    }
}

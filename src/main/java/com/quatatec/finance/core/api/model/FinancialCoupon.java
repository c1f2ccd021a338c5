/*
 * Fixed-investment coupon list. ListResponeData carries the FinancialCouponItem rows, and ifUsable
 * tells whether any of them is usable. Each item holds its state, conditions, validity dates, text
 * and face value, plus isLocalCheck, which marks selection on the current screen. Two parse types
 * exist: one for the whole list and one for a single item.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.setting.KeyConstants;

import java.io.Serializable;
import java.lang.reflect.Type;

public class FinancialCoupon extends ListResponeData<FinancialCoupon.FinancialCouponItem> {

    public boolean ifUsable;//是否有可用定投券

    public static class FinancialCouponItem implements Serializable {
        public String couponState;//状态：1:可投 2:不可投 3:已投
        public String conditions;
        public String comefrom;
        public String functions;
        public String couponText;
        public String effectEndDate;
        public String effectBeginDate;
        public double couponAmount;//定投券面额
        public boolean isLocalCheck; //是否在当前界面被选中

        /**
         * Gson calls this no-arg constructor when one exists, so the preset couponState is kept
         * unless the JSON supplies its own value.
         */
        public FinancialCouponItem(){
            // The default state reuses KeyConstants.ChannelType.channelOne as the initial
            // couponState value.
            couponState = KeyConstants.ChannelType.channelOne;
        }

        /**
         * Type for a Response whose payload is one coupon item rather than the whole list.
         */
        public static Type getParseType() {
            Type type = new TypeToken<Response<FinancialCouponItem>>() {
            }.getType();
            return type;
        }
    }

    public static Type getParseType() {
        Type type = new TypeToken<Response<FinancialCoupon>>() {
        }.getType();
        return type;
    }
}

/*
 * Extends the list payload type with a coupons list and an overall ifUsable flag, parsed through
 * Response<RateCouponListBean>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RateCouponListBean extends ListResponeData<RateCouponListBean.RateCouponItem> {

    public static Type getParseType() {
        return new TypeToken<Response<RateCouponListBean>>() {
        }.getType();
    }

    public static class RateCouponItem implements Serializable {

        /**
         * NOT_DEAL, DEAL and OUT_DATE are 1, 2 and 3. They are static non-final ints, so they are
         * read at run time rather than inlined as constants.
         */
        public static class RateCouponState {
            public static int NOT_DEAL = 1;
            public static int DEAL = 2;
            public static int OUT_DATE = 3;
        }

        public String source;//加息来源
        public double interestRate;//加息利率
        public double minInvestAmount;//起投金额 单位为元 默认为0
        public String useTime;//使用时间 默认存储最后使用时间
        /**
         * Starts as NOT_DEAL (1), so a reply without couponState leaves the coupon in that state.
         */
        public int couponState = RateCouponState.NOT_DEAL;//加息券状态（1未处理 2已经处理）
        public String couponStateText;//加息券文本状态（1天后过期 已过期）
        public String effectBeginDate;//生效日期
        public String effectEndDate;//过期日期
        public String minInvestAmountText;//最小投资额描述
        public double extraAmount;//加息金额
        public int deadLine;//加息天数
        public String expiredDaysText;//过期天数文案（例如: 3天后过期）
        public String range;//使用范围
        public String deadLineText;//加息天数文本
        public int couponId;//加息券ID
        public boolean ifUsable;//是否可用（true可用 false不可用）
        public boolean ifRejectBonus;//是否提示活动奖励（true 加息劵中没有活动奖励，不可用 false 加息劵中有活动奖励，可使用 ）
        public String rejectBonusText;//不合适时活动奖励文本（ifRejectBonus=true时显示
        /**
         * selected starts false and, like the other fields, takes a value from the reply only if
         * the reply contains it.
         */
        public boolean selected;
    }

    /**
     * This outer ifUsable is separate from each item's ifUsable; neither is derived from the other
     * here.
     */
    public boolean ifUsable;

    public ArrayList<RateCouponItem> coupons;


}

/*
 * Describes a page of coupon-linked holdings: holding, collected and expected totals sit beside
 * inherited list data of UserCouponInvestItem rows. getParseType returns the Gson type for a
 * Response wrapping this class, so the nested item type survives erasure.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 优惠券开服产品
 */

public class UserCouponBean extends ListResponeData<UserCouponBean.UserCouponInvestItem> {
    /**
     * 持有中总金额
     */
    public double holdingTotalMoney;
    /**
     * 已收利息
     */
    public double collectTotalAmount;
    /**
     * 预期利息
     */
    public double collectTotalEarning;

    public static Type getParseType() {
        return new TypeToken<Response<UserCouponBean>>() {
        }.getType();
    }

    /**
     * 按照服务端要求接口和字段是按照牛金计划的返回的。
     */
    public static class UserCouponInvestItem implements Serializable {
        /**
         * 投资产品标题
         */
        public String name;
        /**
         * productId and investId are numeric here, unlike the string ids in UserInvestment and
         * UserMonthlyDataInfo items.
         */
        public long productId;
        public long investId;
        /**
         * 投资金额
         */
        public double holdingMoney;
        /**
         * 已收利息
         */
        public double refundAmount;
        /**
         * 期限
         */
        public String term;
        /**
         * 期限说明
         */
        public String termRemark;
        /**
         * 下个兑付日期
         */
        public String nextRefundTime;
        /**
         * 最后一个回款日期
         */
        public String expiredDay;
        /**
         * ACTIVE("0","计息中"),
             UNFULL("1","未满标，可随时赎回"),
             WAIT_EXIT("2","退出中"),
             REWARD("3","已领奖"),
             NO_REWARD("4","未领奖"),
             EXIT("5","退出成功");
         */
        public int status;
        /**
         * Server-supplied label paired with the numeric status code above.
         */
        public String statusText;
        /**
         *  0 - 持有中
            1 - 有待办事项
         */
        public int leftDay;
        /**
         * Text for the transfer button, sent as-is by the server.
         */
        public String transferBtnText;
        /**
         * 在途期限
         */
        public String bearingDay;

        /**
         * Target earnings as preformatted text, kept apart from the numeric expectEarning below.
         */
        public String targetEarningText;
        /**
         * NORMAL("0(正常)"),
         SELF_FIRST_THEN_OTHER("1(债权优先)"),
         OTHER_FIRST_THEN_SELF("2(供应优先)"),
         */
        public int refundType;
        /**
         * 退出类型文本
         */
        public String refundTypeText;

        /**
         * 预期年化收益率
         */
        public double expectEarning;
        /**
         * 详情环页的URL地址
         */
        public String detailUrl;

    }
}

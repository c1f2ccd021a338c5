/*
 * Describes a page of held investments: three aggregate totals sit beside list data inherited from
 * ListResponeData, with items typed by the nested InvestItem. getParseType supplies the Gson type
 * of a Response around this class, so a parser keeps the generic item type that erasure would
 * otherwise drop.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UserCommonAndTransferBean extends ListResponeData<UserCommonAndTransferBean.InvestItem> {
    /**
     * 持有中总金额
     */
    public double holdingTotalMoney;
    /**
     * 持有中总收益
     */
    public double collectTotalAmount;
    /**
     * 已停息总金额
     */
    public double collectTotalEarning;

    /**
     * The anonymous TypeToken subclass records Response<UserCommonAndTransferBean> as a runtime
     * Type; each call builds a new token.
     */
    public static Type getParseType() {
        return new TypeToken<Response<UserCommonAndTransferBean>>() {
        }.getType();
    }

    /**
     * Static nested, so it can be created without an enclosing bean; refundType and status carry
     * raw codes, while refundTypeText, statusText and refundRemark carry the server's text for
     * them.
     */
    public static class InvestItem implements Serializable {
        /**
         * 投资金额
         */
        public double holdingMoney;
        public long productId;
        public long investId;
        /**
         * 投资产品名称
         */
        public String name;
        public String expiredDay;
        /**
         * 退出策略
            NORMAL("0(正常)"),
            SELF_FIRST_THEN_OTHER("1(债权优先)"),
            OTHER_FIRST_THEN_SELF("2(供应优先)"),
         */
        public int refundType;
        /**
         * "refundType":2,  TO_BE_MATCH("0(待成交)"),MATCHED("1(已成交)"),NONE("2(正常)");
             必传，包含状态配置
         */
        public int status;
        /**
         * 匹配的状态文本
         */
        public String statusText;
        /**
         * 预期年华收益率（%）
         */
        public double expectEarning;
        /**
         * 本金+收益加息总和
         */
        public double collectPrincipal;
        /**
         * 加息收益
         */
        public double interestRewardsAmount;


        public String refundTypeText;
        /**
         *供应优先-类型根据 退出策略返回对应的文案
         */
        public String refundRemark;
        /**
         * 详情环页的URL地址
         */
        public String detailUrl;
    }
}

package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 资金记录列表（一页）
 */
public class FundDetail extends ListResponeData<FundDetail.FundDetailItem> {

    /**
     * 所选类型的合计金额
     */
    public double totalAmount;

    /**
     * 一条资金记录
     */
    public static class FundDetailItem implements Serializable {
        /**
         * 资产类别：XN / EXCHANGE / FUND（见 KeyConstants.RecordChannel）
         */
        public String categoryType;
        /**
         * 记录类型：recharge / withdraw / reward ...（见 KeyConstants.XnRecordType）
         */
        public String type;
        /**
         * Primitive amounts parse to 0.0 when the key is absent, so a zero fee cannot be told
         * apart from a missing one.
         */
        public String operateTypeName;
        public String operateTime;
        public double operateAmount;
        /**
         * 提现手续费
         */
        public double fee;
        /**
         * 操作后的可用余额
         */
        public double availableBalance;
        public String remark;
        /**
         * 服务器已格式化好的金额文本（基金记录使用）
         */
        public String amountText;
    }

    /**
     * Wrapped in Response. totalAmount sits beside the inherited page list.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundDetail>>() {
        }.getType();
    }
}

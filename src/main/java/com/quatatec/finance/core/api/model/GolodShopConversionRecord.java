package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 金币商城的兑换记录分页列表。
 */
public class GolodShopConversionRecord extends ListResponeData<GolodShopConversionRecord.ConversionRecordItem> {

    public static class ConversionRecordItem implements Serializable {
        public String productName; // 商品名称
        /**
         * A missing count parses as 0.
         */
        public int count; // 数量
        public String exchangeSource; // 兑换所用（金币等）
        public int type; // 0: 不显示物流状态；其他显示物流状态；1 时点开订单页
        public String logisticsStatus; // 物流状态
        public String operateTime; // 兑换时间
        /**
         * Only needed when type is 1; for other types it may be null.
         */
        public String orderUrl; // 订单页
    }

    /**
     * Parses the paged reply; the rows land in the inherited list.
     */
    public static Type getParseType() {
        return new TypeToken<Response<GolodShopConversionRecord>>() {
        }.getType();
    }
}

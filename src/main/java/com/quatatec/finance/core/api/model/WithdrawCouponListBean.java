/*
 * Parses a page of withdrawal coupons: the inherited generic list base is typed to
 * WithdrawCouponItem, and ifUsable is read alongside the list.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 提现券
 */
public class WithdrawCouponListBean extends ListResponeData<WithdrawCouponListBean.WithdrawCouponItem> {
    public boolean ifUsable;

    /**
     * The anonymous TypeToken subclass keeps the Response<WithdrawCouponListBean> type argument
     * that erasure would otherwise drop, so Gson can resolve the inherited item type.
     */
    public static Type getParseType() {
        return new TypeToken<Response<WithdrawCouponListBean>>() {}.getType();
    }

    public static class WithdrawCouponItem implements Serializable {
        public int type;          //代金券类型，0:现金红包券
        public long userId;
        public String source;    //首次注册,体验金赠送,刮刮卡,引荐新用户
        public String effectiveDate;    //生效时间
        public String desc;          //规则说明
        public String expiredDate;   //过期时间
        public long id;
        public int status;          //状态 1-可用 2-锁定 3-使用 4-过期
        /**
         * 未使用，已过期，已失效
         */
        public String statusText;
        public String useTime;    //使用时间
        public String name;    //名称
        public String nameUnit;    //单位，如 天，元
        public String nameVal;    //名称
    }
}

package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * 提现券实体
 */
public class WithdrawTicket implements Serializable {
    /**
     * Client-side only; Gson leaves it false unless the payload also has a key named selected.
     */
    public boolean selected; // 自己定义的属性，表示是否被选中
    public boolean ifUsable;
    public int type;          //代金券类型，0:现金红包券
    public long userId;  
    public String source;    //首次注册,体验金赠送,刮刮卡,引荐新用户
    public String effectiveDate;    //生效时间
    public String desc;          //规则说明
    public String expiredDate;   //过期时间
    public long id;
    /**
     * Same status codes as WithdrawCouponListBean.WithdrawCouponItem; keep the two in step.
     */
    public int status;          //状态 1-可用 2-锁定 3-使用 4-过期
    /**
     * 未使用，已过期，已失效
     */
    public String statusText;    //未使用，已过期，已失效
    public String useTime;    //使用时间
    public String name;    //名称
    public String nameUnit;    //单位，如 天，元
    public String nameVal;    //名称
}

/*
 * Counts invited friends at two levels, direct invitees and their invitees, each split into
 * registered, card-bound and invested totals.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

 /**
 * <p>
 * Description: 我的邀请数据--邀请信息初步填充
 * </p>
 *
 */
public class RelationsDetail{

    /**
     * 邀请注册朋友数量
     */
    public int firstRegNums;

    /**
     * 已绑卡朋友数量
     */
    public int firstRealnameNums;

    /**
     * 投资过的朋友数量
     */
    public int firstInvestNums;

    /**
     * 朋友的邀请下线注册朋友数
     */
    public int secondRegNums;

    /**
     * 朋友的邀请下线已绑卡朋友数量
     */
    public int secondRealnameNums;

    /**
     * 朋友的邀请下线投资过的朋友数量
     */
    public int secondInvestNums;

    /**
     * Gives the Response<RelationsDetail> generic type so the counts arrive typed inside the
     * standard envelope.
     */
    public static Type getParseType() {
        return new TypeToken<Response<RelationsDetail>>() {
        }.getType();
    }

}

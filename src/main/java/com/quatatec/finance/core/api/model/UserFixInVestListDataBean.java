/*
 * Holds a page of fixed-term investments through list data inherited from ListResponeData, typed
 * by FixInvestItemInfo. getParseType gives the Gson type for the Response around it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UserFixInVestListDataBean extends ListResponeData<UserFixInVestListDataBean.FixInvestItemInfo> {

    public static Type getParseType() {
        return new TypeToken<Response<UserFixInVestListDataBean>>() {
        }.getType();
    }

    /**
     * Describes one fixed-term holding: invested, expected and extra earnings, repayment and
     * cash-out details, remaining days, and a status code with its text. Per its comment,
     * cashedTime is set only after a successful withdrawal, so it can be null.
     */
    public static class FixInvestItemInfo implements Serializable {
        public String name;
        public long productId;
        public long investId;
        public double investAmount;
        public double expectedEarning;//预期收益
        public double earning;    //已收利息
        public String repayTime; //回款时间
        public String cashedTime; //提现时间，提现成功才有该属性
        public String refundTime;
        public double repayAmount;
        public String detailUrl;
        public int remainDay;
        public String advanceCashDate;//提前提现的时间
        public double cashedAmount;//提现金额
        public String cashedFee;//提现手续费
        public double extraEarning;//预期加息
        /**
         * SUCCESS_INVEST(1,"计息中"),
         * WAITING_CASH(2,"待提现"),
         * EXPIRED(3,"已到期");
         */
        public int status;
        public String statusText;
    }
}

/*
 * Detail of one auto-invest plan: rate range, amount, term, award and current status. It also
 * holds statusList, a list of State steps, each with a time, a code, a text and an active flag for
 * display. StatuConstans names status codes 0 to 5. These differ from the 0 to 4 codes in
 * AutoInvestBean.AutoInvestStatus, so the two sets must not be mixed.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AutoInvestDetailBean {
    public long planId;
    public String name;
    public double minRate;
    public double maxRate;
    public double amount;
    public String term;
    public double awardMoney;
    /**
     * Compare against StatuConstans; for example, 3 is a successful bid and 5 is cancelled.
     */
    public int status;
    public String statusText;

    public interface StatuConstans {
        /**
         * 待投资
         */
        public static final int WAIT_INVEST = 0;

        /**
         * 恭喜您，到期退出
         */
        public static final int DUE_REFUND = 1;

        /**
         * 开始投标
         */

        public static final int BEGAIN_TENDER = 2;

        /**
         * 投标成功
         */
        public static final int INVEST_SUCCESS = 3;

        /**
         * 投标失败
         */
        public static final int TENDER_FAIL = 4;

        /**
         * 已取消
         */
        public static final int CANCEL = 5;
    }

    /**
     * Although it is declared after the nested interface, this is an ordinary instance field
     * parsed by Gson. It is null when the reply leaves it out.
     */
    public ArrayList<State> statusList;

    @Override
    public String toString() {
        return "AutoInvestDetailBean{" +
                "planId=" + planId +
                ", name='" + name + '\'' +
                ", minRate=" + minRate +
                ", maxRate=" + maxRate +
                ", amount=" + amount +
                ", term='" + term + '\'' +
                ", awardMoney=" + awardMoney +
                ", status=" + status +
                ", statusText='" + statusText + '\'' +
                ", statusList=" + statusList +
                '}';
    }

    /**
     * One step in the plan's timeline. The active flag is a display marker carried along with the
     * parsed data.
     */
    public static class State {
        /**
         * 时间
         */
        public String time;
        /**
         * 状态
         */
        public int status;

        /**
         * 摘要描述
         */
        public String statusText;

        /**
         * 用于界面描述
         */
        public boolean active;

    }

    public static Type getParseType() {
        return new TypeToken<Response<AutoInvestDetailBean>>() {
        }.getType();
    }
}

/*
 * Transaction history of a project. The inherited paged list holds InvestProjectTranHistoryItem
 * rows, while traderCount and orderList are extra top-level fields. getParseType gives the Gson
 * type for Response of this class.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 交易记录
 */
public class InvestProjectTranHistory extends ListResponeData<InvestProjectTranHistory.InvestProjectTranHistoryItem> {

    public int traderCount;
    public List<InvestProjectOrderItem> orderList;

    /**
     * One order row: user name, order name and amount.
     */
    public class InvestProjectOrderItem {
        public String userName;
        public String orderName;
        public double amount;
    }

    public class InvestProjectTranHistoryItem {
        public String investedTime;
        public String userName;
        public int grade;
        public double amount;
        public String investedChannel;
        public String gradeImg;
        public String investedArea;
    }

    public static Type getParseType() {
        return new TypeToken<Response<InvestProjectTranHistory>>() {
        }.getType();
    }
}

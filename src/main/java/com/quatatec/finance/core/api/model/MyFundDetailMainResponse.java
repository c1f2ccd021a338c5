/*
 * Detail of a single fund holding: balances, latest net value, yield figures, account and company
 * codes, and a list of dated income entries. Unlike the list models it extends nothing, and
 * getParseType wraps it in Response for Gson.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyFundDetailMainResponse implements Serializable {
    public double fundfrozenbalance;
    public double fundvolbalance;
    public double availablevol;//可用金额
    public double nav;//最新的确认净值
    public String tano;//基金公司
    public String fundtypename;
    public String status;
    public String redeem;
    public double addincomerate;//累计收益率
    public String transactionaccountid;//交易账号
    public double yestincomerate;
    public String branchcode;//银行
    public double addincome;//累计收益额
    public String fundname;
    public double yestincome;
    public double fundmarketvalue_mode1;
    public String sharetype;

    public boolean ifFundYesterdayEarningsFinish;

    public static Type getParseType() {
        return new TypeToken<Response<MyFundDetailMainResponse>>() {
        }.getType();
    }


    /**
     * No default is assigned, so list_income stays null when the payload omits the key; each
     * ListIncome pairs a date string with an income amount.
     */
    public ArrayList<ListIncome> list_income;

    public static class ListIncome implements Serializable {
        public String incomedate;
        public double income;
    }

}

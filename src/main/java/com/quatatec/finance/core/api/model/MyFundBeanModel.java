/*
 * Fund holdings summary. Account-wide totals and flags sit on the outer class, and each fund's row
 * arrives through the inherited list as a ListBean entry. getParseType gives Gson the Response
 * type that generic erasure would otherwise hide.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class MyFundBeanModel extends ListResponeData<MyFundBeanModel.ListBean> {
    public double totalfundmarketvalue;//总资产
    public double totalfundvolbalance;//总份额（持仓）
    public double addincomesum;//总收益
    public double yestincomesum;//昨日总收益
    public String applicationamountfromsum;
    public String countfundcode;
    public String earningsTip;
    public boolean ifFundYesterdayEarningsFinish;

    /**
     * The empty anonymous TypeToken subclass records Response<MyFundBeanModel> as its generic
     * supertype, which Gson reads back at run time.
     */
    public static Type getParseType() {
        return new TypeToken<Response<MyFundBeanModel>>() {
        }.getType();
    }

    /**
     * Static and Serializable, so Gson can build a row without an outer instance and a row can be
     * written through Java serialization.
     */
    public static class ListBean implements Serializable {
        public String fundname;//基金名称
        public double fundmarketvalue_mode1;//持仓市值
        public String redeem;//份额是否锁定的字段人 0：可以操作，1：失败申购
        public double addincome;//累计收益额
        public double addincomerate;//累计收益率
        public String fundcode;//基金代码
        public double yestincome;//昨日收益
        public double yestincomerate;//昨日收益率
        public double fundvolbalance;//基金份额（持仓份额）
        public double availablevol;//可用金额
        public String transactionaccountid;//交易账号
        public String sharetype;//基金份额的类型 A类 B类
        public double nav;//最新确认净值
        public String fundtypename;//基金类
        public String fundfrozenbalance;//基金冻结份额
        public String noaffirm;//未确认份额对应的昨收益：如果有此字段则显示星星

    }
}

/*
 * Turns server codes into display text by comparing them with FundConstants values. One method
 * gives the status label of a transaction, the other the unit label of its amount.
 */
package com.quatatec.finance.ui.fundstatus;

public class FundStatusHelper {

    /**
     * 根据交易状态码返回状态文字
     */
    public static String getStatusText(String status) {
        // Any unknown or null status returns the empty string; calling equals on the constant side
        // avoids a NullPointerException.
        String ret = "";
        if (FundConstants.CODE_2203.equals(status)) {
            ret = "申购失败";
        } else if (FundConstants.CODE_2402.equals(status)) {
            ret = "赎回成功";
        } else if (FundConstants.CODE_2202.equals(status)) {
            ret = "申购成功";
        } else if (FundConstants.CODE_2403.equals(status)) {
            ret = "赎回失败";
        } else if (FundConstants.CODE_2201.equals(status)) {
            ret = "申购确认中";
        } else if (FundConstants.CODE_2401.equals(status)) {
            ret = "赎回确认中";
        } else if (FundConstants.CODE_05.equals(status)) {
            ret = "已撤销";
        } else if (FundConstants.CODE_43.equals(status)) {
            ret = "分红";
        } else if (FundConstants.CODE_2405.equals(status)) {
            ret = "赎回已撤销";
        } else if (FundConstants.CODE_2205.equals(status)) {
            ret = "申购已撤销";
        }
        return ret;
    }

    /**
     * 根据交易类型返回单位文字
     */
    public static String getUnitText(String txType) {
        String ret = "";
        // Type "24" gives 份 (shares); "22", "20" and "43" give 元 (yuan); any other type, including
        // null, gives the empty string.
        if (FundConstants.CODE_24.equals(txType)) {
            ret = "份";
        } else if (FundConstants.CODE_22.equals(txType)
                || FundConstants.CODE_20.equals(txType)
                || FundConstants.CODE_43.equals(txType)) {
            ret = "元";
        }
        return ret;
    }
}

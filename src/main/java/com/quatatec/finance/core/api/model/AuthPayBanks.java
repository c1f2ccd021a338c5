/*
 * Bank list reply for opening or binding a payment account. bankList holds the supported banks and
 * totalNum their count as text. payTypeList holds agreement names, links and tip texts for each
 * payment type. BankInfo and PayTypeInfo both carry a payType field, the one value the two nested
 * types share.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 爱账户开通或绑定时请求支持绑卡的银行列表
 *
 */
public class AuthPayBanks implements Serializable {

    /**
     * The explicit serialVersionUID keeps serialized instances compatible when fields are added.
     */
    private static final long serialVersionUID = -5455056268472720033L;
    public ArrayList<BankInfo> bankList;

    /**
     * 银行数目
     */
    public String totalNum;
    /**
     * 附属信息
     */
    public List<PayTypeInfo> payTypeList;

    /**
     * Its serialVersionUID is the same as in AuthBanksBean.AuthBank. The class names differ, so
     * the shared value has no effect on serialization.
     */
    public static class BankInfo implements Serializable {
        private static final long serialVersionUID = 1645319967652618072L;
        /**
         * 银行类型
         */
        public String bankType;
        /**
         * 银行中文名称
         */
        public String bankName;
        /**
         * 银行限额说明
         */
        public String limitTip;
        /**
         * 银行logo
         **/
        public String imageUrl;
        /**
         * 是否快捷支付
         */
        public int payType;
        /**
         * 如果是银联的(需要显示额外的提示语)
         */
        public boolean isUnionpayTip;
    }

    /**
     * 协议列表
     *
     */
    public static class PayTypeInfo implements Serializable {
        private static final long serialVersionUID = -7397992757626954477L;
        public int payType;
        public String agreementName;
        public String agreementUrl;
        public String authSmsTip;
        public String authSubmitTip;
    }

    /**
     * Gson type for Response wrapping this reply; it keeps the element types of the nested lists.
     */
    public static Type getParseType() {
        return new TypeToken<Response<AuthPayBanks>>() {
        }.getType();
    }
}

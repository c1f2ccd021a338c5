package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金绑卡可选的银行（基金接口 paymentChannel），并带回已实名用户的信息和协议
 */
public class FundBankListModel implements Serializable {

    /**
     * Field names match the server's JSON keys. Gson maps by field name, so renaming a field
     * leaves it empty after parsing.
     */
    public ArrayList<BankList> bankList;
    public XnolData xnolData;

    public static class BankList implements Serializable {
        public String bankcode;
        public String channelid;
        public String channelname;
        public String bankImg;
        /**
         * 单笔限额、单日限额（展示文本）
         */
        public String onepay;
        public String onedaypay;
    }

    public static class XnolData implements Serializable {
        public UserInfo userInfo;
        public Agreement agreement;
    }

    public static class UserInfo implements Serializable {
        public String realName;
        public String idCardNo;
        public String mobile;
        public String bankName;
        public String bankType;
        public String bankCardNo;
    }

    public static class Agreement implements Serializable {
        public String title;
        public String url;
    }

    /**
     * The model arrives wrapped in Response, so parse with this type, not with the bare class.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundBankListModel>>() {
        }.getType();
    }
}

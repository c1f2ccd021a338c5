/*
 * Holds the signed-in user's profile: identity and password flags, risk assessment, per-product
 * asset totals, bank accounts and borrower data. getBankInfoByType picks one entry out of
 * bankAccounts. getMoneyByAccountType and getCanWithdrawMoneyByAccountType map the same
 * UserBankInfo account type strings to balance fields. getParseType serves Response-wrapped
 * replies, and getOrgType serves bare JSON of this class.
 */
package com.quatatec.finance.core.api.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class UserInfo implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 351767256031981091L;
    public String userId;
    public String idNo;
    public String mobile;
    public String mobilePlaintext;
    public String realName;
    public String realNamePlaintext;
    public boolean hasLoginPassword;
    public boolean hasTransPassword;
    public boolean hasRealName;
    public boolean hasLoginAuth;
    public boolean hasRiskAssessment;
    public boolean hasMobile;
    public String userName;
    public String memberName;
    public String memberImg;
    // 会员等级，从1开始（名称见 TextSpanUtils.getUserGradeName）
    public int grade;
    /**
     * Starts as an empty string; Gson builds the object through its no-arg constructor, so this
     * default survives when the JSON omits the field.
     */
    public String appellation = "";
    public boolean hasDepositTransPassword;
    public boolean hasDigitalSignature;
    public boolean hasFundOpen;
    public boolean hasInvestFactoring;
    public int depositOpenStatus;
    public String shadowName;
    //是否兼容普通用户
    public boolean ageRequire;

    public int idType;
    public String address;
    //    登录用的自动登录token
    public String autoToken;

    public boolean riskAssessmentSwitch; // 风测评是否生效
    public boolean riskAssessmentExpired; // 风测评是否过期
    public String riskAssessmentLevelName; // 风测评等级
    public int riskAssessmentScore; // 风测评分数
    // 个人总资产
    public double totalAssets;
    // 定向总产总金额
    public double fundTotalAmount;
    // 定向总资金余额
    public double realizationAmount;

    public double accumulatedEarning;
    public double yesterdayEarnings;

    // 活期资金余额
    public double currentTotalAmount;
    // 牛金计划总资金
    public double xnProductTotalAmount;
    // 牛金计划可转出总额
    public double xnProductCanWithdrawAmount;
    // 牛金计划余额`
    public double xnProductBalance;
    // 定期兑付的总金额
    public double exchangeTotalAmount;
    // 定期总产品可提现金额
    public double exchangeCanWithdrawAmount;
    // 定期总产品资金余额
    public double exchangeBalance;

    public double xnSumbalance; //活期产品和定期产品的总金额
    // 在投
    public int investingNum;

    public String depositCardNo;

    public double holdingGoldGram;

    public String limitTransferActivityUrl; //限时转让活动url

    /**
     * Searched by getBankInfoByType; it stays null when the JSON omits it.
     */
    public List<UserBankInfo> bankAccounts;
    public List<String> exchangeAgreements;
    // 如果昨天收益索引返回false，客户端需要走一遍
    public boolean ifYesterdayEarningsFinish = true;

    public BorrowerInfo borrowerInfo;


    /**
     * Returns the first account whose accountType equals the argument exactly, case-sensitive. It
     * returns null when the list is null or empty, the argument is null or empty, or nothing
     * matches. For example, with accounts FUND then EXCHANGE, passing EXCHANGE returns the second
     * entry, but passing exchange returns null. Because equals is called on the argument, an entry
     * whose accountType is null simply fails to match.
     */
    public UserBankInfo getBankInfoByType(String accountType) {
        if (bankAccounts == null || bankAccounts.isEmpty() || TextUtils.isEmpty(accountType)) {
            return null;
        }
        for (int i = 0; i < bankAccounts.size(); i++) {
            UserBankInfo bankInfo = bankAccounts.get(i);
            if (accountType.equals(bankInfo.accountType)) {
                return bankInfo;
            }
        }
        return null;
    }

    public static Type getParseType() {
        return new TypeToken<Response<UserInfo>>() {
        }.getType();
    }

    /**
     * Type of a bare UserInfo with no Response wrapper, for JSON that holds the object alone.
     */
    public static Type getOrgType() {
        return new TypeToken<UserInfo>() {
        }.getType();
    }

    // 如果需要显示余额，该字段有用
    public double depositBalance;

    //  0 - 未开通; 1 - 认购失败; 2 - 审核中; 3 - 审核失败; 4 - 开通失败; 5 - 已开通; 6 - 开户过期; 7 - 已过期未认购
    public static final int CARD_STATUS_BIND_CARD = 0;
    public static final int CARD_STATUS_AUTH_PAY = 5;
    public static final int CARD_STATUS_EXPRESSPAY_OUTOFDAY = 7;
    /**
     * Lies outside the 0 to 7 range listed above, so it cannot coincide with a server status.
     */
    public static final int CARD_OTHER_STATE = -3;

    // 快捷支付卡（旧版认证流程写入）：状态取上面的 CARD_STATUS_* 值，卡号为掩码
    public int cardStatus;
    /**
     * These flat card fields are separate from bankAccounts; getBankInfoByType does not read them.
     */
    public String cardNo;
    public String bankType;
    public String bankName;
    // 快捷支付卡能否开通快捷（认证）支付
    public boolean isAuthTip;

    /**
     * One entry of bankAccounts; accountType is the key getBankInfoByType matches on.
     */
    public static class UserBankInfo implements Serializable {
        public static final String ACCOUNT_TYPE_LOAN = "XN";
        public static final String ACCOUNT_TYPE_REGULAR = "EXCHANGE";
        public static final String ACCOUNT_NEO_DEPOSIT = "NEO_DEPOSIT";
        /**
         * FUND has no branch in either money lookup below, so both return 0 for it.
         */
        public static final String ACCOUNT_TYPE_FUND = "FUND";// 基金账户类型

        // FUND-基金账户 EXCHANGE-定期账户 XN-牛金计划账户
        public String accountType;
        public String accountTypeText;
        public String bankName;
        public String bankCardNo;
        public String bankMobile;
        // 0 - 未绑卡; 1 - 绑卡失败; 2 - 绑卡中; 3 - 绑卡成功; 4 绑卡异常; 5 - 绑卡过期
        public int cardStatus;
        public boolean hasCardAuth;
        // 支不支持开通快捷
        public boolean supportAuthTip;
        public String bankType;
    }

    /**
     * Same shape as UserBankInfo, except that supportAuthTip is a String here and hasCardAuth is
     * absent.
     */
    public static class BankAccounts implements Serializable {

        // FUND-基金账户 EXCHANGE-定期账户 XN-牛金计划账户
        public String accountType;
        public String accountTypeText;
        public String bankName;
        public String bankCardNo;
        public String bankMobile;
        // 0 - 未绑卡; 1 - 绑卡失败; 2 - 绑卡中; 3 - 绑卡成功; 4 绑卡异常; 5 - 绑卡过期
        public int cardStatus;
        public String supportAuthTip;
        public String bankType;
    }

    /**
     * Maps XN to xnProductBalance, EXCHANGE to exchangeBalance and NEO_DEPOSIT to depositBalance;
     * any other string, or null, gives 0. The constant is the receiver of equals, so a null
     * argument needs no check.
     */
    public double getMoneyByAccountType(String accountType) {
        if (UserBankInfo.ACCOUNT_TYPE_LOAN.equals(accountType)) {
            return xnProductBalance;
        } else if (UserBankInfo.ACCOUNT_TYPE_REGULAR.equals(accountType)) {
            return exchangeBalance;
        } else if (UserBankInfo.ACCOUNT_NEO_DEPOSIT.equals(accountType)) {
            return depositBalance;
        }
        return 0;
    }

    /**
     * Only XN and EXCHANGE have withdrawable amounts; NEO_DEPOSIT, FUND and null all yield 0, even
     * when depositBalance is set.
     */
    public double getCanWithdrawMoneyByAccountType(String accountType) {
        if (UserBankInfo.ACCOUNT_TYPE_LOAN.equals(accountType)) {
            return xnProductCanWithdrawAmount;
        } else if (UserBankInfo.ACCOUNT_TYPE_REGULAR.equals(accountType)) {
            return exchangeCanWithdrawAmount;
        }
        return 0;
    }

    public static class BorrowerInfo implements Serializable {

        public CreditInputMsg creditInputMsg;
        public PersonMsg personMsg;

        public static class PersonMsg implements Serializable {

            public String realName;
            public String identityCheckStatus;
            //  NONE("0(未认证)"),CHECKING("1(审核中)"),SUCCESS("2(已认证)"),FAILED("3(认证失败)"),REJECTED("4(拒绝)");
            public String identityFlag;
            public String idCardNo;
            public String mobile;
            public String workUnit;
            public String dwellType;
            public String bankCardNo;
            public String bankName;
            public String bankType;
            public String monthIncome;
            public String maritalStatus;
        }

        /**
         * Status values here are Strings holding codes. score is a boxed Integer, so it stays null
         * when the JSON omits it, which keeps it distinct from a score of 0.
         */
        public static class CreditInputMsg implements Serializable {
            /**
             * BorrowerCreditInputMsg对象实例
             *
             * 是否授权录入信息标志：true是，false否，最新一次
             */
            public String creditInputFlag;
            /**
             * 收入评分
             */
            public Integer score;
            /**
             * 征信报告状态 NONE("0(未录入)"),SUCCESS("1(已录入)"),INPUTED("2(录入过但本次未录入)");,EXIRES("3(已录入但失效)");
             */
            public String pbocDataStatus;
            /**
             * 银行流水状态 NONE("0(未录入)"),SUCCESS("1(已录入)"),INPUTED("2(录入过但本次未录入)");,EXIRES("3(已录入但失效)");
             */
            public String bankDataStatus;
            /**
             * 个人信息状态 NONE("0(未完善)"),SUCCESS("1(已完善)");
             */
            public String userMsgStatus;
            /**
             * 账户信息状态 NONE("0(未授权)"),SUCCESS("1(已授权)");
             */
            public String fundDataStatus;
        }
    }

}

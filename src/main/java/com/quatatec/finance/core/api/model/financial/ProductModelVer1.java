/*
 * First-version product model. The server sends its purchase state as a string, and
 * calculateStatus turns it into an ItemStatus code. ProductVer1Status.transfer first parses that
 * string into an integer code. The method then picks a rule by product type: for some types the
 * code alone decides, for others the code is combined with remainingAmount, and CURRENT and
 * FACTORING ignore the code entirely. Any type the method does not list yields ERROR.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ProductModelVer1 extends AbstractModel {

    public String id;
    public String originalProductId;

    public boolean isBuyable;
    public double accumulativeEarningAmount;
    public String maturityDate;// 还款日
    public double maxAccumulativeLimitAmount;// 个人最大可购买额度
    public double borrowAmount;
    public int borrowType;
    public String fundType;
    public String netWorth;// 净值
    public double goldPrice;// 克价
    public String goldPriceTime;
    public String finishedInvestingTime;
    public String countDown;// 倒数计时
    public String publishTime;// 发布时间
    public String status;// 购买状态 仅用于周期型、活期型；但在计算状态是，所有类型产品都会用到，所以放在此处
    public double progress;
    public String paymentType;// Y息易  print=复利,no-print=分期,end=一次性到期,free=随借随还
    public double minLimitationAmount;
    public double maxLimitationAmount;
    public double earningPerUnit;
    public int lockTerms;
    public String unitOfLockTerms;
    public String unitOfLockTermsText;
    public int interestDateAfterT;// MMN封闭期–后Tn日起息
    public double rookieRate;// 新手加息
    public String img;
    public String annualRate;
    public int terms;
    public String unitOfTerms;
    public String unitOfTermsText;
    public String startDate;
    public String interestDate;// （D+x）起息
    public boolean matchSpecialRequirement;// 专享
    // 子类型，主要用于标总样式配置，例如积牛里面的：积牛普通 ，积牛会员
    public String subType;
    public String buyLimit;// 个人最多可买
    public int investedPersons;// 已投人数
    public double divisorAmount;// 起投金额
    public String typeName;
    public List<Link> links;
    public int specialArea;

    public boolean tzdbFlag;


    /**
     * Named link with image. It is declared as a non-static inner class, so each instance is tied
     * to an enclosing ProductModelVer1.
     */
    public class Link implements Serializable {
        public String name;
        public String img;
        public String link;
    }

    /**
     * Gson Type for a Response wrapping a single ProductModelVer1.
     */
    public static Type getParseType() {
        return new TypeToken<Response<ProductModelVer1>>() {
        }.getType();
    }

    /**
     * Integer status codes decoded from the string status. DEFAULT through LOSE are chained by +1
     * and run from 1 to 6. UNKNOWN is a fixed 7, so it sits one past LOSE only while that chain
     * stays as it is.
     */
    public static class ProductVer1Status {
        public static final int DEFAULT = 1;// 默认
        public static final int BIDDING = DEFAULT + 1;// 投资中
        public static final int FULL = BIDDING + 1;// 已满额
        public static final int REPAYING = FULL + 1;// 还款中
        public static final int REPAID = REPAYING + 1;// 已还清

        public static final int LOSE = REPAID + 1;// 已流标
        public static final int UNKNOWN = 7;//UNKNOWN

        /**
         * Parses a decimal string into a status code. For null, empty or non-numeric input,
         * Integer.valueOf throws; the exception is swallowed and UNKNOWN (7) is returned. Numbers
         * outside the known range pass through unchanged: for example "12" yields 12, which
         * calculateStatus sends to its default ERROR branch.
         */
        public static int transfer(String number) {
            int value = UNKNOWN;
            try {
                value = Integer.valueOf(number);
            } catch (Exception ignored) {
            }
            return value;
        }
    }

    /**
     * status
     * 转换为ItemStatus
     */
    @Override
    public int calculateStatus() {
        // Starting at ERROR means that a type matched by no branch, including a null type, returns
        // ERROR.
        int itemStatus = ItemStatus.ERROR;
        // Parsed once before branching, although the CURRENT and FACTORING branches never read it.
        int code = ProductVer1Status.transfer(status);
        // In this group the status code alone decides. equals is called on the constants, so a
        // null type simply fails every test instead of throwing.
        if (ProductType.AXN.equals(type) //季牛
                || ProductType.COMMON.equals(type)
                || ProductType.TRANSFER.equals(type) //票据类产品
                || ProductType.LIFE.equals(type)  //菁优贷
                || ProductType.VIP.equals(type)//雪球
                || ProductType.COUPON.equals(type)//优币-可购买
                || ProductType.DURATION.equals(type)//优币-宝钞
                || ProductType.EXCHANGE.equals(type)      //优币-月兑换
        ) {
            switch (code) {
                case ProductVer1Status.DEFAULT://默认开放
                case ProductVer1Status.BIDDING://投资中
                    itemStatus = ItemStatus.NORMAL;
                    break;

                case ProductVer1Status.FULL://已满额
                case ProductVer1Status.REPAYING://还款中
                case ProductVer1Status.REPAID://已还清,
                case ProductVer1Status.LOSE://已流标
                    itemStatus = ItemStatus.DISABLE;
                    break;

                default:
                    itemStatus = ItemStatus.ERROR;
                    break;
            }
        } else if (ProductType.CURRENT.equals(type)) {  //定期
            // For CURRENT only the isBuyable flag matters; the status string is ignored.
            itemStatus = isBuyable ? ItemStatus.NORMAL : ItemStatus.DISABLE;
        } else if (ProductType.CURRENT2.equals(type)
                || ProductType.MONTHLY.equals(type) //积牛
                || ProductType.MRN.equals(type)) {
            // Same mapping as the first group, except that open codes also require remainingAmount
            // above zero. For example, status "2" with remainingAmount 0 gives DISABLE, while with
            // 500 it gives NORMAL.
            switch (code) {
                case ProductVer1Status.DEFAULT:
                case ProductVer1Status.BIDDING:
                    itemStatus = remainingAmount > 0 ? ItemStatus.NORMAL : ItemStatus.DISABLE;
                    break;
                case ProductVer1Status.FULL:
                case ProductVer1Status.REPAYING:
                case ProductVer1Status.REPAID:
                case ProductVer1Status.LOSE:
                    itemStatus = ItemStatus.DISABLE;
                    break;
                default:
                    itemStatus = ItemStatus.ERROR;
                    break;
            }
        } else if (ProductType.FACTORING.equals(type)) { // 保理
            // FACTORING ignores the status code, and remaining amount alone decides: zero or
            // negative gives DISABLE.
            itemStatus = (remainingAmount > 0 ? ItemStatus.NORMAL : ItemStatus.DISABLE);
        } else if (ProductType.ALL.equals(type) || ProductType.UNKNOWN.equals(type)) {    // 全部和未知
            // Matches the initial value. Any type not tested above, such as GOLD or ROOKIE, also
            // ends as ERROR.
            itemStatus = ItemStatus.ERROR;
        }
        return itemStatus;
    }
}

/*
 * Second-version product model. Here the integer status comes straight from the server, and
 * calculateStatus maps it to an ItemStatus code with a single switch, with no type checks and no
 * amount checks. The nested RepaymentSchedule and RepaymentScheduleList carry the repayment plan
 * shown for the product.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductModelVer2 extends AbstractModel {

    public long id;// 产品ID
    public long loanId;// 借款ID
    public String version;// 版本：1-1-新手 (如无版本就是老版本)
    public String investorLevel;
    public String shortName;// 简称，显示在可用红包列表
    public String interestDate;// 起息日
    public String fullTime;// 满标时间
    public String startDate;// 上架时间
    public String publishTime;// 发布时间
    public String expiredDate;// 到期日
    public String canTransfer;// 是否可转让: true=可转让，false=不可转让
    public String loanExpiredDate;// 借款期满日期
    public String transferText;// 可转让标签
    public String transferProfitsText;// 可转让按钮上的收益（精确到2位小数）
    public int periodType;// N 产品期限类型：1-固定期限产品,2-净值型产品(理财类),3-无固定期限
    public int term;// 期限(数字)
    public String termUnit;// 期限单位
    public String termText;// 期限文案
    public String termUnitText;// 期限单位文案
    public int status;//状态
    public String statusText;// 状态描述
    public String typeText;// 类型描述
    public int transferType;// 0正常投资(转让原债权)，非0复投
    public double progress;

    public String buyLimit;
    public double amount;
    public double minBuyAmount;// 起始投资金额
    public double maxBuyAmount;// 一人最大可购买金额
    public int maxBuyUserCount;// 限购份数
    public boolean buyable;
    public double quotaAmount;
    public double soldAmount; // 已售金额
    public String exchangeCode;
    public String productRiskLevel;
    public String productRiskLevelTooltip;// 确认-单独文案
    public boolean matchSpecialRequirement;
    public String currentSupplierImg;
    public String currentTagImg;
    public double extraAnnualRate;// 加息
    public String extraAnnualRateDesc;// 加息描述
    public List<String> descriptions;// 描述内容
    public String riskParam;// 标配-福利

    public RepaymentSchedule repaymentSchedule;

    public static Type getParseType() {
        return new TypeToken<Response<ProductModelVer2>>() {
        }.getType();
    }

    /**
     * Codes run from 1 to 8, each built as the previous one plus 1. Here UNKNOWN is 8, while
     * ProductVer1Status uses 7.
     */
    public static class ProductVer2Status {
        // 1=新手期, 2=投资中, 已售罄=3, 收益中=4, 转让中=5, 已结束=6，锁定期=7
        public static final int DEFAULT = 1;
        public static final int BIDDING = DEFAULT + 1;
        public static final int FULL = BIDDING + 1;
        public static final int EARNINGS = FULL + 1;
        public static final int TRANSFER = EARNINGS + 1;
        public static final int FINISHED = TRANSFER + 1;
        public static final int LOCKED = FINISHED + 1;
        public static final int UNKNOWN = LOCKED + 1;
    }

    @Override
    public int calculateStatus() {
        int itemStatus = ItemStatus.ERROR;
        // Codes 1 and 2 give NORMAL, and codes 3 to 7 give DISABLE. UNKNOWN (8), the int default 0
        // when status is unset, and any other value keep ERROR. For example, status 4 gives
        // DISABLE.
        switch (status) {
            case ProductVer2Status.DEFAULT: //新手期
            case ProductVer2Status.BIDDING: //投资中
                itemStatus = ItemStatus.NORMAL;
                break;
            case ProductVer2Status.FULL:     //已售罄
            case ProductVer2Status.EARNINGS: //收益中
            case ProductVer2Status.TRANSFER: //转让中
            case ProductVer2Status.FINISHED: //已结束
            case ProductVer2Status.LOCKED:   //锁定中
                itemStatus = ItemStatus.DISABLE;
                break;
            // Listed only to show that UNKNOWN keeps the ERROR default.
            case ProductVer2Status.UNKNOWN:
                break;
            default:
                break;
        }
        return itemStatus;
    }

    /**
     * One repayment row: date and amount as strings, interest as a double.
     */
    public static class RepaymentScheduleList implements Serializable {
        public String date;
        public String amount;
        public double interest;
    }

    /**
     * Repayment plan summary. The list is initialised empty, so an instance built without row data
     * holds an empty list rather than null.
     */
    public static class RepaymentSchedule implements Serializable {
        public double totalInterest; //总收益额度
        public double totalAmount; //总额度（总收益额度+本金）
        public String formula; // 还款计划折叠计算公式
        // 还款计划列表,如果折叠字段真空就不展示该字段
        public ArrayList<RepaymentScheduleList> list = new ArrayList<>();
    }


}

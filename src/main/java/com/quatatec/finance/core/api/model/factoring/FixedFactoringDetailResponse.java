/*
 * Describes one fixed-income product detail as parsed from a server reply: sale status, payment
 * mode, term, rate range, amount limits, dates, labelled extensions, agreement texts and document
 * links. Nested objects for the earnings timeline, product description, investment agreement,
 * extensions and links are filled through the Response-wrapped type from getParseType. The
 * STATUS_* constants name three of the status values.
 */
package com.quatatec.finance.core.api.model.factoring;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;

public class FixedFactoringDetailResponse implements Serializable {
    /**
     * Values for status as listed in the statusText comment: 2 fund-raising, 3 trading, 4 earning.
     * Values 0, 1 and 5 have no constant here.
     */
    public static final int STATUS_INBIDDING = 2;
    public static final int STATUS_QUOTA_FULL = 3;
    public static final int STATUS_EARNINGS = 4;

    public int status;
    public String statusText; //  筹款中   0:无额度 1:不可购买 2/筹款中/status、3:交易中/status、4:收益中/status、5:还款中/status
    public int paymentType;	//  支付方式 0:全额支付 1:预存支付
    public String paymentTypeText;	//  可用预存款55X.XX元支付
    public String termUnit;
    public String typeText;    // 固收易金、固收臻金等
    public String termUnitText; //   X个月
    public int term;
    public String termText;
    public EarningTimeLine earningTimeLine;
    public ProductDescription productDescription;
    public InvestAgreement investAgreement;
    public String bankCustodian;	//  存钱方
    public String assetsSource;	//  资产来源
    public String assetsCustodian; //  资产方 打钱方
    public long id;
    public String name;
    /**
     * Rates are fractions, as the sample values show: 0.041 means an annual rate of 4.1 percent.
     */
    public double minAnnualRate;	// : 0.041,
    public double maxAnnualRate;	// : 0.051,
    public double personalMaxBuyAmount; // 个人总额度
    public double remainingAmount;	// : 134086.41,  剩余可购买
    public double minBuyAmount;	//  起购金额
    public String type;	//  类型 tzax  、 tzdb
    public String interestDate;	//  计息日 T+0
    public String expireDate;	//  到期日 T+0
    public String formula;	//  计算公式
    public String formula2;
    public Extension[] extensions;

    public String[] advanceQuitFee; // 提前退出赎回费
    public String[] advanceQuitLimitText; //提前退出赎回限制
    public String[] rateTips; //预期年化收益计算规则
    public String buyLimitText; //	购买限制
    public String[] cashDayTips;    //  取现日
    public DetailList[] links;    //  尽职调查文件信息
    public int cashDay;    //  取现日
    public int extraAnnualRateDay;
    public double extraAnnualRate;    //  额外年化收益
    public double divisorAmount;

    public boolean buyable; //可买的，true:显示详情和立即购买   false:显示已锁定

    public String extensionLink;

    public class Extension implements Serializable {
        public String type;
        public String name;
        public String color;
        public String bgColor;
    }

    public class EarningTimeLineDetail implements Serializable {
        public String node;
        public String desc;
    }

    /**
     * The timeline runs from startNode to endNode, with detail as an array of node and description
     * pairs.
     */
    public class EarningTimeLine implements Serializable {
        public String startNode;
        public String endNode;
        public EarningTimeLineDetail[] detail;
    }

    public class ProductDescription implements Serializable {
        public String preffix;
        public String link; //客户的同一用的 链接
        public String suffix;
        public String agreementName; //协议名字
    }

    public class InvestAgreement implements Serializable {
        public String preffix;

        public String link; //投标版标的详情页-投资协议用客户的同一用的 链接
        public String suffix;
        public String agreementName; //协议名字
    }

    public class DetailList implements Serializable {
        public String name;
        public String link;
        public String desc;
        public String img;
    }

    /**
     * Captures Response<FixedFactoringDetailResponse> as a full generic Type, so Gson also
     * resolves the nested arrays and inner classes.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FixedFactoringDetailResponse>>() {
        }.getType();
    }
}

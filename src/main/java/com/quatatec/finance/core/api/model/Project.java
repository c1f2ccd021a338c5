/*
 * Describes one investment product with public fields for identity, amounts, rates, term and
 * lock-up settings, dates and display extras, all filled by deserialization. The TYPE_ constants
 * name product-kind string codes, and the PRODUCT_TYPE_ constants are two int codes. Nothing in
 * the class itself reads either group.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Project implements Serializable  {

	private final static String TAG = "Project";


	public static final String TYPE_ALL = "ALL";//VIP期限(VIP)+职业(JOB)+生活(LIFE)
	public static final String TYPE_VIP = "VIP";//VIP期限
	public static final String TYPE_CURRENT2 = "CURRENT2";//定期赚钱,现在是活期找房
	public static final String TYPE_CURRENT = "CURRENT";//定期赚钱,现在是活期找房
	public static final String TYPE_LIFE = "LIFE";//生活找房，生活就是优选了
	public static final String TYPE_MIN = "MIN";//生活找房，天天赚钱就是定期赚钱了
	public static final String TYPE_AXN = "AXN";//牛市计划就是安心赚钱了
	public static final String TYPE_DURATION = "DURATION";//持有期就是钱袋子了
	public static final String TYPE_MMN = "MMN";//随时赚钱
	/**
	 * A fixed id of 1 makes serialized instances match by this value rather than by an id computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	public static final String TYPE_COMMON = "COMMON";//优选理财

	public static final String TYPE_COUPON = "COUPON";//世界杯租房贷券
	public static final String TYPE_TRANSFER = "TRANSFER";

	public static final int PRODUCT_TYPE_OLDER = 1;
	public static final int PRODUCT_TYPE_NEWER = 2;
	


	public String id;
	public String guarantyType;
	public String name;
	/**
	 * img, maturityDate and interestDate start as empty strings. They stay non-null when the reply
	 * omits them, because Gson keeps field initializers when it builds objects with the no-arg
	 * constructor.
	 */
	public String img = "";
	public String status;
	/**
	 * Amounts and rates are primitive doubles, so a missing value reads as 0 rather than null.
	 */
	public double borrowAmount;
	public double remainingAmount;
	public double rewardRatio;
	public String tzdbId;//投资账户ID
	public int investedPersons;
	public double progress;
	public boolean isAmountLimitation;
	public int minInvestAmount;
	public String startDate;

	public String type;
	public String typeName;
	public String extensionName;
	public String extensionImg;
	public String startInvestingTime;
	public String publishTime;
	public double limitationAmount;
	public String finishedInvestingTime;//投标结束时间
	public double annualRate;
	public double minAnnualRate;
	public double maxAnnualRate;
	public String paymentType;//还款方式(月还息,到期还本息,等额本息（元）,按天还息)
	public int terms;
	public String unitOfTerms;
	public boolean isTransferable;//是否可以转让
	public int lockTerms;//锁定期
	public String unitOfLockTerms;//锁定期的单位（月)
	public String maturityDate = "";//到期日期
	public String interestDate = "";//起息日期
	public double earningsPerUnit;
	public String countDown;//理财剩余时间（牛市计划独有）
	public int activityType;
	/**
	 * activities and extensions stay null when the reply omits them, so check them before
	 * iterating.
	 */
	public ArrayList<String> activities;
	public ArrayList<ProjectFlagIcon> extensions;//标的图标
	public String explanation1;
	public String explanation2;
	public String explanation3;
	public boolean isGreenHand;
	/**
	 * specialArea starts at 1, so a reply without this field yields 1 instead of 0.
	 */
	public int specialArea = 1;
	public double rookieRate;
	public String tzdbDesc;

}

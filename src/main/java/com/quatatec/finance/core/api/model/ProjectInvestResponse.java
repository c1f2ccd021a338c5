/*
 * Result of placing an investment, parsed from Response<ProjectInvestResponse>. It carries dates,
 * amount, banner and red-bag fields, an optional ActivityTransferModel, earnings nodes and a list
 * of RedBag entries.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ProjectInvestResponse implements Serializable {
	
	public static Type getParseType() {
		return new TypeToken<Response<ProjectInvestResponse>>(){}.getType();
	}
	
	/**
	 * open is 1 and close is 0, matching the showflag codes. They are static but non-final ints
	 * rather than constants.
	 */
	public static class ShowFlagType{
		public static int open=1;
		public static int close=0;
	}

	public long investId;
	public String maturityDate;
	public String interestDate;
	public boolean needToAuth;
	public String name;
	public double amount;
	public String investDate;
	public String url;
	public int transferStatus;
	public String maturityDay;//投资期限（天）
	public String interestDay;//起息天数
	public String type;  //项目类型，AXN:牛市计划，CURRENT:定期赚钱，COMMON:优选理财
	public int showflag;//是否展示投标结果的3个banner,0:不展示，1:展示
	//初始箭头动画banner
	public String resultBannerId;
	//红包相关
	public double redBag;
	/**
	 * The single redBag, redBagUrl and redBagType fields mirror the RedBag class, which adds
	 * redBagText; redBagList holds several such entries.
	 */
	public String redBagUrl;
	public int redBagType;
	//是否需要实名认证
	public String  authTip;
	//是否是体赚宝
	public int tzdbState;
	public String cashAmountTip;
	public String imgClickUrl;
	public String bannerImgUrl;
	public String tzdbJoinDesc;
	public String extraAnnualRateTips;
	//大转盘
	public ActivityTransferModel activityTransfer;
	/**
	 * nodes and redBagList stay null when the reply omits them.
	 */
	public List<EarningsNode> nodes;
	public List<RedBag> redBagList;
	public String axnInterestDateText;
	public String axnMaturityDateText;
	//在投相关
	public int withdrawDay;

	public static class ActivityTransferModel implements Serializable {
		public String titleText;
		public String rewardUrl;
		public int receiveType;
		public String transferText;
		public String viewRecordRemark;

	}
	
	/**
	 * RedBag has its own getParseType, so a lone red bag can be parsed from Response<RedBag>
	 * without this outer class.
	 */
	public static class RedBag implements Serializable{
		public double redBag;
		public String redBagUrl;
		public String redBagText;
		public int redBagType;

		public static Type getParseType() {
			return new TypeToken<Response<RedBag>>(){}.getType();
		}
	}





}

/*
 * Holds deposit product detail, parsed from a Response wrapper. It covers introduction texts,
 * recommended links, refund types, term and rate ranges, and split-investment amounts. The lists
 * start empty, so an instance built by its no-argument constructor has non-null lists until
 * something sets them.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DepositProductDetailBean implements Serializable {

	public String introductionLink;//介绍文案链接

	public String introductionText; //末端利率描述

	public String introductionRateText;//单独加息利率
	public String introductionBriefText; // 年利率描述
	/**
	 * Initialised here so the list is non-null when the JSON has no such key.
	 */
	public List<Link> linkData = new ArrayList<Link>(); //推荐项目
	public List<RefundType> refundTypeList = new ArrayList<RefundType>();
	public List<TermAndRateList> termAndRateList = new ArrayList<TermAndRateList>();

	/**
	 * Starting amount for a split investment; splitDiffAmount is the step above it.
	 */
	public double splitInvestAmount;//拆分投资起购金额
	public double splitDiffAmount;//拆分投资递增购买金额
	public String description;//线上排期相关描述，如：100万 开售后15分钟售罄等
	public String paymentText; //按天付息、按月付息。。。

	public static Type getParseType() {
		return new TypeToken<Response<DepositProductDetailBean>>() {
		}.getType();
	}

	public static class RefundType implements Serializable {
		public int refundTypeCode;
		public String refundTypeText;
	}

	/**
	 * One term range and its rate range, tagged with activities and a sold-out flag.
	 */
	public static class TermAndRateList implements Serializable {
		public double minAnnualRate;
		public double maxAnnualRate;
		/**
		 * Compare against the UnitState constants: 0 means months and 1 means days.
		 */
		public int unit; // ( 0代表月，1代表天）
		/**
		 * Counted in unit; for example unit 1 with minTerm 30 and maxTerm 90 means 30 to 90 days.
		 */
		public int minTerm;
		public int maxTerm;
		public LinkedList<ActivityTag> extensions = new LinkedList<ActivityTag>();//活动标签
		public boolean sellOut; // 是否售罄
		public String termAndRateId;

		/**
		 * Constants for the unit field.
		 */
		public static final class UnitState{
			public static final int TYPE_DAY = 1;//天
			public static final int TYPE_MONTH = 0;//月
		}

	}

	//推荐项目
	public static class Link implements Serializable{
		public String name;//项目名字
		/**
		 * Boxed Long, so it can be null when absent.
		 */
		public Long num;
		public String img; //项目logo
		public String link;
		//连接
		public String desc; //描述

	}

	//活动标签
	public static class ActivityTag implements Serializable{
		public String name;//活动名
		public String description;//活动描述
		public String linkUrl;//活动url地址
		public String bgColor;//背景颜色
		public String color; //字体颜色
		/**
		 * 2 marks an activity and 1 anything else.
		 */
		public int type; // 2：活动 1:其他



	}



}

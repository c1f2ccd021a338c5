/*
 * One product card on the net loan page. It holds a numeric rate range with ready-made rate texts,
 * term texts, status, badges, a detail link, a banner and an extra rate with its description.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;
import java.util.List;

public class NetLoanFragmentProduct implements Serializable {
	public long id;
	/**
	 * 产品类型
	 */
	public String type;
	public String typeText;

	/**
	 * 平均(多个区间)/最大(一个金额)年化收益率
	 */
	public double maxAnnualRate;
	public double minAnnualRate;
	
	/**
	 * Text form of the rate, stored apart from the numeric fields; nothing here keeps the two in
	 * step.
	 */
	public String annualRateText;

	public String annualRatePrefix;
	public String annualRateSuffix;
	
	/**
	 * 投资期限范围
	 */
	public String termRange;
	/**
	 * 期限显示
	 */
	public String termText;

	/**
	 * 状态文案
	 */
	public String statusText;

	/**
	 * 活动角标列表
	 */
	public List<ActivityTag> extensions;
	/**
	 * 当前状态
	 */
	public int status;

	/**
	 * Start time stays a plain string; nothing here parses it.
	 */
	public String startInvestingTime;

	/**
	 * 详情Url
	 */
	public String detailUrl;
	public String productDesc;
	
	/**
	 * Banner
	 */
	public String banner;
	
	/**
	 * 期限和转让期限说明
	 */
	public String termAndTransferDesc;
	/**
	 * 额外加息
	 */
	public double extraAnnualRate;
	/**
	 * 额外加息描述
	 */
	public String extraAnnualRateDesc;
	/**
	 * 区间年化
	 */
	public String betweenAnnualRateText;
}

/*
 * One month-or-day plan entry: status code, rate range with base and added rate, ready-made term
 * and unit texts, detail link, remaining amount and badges. monthAndDayType tells a month plan
 * from a day plan.
 */
package com.quatatec.finance.core.api.model.netloan;

import com.quatatec.finance.core.api.model.financial.AbstractModel;

import java.io.Serializable;
import java.util.List;

public class MonthAndDayProduct implements Serializable {

	/** 标id **/
	public int productId;
	/** 标类型**/
	public String productType;
	/** 标状态，0.准备中，1.预告标，2.出借中，3.还款中，4.已结清，5.其他**/
	public int productStatus;
	/** 最小值**/
	public double minAnnualRate;
	/** 最大值**/
	public double maxAnnualRate;
	/** 基准益率**/
	public double baseRate;
	/** 加息率**/
	public double addRate;
	/** 期限显示**/
	public String productText1;
	/** 单位显示和转让**/
	public String productText2;
	/** 标名称**/
	public String productName;
	
	/** 标标题**/
	public String productTitle;
	/** 产品详情**/
	public String url;
	/** 1月计划，2日计划**/
	public int monthAndDayType;

	/** 该产品可出借剩余金额（分）**/
	public double leftAmount;

	public boolean sellOut;//占位时使用，标记为是否售罄
	/** 开标时间**/
	public String tenderTime;

	/**
	 * Badges share the AbstractModel.Activity type with AnEProduct.
	 */
	public List<AbstractModel.Activity> extensions;
}

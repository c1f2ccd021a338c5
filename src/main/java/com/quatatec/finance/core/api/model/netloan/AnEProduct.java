/*
 * One product entry as received: id, status code, rate range with base and added rate, term with
 * unit code, remaining amount, open time and activity badges. TermAndRate extends it with a term
 * range and an id.
 */
package com.quatatec.finance.core.api.model.netloan;

import com.quatatec.finance.core.api.model.financial.AbstractModel;

import java.io.Serializable;
import java.util.List;

public class AnEProduct implements Serializable {

	/** 标题id **/
	public int productId;
	/** 名称**/
	public String productName;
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
	/** 期限**/
	public int term;
	/** 单位:1:月,2:日**/
	public int unit;
	/** 产品详情**/
	public String url;
	public String productBidTypeName;

	public boolean sellOut;//占位时使用，标记为是否售罄

	/** 该产品可出借剩余金额（分）**/
	public double leftAmount;

	/** 开标时间**/
	public String tenderTime;
	/**
	 * Badges reuse AbstractModel.Activity rather than ActivityTag.
	 */
	public List<AbstractModel.Activity> extensions;
}

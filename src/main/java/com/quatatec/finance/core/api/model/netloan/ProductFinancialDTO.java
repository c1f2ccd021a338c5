/*
 * Bundles a DurationBatchBid, an AnEProductModel and a MonthAndDayProduct list under two title
 * strings.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;
import java.util.List;

public class ProductFinancialDTO implements Serializable {

	/** 随心定期 **/
	public String productTitle;

	/** 独立批次 **/
	public String productDetailTitle;

	/** 期限批次化对象 **/
	public DurationBatchBid durationBatchBid;

	/** 按月计息对象 **/
	public AnEProductModel anEProductModel;

	/** 日月盈对象 **/
	public List<MonthAndDayProduct> monthAndDayProductList;

}

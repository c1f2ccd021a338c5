/*
 * Name and title shared by AnEProductModel and DurationBatchBid through inheritance.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;

public class BaseProductModel implements Serializable {

	/**
	 * 标类型名称
	 */
	public String productName;

	/**
	 * 标类型标题
	 */
	public String productTitle;
}

/*
 * Wraps one row of the cash-out confirmation list: either a normal item or a special row such as
 * operation account or usage, told apart by type.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class ConfirmOrderCashPageWrapBean implements Serializable{
	/**
	 * Starts true on every new instance.
	 */
	public boolean isLocalAgreeUrl = true;
	public static final int TYPE_NORMAL_ITEM = 1; //普通项
	public static final int TYPE_SPECIAL_ITEM = 2; //操作账户，回款用途等
	/**
	 * Holds TYPE_NORMAL_ITEM or TYPE_SPECIAL_ITEM.
	 */
	public int type;

	public String paymentDesc;
	public String expectedTime;
	public ConfirmOrderCashPageBean.OrderCashItem orderCashItem;
}

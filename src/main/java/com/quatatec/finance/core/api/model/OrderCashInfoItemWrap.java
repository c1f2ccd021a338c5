/*
 * Pairs one OrderCashItem with selection state: a checked flag, a current cash time among its
 * options, a cash date and an invest amount that starts at zero.
 */
package com.quatatec.finance.core.api.model;

import java.util.List;

public class OrderCashInfoItemWrap {
	public String cashDate;
	public double investAmount = 0;
	public OrderCashTime currentCashTime;
	public List<OrderCashTime> orderCashTimes;

	public OrderCashInfo.OrderCashItem orderCashItem;
	public boolean isChecked;

	public OrderCashInfoItemWrap(OrderCashInfo.OrderCashItem orderCashItem, boolean isChecked) {
		this.orderCashItem = orderCashItem;
		this.isChecked = isChecked;
	}
}

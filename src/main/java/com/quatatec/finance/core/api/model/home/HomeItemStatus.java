package com.quatatec.finance.core.api.model.home;

/**
 * 状态说明
 */

public class HomeItemStatus {
	/**
	 * 倒计时显示
	 */
	public static final int COUNT_DOWN = 1;

	/**
	 * 向用户展示，用户可以进行购买。
	 */
	public static final int BIDDING = 2;

	/**
	 * 已筹集到指定目标，不再发行。
	 */
	public static final int FINISHED = 3;

	/**
	 * 起息中
	 */
	public static final int EARNING = 4;
}

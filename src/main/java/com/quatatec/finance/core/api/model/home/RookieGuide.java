/*
 * Newcomer guide state for the home page; type is compared with the three constants to pick a
 * view, alongside detail links and the days left.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

public class RookieGuide implements Serializable {

	/** 界面类型：1或其它 注册按钮，2：新手引导进度条，3已完成新手引导 */
	public static final int ROOKIE_TYPE_REG = 1;
	public static final int ROOKIE_TYPE_BINDCARD = 2;
	public static final int ROOKIE_TYPE_ROOKIE_INVEST = 3;

	public int type;

	/** 值为1为新手专享详情，2为绑卡，其它情况不用关注 */
	public String detailUrl;

	/** 新手剩余天数 */
	public int remainRookieTime;

	public String rookieDetailUrl;
}

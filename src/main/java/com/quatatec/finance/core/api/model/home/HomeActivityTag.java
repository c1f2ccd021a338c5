/*
 * Corner badge of a home category, keeping text color, background color and position style all as
 * strings.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

public class HomeActivityTag implements Serializable {
	/**
	 * 活动名称
	 */
	public String name;

	/**
	 * 活动跳转链接
	 */
	public String linkUrl;

	/**
	 * 活动描述
	 */
	public String description;

	/**
	 * 角标字体颜色
	 */
	public String color;

	/**
	 * 角标背景色
	 */
	public String bgColor;

	/**
	 * 位置样式
	 */
	public String positionStyle;
}

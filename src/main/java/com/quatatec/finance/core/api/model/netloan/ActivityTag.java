/*
 * Badge on a net loan product. Unlike HomeActivityTag, it holds positionStyle as an int read
 * against the STYLE constants 1 to 3, and adds a numeric type.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;

public class ActivityTag implements Serializable {
	public static final int STYLE_SQUARE = 1;
	public static final int STYLE_MARK = 2;
	public static final int STYLE_SQUARE_MARK = 3;
	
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
	 * 位置样式(1:方形, 2:标签，3:方形标签)
	 */
	public int positionStyle;
	/**
	 * 类型
	 */
	public int type;
}

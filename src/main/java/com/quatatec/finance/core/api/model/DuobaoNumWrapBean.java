/*
 * Each instance is a tagged row that holds either a date-time or a list of numbers, depending on
 * type.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *一种是账变时间的
 *另一种是账变产生的号码列表的类型
 *
 */
public class DuobaoNumWrapBean implements Serializable {

	public static final int TYPE_DATETIME = 1;
	public static final int TYPE_NUM = 2;
	
	/**
	 * Starts at -1, which matches neither TYPE_DATETIME nor TYPE_NUM, so a row whose type was
	 * never set can be told apart.
	 */
	public int type = -1;
	public String dateTime;
	/**
	 * 账变产生的夺宝号列表
	 */
	public List<String> nums = new ArrayList<String>();
}

/*
 * Parses deposit selection data as a list of products grouped by repayment mode. Each group has
 * batch counts, earnings bounds, a sold-out flag and recommended links.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DepositProductSelectInfo implements Serializable {

	public static Type getParseType() {
		return new TypeToken<Response<DepositProductSelectInfo>>() {
		}.getType();
	}

	/**
	 * Starts empty, so it is non-null when the key is absent.
	 */
	public List<DurationBatchProduct> durationBatchList = new ArrayList<DurationBatchProduct>();

	public static class DurationBatchProduct implements Serializable {
		public int repayMode;//还款方式 0：等额本息；1： 先息后本；2： 到期还本付款； 3：到期还本息;
		public int avaProductNum; //批次数
		public double totalAmount; //累计起息
		public double wyEarningsMax; // 适用费益宝年化收益率；
		public double wyEarningsMin;
		/**
		 * An int flag, not a boolean: 0 unsold, 1 sold out.
		 */
		public int selled; //已经售罄的标，0：未售罄；1：售罄

		public List<Link> durationlink = new ArrayList<Link>(); //推荐项目
	}

	//推荐项目
	public static class Link implements Serializable{
		public String name;//项目名字
		public Long num;
		public String img; //项目logo
		public String link;
		//连接
		public String desc; //描述
	}
}

/*
 * Holds recharge bank data, parsed from a Response wrapper: a status map and a list of bank cards
 * with limits and payment-channel flags.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class DepositRechargeBankInfo implements Serializable {

	/**
	 * Values are boxed Integers, so a missing key gives null.
	 */
	public Map<String, Integer> bankCardStatus;

	/**
	 * Starts empty, so it is non-null when the key is absent.
	 */
	public ArrayList<BankCard> bankCardList = new ArrayList<BankCard>();

	public static Type getParseType() {
		return new TypeToken<Response<DepositRechargeBankInfo>>() {
		}.getType();
	}

	public static class BankCard implements Serializable {
		public String accountType;
		public String bankCardNo;//银行卡号
		public String realName;//真实名字
		public String userName;//用户名
		public String bankType;//银行类型
		public String bankTypeName; //银行名称
		public String accountTypeText; //卡的类型，如：储蓄卡
		public String bankImg;//银行图标
		public boolean ifQuickPayAvailable;//是否支持快捷支付
		public double singleLimits; //单笔限额
		public double monthLimits; //月限额
		/**
		 * When true, the branch field is required.
		 */
		public boolean needBranch;//是否需要支行，true:支行字段为必填项
		public int expressPayStatus;

		public String limitTip; // 限额提示
		public boolean ifWeixinAvailable;
	}
}

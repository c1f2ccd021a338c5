/*
 * Carries a user's recharge and withdrawal context: bank cards, withdrawal coupons, today's
 * remaining attempts, the fee, card review states and a tip with its link.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class RechargeWithdrawInfo {

	/** 用户银行卡列表 */
	public ArrayList<BankInfo> bankCardList;

	/** 用户可用提币券列表 */
	public ArrayList<WithdrawTicket> coupons;

	/** 今天剩余次数 */
	public int remainingNum;

	/** 提币手续费 */
	public double withdrawFee;

	/**
	 * 是否有提币券 true:有
	 */
	public boolean couponEffective;

	/**
	 * 用户现金券ID
	 */
	public long couponId;

	/**
	 * 用户现金券过期时间
	 */
	public String couponExpiredTime;

	/**
	 * 提币券描述
	 */
	public String description;

	/**
	 * 银行卡状态集合
	 * 功能用户银行卡审核状态
	 * 0：未绑卡
	 * 1：待审核，人工认证
	 * 2：直接认证通过
	 * 3：已认证通过
	 * 4：认证失败,
	 * 5：绑定第三方银行
	 */
	public Map<String, Integer> bankCardStatus;

	public String tips;

	public String tipsUrl;

	/**
	 * An anonymous TypeToken subclass keeps the Response<RechargeWithdrawInfo> type argument,
	 * which erasure would drop from a plain class literal.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<RechargeWithdrawInfo>>() {
		}.getType();
	}

}

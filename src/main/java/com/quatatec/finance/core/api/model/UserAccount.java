/*
 * Flat set of account amounts, each a double, filled by Gson from a Response<UserAccount>. It is
 * read only through its public fields, and getParseType returns the generic type the parser needs.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserAccount {

	/** 服务费 */
	public double freezedAmount;

	/** 商户账户余额 */
	public double availableBalance;

	/** 加息券 */
	public double couponAmount;

	/** 领财券 */
	public double fpEarningAmount;

	/** 活动奖励 */
	public double actRewardsAmount;

	/** 待收本金 **/
	public double  collectionPrincipalAmount;

	/** 待收收益 **/
	public double collectionEarningsAmount;

	/** 月月升 **/
	public double mmnAmount;

	/** 散标投资 */
	public double regularAmount;

	/** 活期宝 */
	public double currentAmount;

	/** 冻结金额 **/
	public double withDrawFreezedAmount;

	/** 到期领取收益 **/
	public double dueEarningsAmount;

	/** 累计收益 **/
	public double totalEarningsAmount;

	/** 活期待收 **/
	public double currentInvestAmount;

	/** 总资产 */
	public double totalAssets;

	/**
	 * A new TypeToken is built on each call; it captures Response<UserAccount> so Gson can create
	 * the wrapper and its data field with the right types.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<UserAccount>>() {
		}.getType();
	}
}

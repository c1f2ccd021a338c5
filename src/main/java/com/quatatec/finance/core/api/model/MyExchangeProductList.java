/*
 * List response whose entries are products the user holds through an exchange, each with amounts,
 * earnings, repayment dates and a status code. getParseType hands Gson the generic Response
 * wrapper type, so the whole payload deserializes in one call.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MyExchangeProductList extends ListResponeData<MyExchangeProductList.MyExchangeProduct> {

	public static Type getParseType() {
		return new TypeToken<Response<MyExchangeProductList>>() {
		}.getType();
	}

	public class MyExchangeProduct {
		public long productId;
		public String detailUrl;
		public String name; // 产品名称
		public String statusText; // 状态文案

		public int status; // 状态码， 0:投资中，1：持仓中

		public double investAmount; // 投资金额
		public double expectedEarning; // 预期收益

		public double earning; // 收益
		public double repayAmount; // 回款金额

		public String repayTime; // 回款日期
		public String refundTime; // 还款时间(还款中)

		public int remainDay; // 剩余天数(持仓中)
		public long investId;
	}

}

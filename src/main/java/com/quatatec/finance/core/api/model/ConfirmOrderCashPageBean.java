/*
 * Describes the cash-out confirmation page as a list of OrderCashItem entries plus page-level
 * totals, texts and help content. It is parsed through a Response wrapper. Each item carries its
 * own Usage options, which sort by description and print as their description.
 */
package com.quatatec.finance.core.api.model;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConfirmOrderCashPageBean extends ListResponeData<ConfirmOrderCashPageBean.OrderCashItem> {



	public static Type getParseType(){
		return new TypeToken<Response<ConfirmOrderCashPageBean>>(){
		}.getType();
	}

	public double expectedCashAmount;//预期可回款金额
	public String expectedTime;//预期回款时间文字描述
	public String operationAccount;//操作账户
	public String paymentDesc;//回款宝贝卡说明，可通过operationAccount与paymentDesc组合构造回款宝贝卡说明文字
	public OrderCashInfo.Protocol protocol;//协议数据结构
	public OrderCashInfo.CashHelpContent cashHelpContent; // 回款帮助页面的内容
	/**
	 * Plain link string, kept next to the structured cashHelpContent.
	 */
	public String cashHelpLink;

	public static class OrderCashItem implements Serializable{
		public String name;//项目标题
		public String  preffix;//预期年利率前缀
		public long investId;//投资id
		public long productId;//项目id
		public double loanAmount;//持有本金
		public double extraAmount;//补贴收益金额
		public double cashFee;//回款费用
		public int advanceDay;//提前天数
		public int serviceFeeDays;//服务费计算天数
		public int exitFeeDays;//退出费计算天数
		public int loanTerm;//借款期限
		public String loanRate;//借款利率
		public String suffix;//预期年利率后缀
		public String agreementName;//协议标题
		public String agreementUrl;//协议网址
		/**
		 * Usage choices for this item; the selected flag on each Usage marks the user's pick.
		 */
		public ArrayList<Usage> usage;//回款用途

		public static class Usage implements Serializable,Comparable<Usage>{
			public int code;
			public String description;
			public boolean selected;

			/**
			 * String conversion yields description, which may be null.
			 */
			@Override
			public String toString() {
				return description;
			}

			/**
			 * Sorts by description in natural String order. If another's description is null the
			 * result is 1, whatever this one holds; if only this one is null it is -1. Example:
			 * "Alpha" against "Beta" gives 'A' minus 'B', which is -1.
			 */
			@Override
			public int compareTo(@NonNull Usage another) {
				if (another.description == null){
				    return 1;
				} else {
				    if (description == null){
		                return -1;
				    }
                    return another.description.equals(description) ? 0 : description.compareTo(another.description);
				}
			}
		}

	}
}

/*
 * Product holdings for the earnway list. ListResponeData supplies EarnwayProductItem rows, and
 * this class holds the total investment, total earning and last-day earning. Each item carries
 * rates, amounts, an agreement link, and a cancel or redeem status. Nested constant classes name
 * the plan-status and withdraw-status codes. getParseType supplies the Gson type for parsing the
 * bean wrapped in Response.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class EarnwayProductBean extends ListResponeData<EarnwayProductBean.EarnwayProductItem> {

	public double	totalInvestAmount;	// 理财总额
	public double	totalEarning;		// 累计收益
	public double	totalLastEarning;	// 上日收益

	/**
	 * Refers to java.io.Serializable by its full name even though Serializable is imported; both
	 * refer to the same interface.
	 */
	public static class EarnwayProductItem implements java.io.Serializable {
		public long							productId;
		public long							investId;
		public String						name;
		public double						rate;				            //   年化收益
		public double						additionalRate;	                //  浮动加息
		public double						investAmount;
		public double						collectAmount;
		public AgreementBean agreement; //  协议信息
		public String						detailUrl;		                // 步骤详情链接，当取消原因错误时，跳转步骤详情页面
		public String 				statusText; // xxx赎回理财成功  xxx取消赎回理财
		public String						bonusTermsText;  // 体验金规则
		public String addRateTermsText;
		public int status;                      //	状态返回码 1.取消成功/赎回理财成功  2.取消失败/赎回理财失败
		/**
		 * Starts at -1, which is none of the PlanStatus codes 0 to 2, so a payload without
		 * planStatus is not mistaken for OLD_PRODUCT.
		 */
		public int planStatus = -1;			    // 计划状态

        public static class AgreementBean implements Serializable {
            public String name; // 协议名
            public String link; // 跳转链接
        }

		public static class PlanStatus{
			public static final int OLD_PRODUCT  = 0;	// 旧产品
			public static final int NOT_ORDERED  = 1;	// 产品未预约状态
			public static final int ORDERED  = 2;		// 产品已预约状态
		}

        /**
         * Each of the codes 1 to 6 appears once, but they are declared out of numeric order, so
         * check the values, not their positions, before adding a new code.
         */
        public static class WithDrawStatus{
            public static final int CANNOT_WITHDRAW_TODAY_EXPIRED_TYPE = 5;//当前日期是产品预计到期日，不允许取消赎回
            public static final int CANNOT_WITHDRAW_DAY_MORETHAN_EXPIREDDAY_TYPE = 6;//当前日期大于预计到期日，不允许取消赎回
            public static final int CAN_WITHDRAW_ON_SOMEDAYS_TYPE = 2;//T+30又有效期内，T为结息日，结束日和领取收益日之间，可取消赎回
            public static final int NOT_CARRY_INTEREST_TYPE = 1;//不允许取消赎回
            public static final int CAN_WITHDRAW_TYPE = 3;//允许取消赎回，现在离到期日还有一段时间，结息日也未到
            public static final int WITHDRAW_COMPLETED_TYPE = 4;	// 赎回理财已完成,PN-1 <= 当前 < PN，其中PN为预计赎回时间
        }
    }

	public static Type getParseType() {
		Type type = new TypeToken<Response<EarnwayProductBean>>() {
		}.getType();
		return type;
	}
}

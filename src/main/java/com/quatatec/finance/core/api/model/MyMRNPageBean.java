package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holdings page list response; items are MRNItem.
 */
public class MyMRNPageBean extends ListResponeData<MyMRNPageBean.MRNItem> {
    public double holdingTotalMoney; //持有总金额
    public double yesterdayEarning; //昨日收益
    public double collectTotalEarning;//累计收益
    public double collectTotalAmount;//累计投资
    public double principalAndInterest;//本息
    public double totalProfit;//累计收益



    /**
     * Type token for the Response wrapper around this class.
     */
    public static Type getParseType() {
        return new TypeToken<Response<MyMRNPageBean>>() {
        }.getType();
    }

    /**
     * Static, so it serializes on its own without an outer instance.
     */
    public static class MRNItem implements Serializable {
        public String name; //产品名称
        public String productId;//产品编号
        public double collectAmount;//借出总额
        public double collectPrincipal;//累计本金
        public double interestRewardsAmount;//累计收益额
        public String detailUrl;
        public double holdingMoney;//持有金额
        
        public double rate;            //年化
        public String investId;       //投资编号
        public double additionalRate;  //加息率
        /**
         * Values 0 to 2 match the constants in Status; -1 covers any other code.
         */
        public int status;             //状态码 0：投资中，1：持仓中 2:转让中 -1:其它状态码
        public String statusText;      //状态码对应说明
        /**
         * Values 1 to 4 match the constants in BtnStatus.
         */
        public int btnStatus;  //按钮状态 为 2或3的时候 不显示调整
        public String btnStatusText; //按钮状态文本
        public String bonusTermsText;   //领取奖励的条件
        public String withdrawRemark;   //转让预约后的转让文案 如果不为空，则显示此文案，隐藏投资按钮
        public int investTotalNum; //投资总笔数
        /**
         * Needs InvestProjectItem to be Serializable, so the whole item can be serialized.
         */
        public ArrayList<InvestProjectItem> investList; //汇合显示项目列表
        
        /**
         * Codes skip 2, 4 and 6; 0 is the default when absent.
         */
        public int refundType;        //还款方式 0:利随本清，1:按月还息，3:按季还息，5:等本等息 7:按年付息 8:按半年付息，默认为0
        public String refundTypeText;   //还款方式说明
        public double addRate;// 加息率
        public String addRateTermsText;// 加息率描述
                  
        /**
         * The field is a plain int, so nothing enforces that it holds only these values.
         */
        public static class BtnStatus{
        	public static final int ORDER_TRANSFER = 1;//预约转让
			public static final int MODIFY_ORDER = 2;//修改预约
			public static final int APPLY_TRANSFER = 3;//申请转让
			public static final int TRANSFERRING = 4;//转让中
        }
        
        /**
         * Lacks the -1 "other" code that the status field can carry.
         */
        public static class Status{
			public static final int INVESTING = 0;       //投资中
			public static final int HOLDING = 1;          //持仓中
			public static final int TRANSFERING = 2;      //转让中
		}
                   
        public static class InvestProjectItem  implements Serializable{
        	public String name; //项目名称
        	public double amount; //金额
        }

		public String projectUrl;
		/**
		 * 0 means transfer is supported and 1 means it is not.
		 */
		public int dataType; //0代表的是支持转让的状态，1表示的是不支持转让的状态
    }

}

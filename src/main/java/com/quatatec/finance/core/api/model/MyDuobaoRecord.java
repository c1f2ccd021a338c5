package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Paged list response whose items are DuobaoRecord; currentTzdbId and tzdbJoinDesc sit beside the
 * list.
 */
public class MyDuobaoRecord extends ListResponeData<MyDuobaoRecord.DuobaoRecord>{

	public String currentTzdbId;//当前活动期号
	public String tzdbJoinDesc;

	/**
	 * Builds the full generic type so Gson can fill both the Response wrapper and this class.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<MyDuobaoRecord>>() {
		}.getType();
	}

	/**
	 * Non-static inner class, so every instance holds a reference to an enclosing MyDuobaoRecord.
	 */
	public class DuobaoRecord {
		public String terms;// 期号
		public long totalNums;// 总数量
		public long joinNums;// 参与数量
		public long remaingNums;// 发起数量
		public int state;// 状态 1：进行中，2：开奖中，3：已揭晓
		public String tzdbId;// 投资宝id

		public String imageUrl;// 商品图片地址
		public long myJoinNums;//我的投资数量
		/**
		 * Defaults to an empty string rather than null when the field is absent.
		 */
		public String awardsUserName= "";// 获奖人
		public String winnerJoinNums;// 获奖人投资的数量
		public String awardsNumber;// 获奖号码
		public String awardsDate;// 中奖时间
		public String investDate;  //投标时间
		public String company;   //公司名称
		public String address;   //中奖地址
		public String emsNumber; //中奖物流单号
		
		public boolean ifWinner;  //是否中奖
		public boolean ifDefaultAdress;  ///是否默认是中奖地址
		public String awardName; //中奖奖品名称
		public int awardsState;//中奖奖品兑奖状态(0:未申请兑奖，
																																			   //1:已申请兑奖，2:发货中 3:已发货 4:已完成)
		
		public int countDown;//活动开奖时间，单位秒
		/**
		 * Reuses the item type of MyDuobaoBean for the winning numbers; null when absent.
		 */
		public ArrayList<MyDuobaoBean.Item> winnerNumbers;//获胜号码数组
		
		public int sendPoints;  //赠送的积分
		public int maxPoints;  //最大积分

	}

}

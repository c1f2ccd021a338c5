package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BonusDetail extends ListResponeData<BonusDetail.BonusDetailItem> {
	
	/**
	 * The anonymous TypeToken subclass keeps the generic type Response<BonusDetail>, which a plain
	 * class literal would lose. Gson needs it to build the list item type.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<BonusDetail>>() {}.getType();
	}
	
	public class BonusDetailItem {
		/**
    deadLineText（String）：期限文本
    minInvestAmountText（String 理财包专属）：投资门槛文本
    bonusAmount （Double）：	体验金金额
    bonusType（int）：		体验金类型
    bonusTypeName（String）：	体验金标题
    ifInvestBonus（Boolean）：	是否理财包专属，true为理财包专属，false为所有产品通用
    bonusState（String ）：	礼包状态
    bonusStateText（String）： 体验金状态
    effectBeginDate（String）：	生效起始时间（格式：yyyy.MM.dd）
    effectEndDate（String）：	生效结束时间（格式：yyyy.MM.dd）
    cashExplain（String）： 兑现方式
    comefrom（String）：		礼包来源
		 */

		public String deadLineText; 
		public String minInvestAmountText; 
		/**
		 * Gson binds fields by name to the JSON keys. A renamed field, or a missing key, leaves
		 * the default value (null, 0 or false).
		 */
		public double bonusAmount; 
		public int bonusType; 
		public String bonusTypeName; 
		public boolean ifInvestBonus; 
		public String bonusState; 
		public String bonusStateText; 
		public String effectBeginDate; 
		public String effectEndDate; 
		public String cashExplain; 
		public String comefrom; 
		
	}
	
}

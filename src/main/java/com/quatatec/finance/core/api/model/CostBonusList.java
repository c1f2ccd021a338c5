/*
 * Parses a Response-wrapped, paged list of cost bonuses. Each item holds an amount, validity
 * dates, a minimum investment and a local selection flag.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CostBonusList extends ListResponeData<CostBonusList.CostBonusListItem> {

	public static Type getParseType() {
		return new TypeToken<Response<CostBonusList>>() {
		}.getType();
	}

	public class CostBonusListItem implements Serializable {
		public String redBagId;
		public double bonusAmount;
		public String effectBeginDate;
		public String effectEndDate;
		public String comefrom;
		public double minInvestAmount;
		/**
		 * Display text kept next to the numeric minInvestAmount.
		 */
		public String minInvestAmountText;
		public String bonusTypeName;
		public String deadLineText;
		public int deadLine;
		public String cashExplain;
		public int bonusType;
		/**
		 * Selection state for the list; it is not tied to any of the other fields.
		 */
		public boolean isSelected;
	}
}

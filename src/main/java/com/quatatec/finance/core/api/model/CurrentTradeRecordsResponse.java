/*
 * Parses a Response-wrapped, paged list of current trade records together with a total earning.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CurrentTradeRecordsResponse extends ListResponeData<CurrentTradeRecordsResponse.TradeRecords>{
	/**
	 * A page-level total, separate from the per-record amounts.
	 */
	public double totalEarning;
	
	public class TradeRecords{
		public String date;
		public double amount;
		public String agreementUrl;
		public String agreementName;
	}

	public static Type getParseType() {
		return new TypeToken<Response<CurrentTradeRecordsResponse>>(){
		}.getType();
	}

}

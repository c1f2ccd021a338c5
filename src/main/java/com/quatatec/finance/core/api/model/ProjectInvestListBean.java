/*
 * List payload of Item rows, each holding amount, rate, name and term as strings, parsed through
 * the Gson type from getParseType.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ProjectInvestListBean extends ListResponeData<ProjectInvestListBean.Item>{

	public static Type getParseType() {
		return new TypeToken<Response<ProjectInvestListBean>>() {
		}.getType();
	}

	public static class Item {
		public String amount;
		public String rate;
		public String name;
		public String term;
	}
}

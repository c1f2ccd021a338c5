/*
 * Parses a Response-wrapped list of current products, each with id, name, rate, image and a type
 * string.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CurrentList {
	public ArrayList<CurrentInfo> list;

	public static Type getParseType() {
		return new TypeToken<Response<CurrentList>>() {}.getType();
	}

	public static class CurrentInfo {
		/**
		 * Values for CurrentInfo.type; compare with equals, since type is a String.
		 */
		public static final String TYPE_CURRENT = "CURRENT";
		public static final String TYPE_CURRENT2 = "CURRENT2";

		public String productId;
		public String productName;
		public double annualRate;
		public String img;
		public String type;
	}
}

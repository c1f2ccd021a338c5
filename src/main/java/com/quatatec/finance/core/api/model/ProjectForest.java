/*
 * Extends the list payload type with ProjectForestItem rows and adds a date. getParseType gives
 * Gson Response<ProjectForest>, so the element type survives erasure.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ProjectForest extends ListResponeData<ProjectForest.ProjectForestItem> {

	public static Type getParseType() {
		return new TypeToken<Response<ProjectForest>>(){}.getType();
	}
	
	public String date;

	public class ProjectForestItem {
		public String name;
		public String annualRate;
		public double borrowAmount;
		public String deadline;
		public String paymentType;
		public String noticeTimeText;
	}
}

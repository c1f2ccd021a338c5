/*
 * Parses a paged list of classified products, wrapped in Response, with an extra introduction
 * link. Each item keeps counts and type codes as strings.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ClassifyProductListBean extends ListResponeData<ClassifyProductListBean.ClassifyProductListItem>{

	/**
	 * A top-level field, alongside the list data inherited from ListResponeData.
	 */
	public String introductionUrl;

	public static Type getParseType() {
		return new TypeToken<Response<ClassifyProductListBean>>() {
		}.getType();
	}

	public static class ClassifyProductListItem {
		public String availableCount;//剩余数量
		public String description;//适合的人群
		public String type;//类型
		public String typeText; // 类型名称
	}
}

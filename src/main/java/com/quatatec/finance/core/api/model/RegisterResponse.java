/*
 * Holds the result of registration: the user name, an auto token, invite reward lines and the
 * completion page content.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RegisterResponse implements Serializable {

	private static final long serialVersionUID = -2470644047432698653L;

	public String userName;

	public String autoToken;

	/**
	 * 邀请用户可获得的奖励信息
	 */
	public ArrayList<String> content;

	/**
	 * 注册完成页显示的内容
	 */
	public ExtData extData = new ExtData();

	/**
	 * Because extData is created with the object and webUrl has a default, a freshly constructed
	 * response already has a non-null extData and a web address until they are overwritten.
	 */
	public static class ExtData implements Serializable {
		/** 注册完成页图片地址 */
		public String imageUrl;

		/** 注册完成页提示文字 */
		public String tipText;

		public String buttonText;

		/** 注册完成页H5页面跳转地址 */
		public String webUrl = "http://www.portal.example/";
	}

	public static Type getParseType() {
		return new TypeToken<Response<RegisterResponse>>() {
		}.getType();
	}
}

/*
 * List of banks offered for binding, with a count kept as text. Each AuthBank carries a type,
 * name, image, limit text and payType code.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class AuthBanksBean implements Serializable  {
	/**
	 * 申请支持绑定的银行列表
	 */
	public ArrayList<AuthBank> bankList;

	/**
	 * 银行数目
	 */
	public String totalNum;

	/**
	 * The fixed serialVersionUID keeps Java-serialized instances readable after compatible changes
	 * to this class.
	 */
	public static class AuthBank implements Serializable {
		private static final long serialVersionUID = 1645319967652618072L;
		public String bankType;
		public String bankTypeName;
		public String bankImg;
		public String limitTip;
		public int payType;// 是否支持快捷支付
	}
	
	public static Type getParseType() {
        return new TypeToken<Response<AuthBanksBean>>() {
        }.getType();
    }
}

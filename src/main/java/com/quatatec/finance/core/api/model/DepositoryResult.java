/*
 * Carries a title, icon, result texts, a button label and link, and an integer result code, plus
 * the Gson type for decoding it when wrapped in Response.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 存管返回结果信息
 *
 */

public class DepositoryResult implements Serializable {
	
	public String title;
	
	public String iconUrl;
	
	public String resultText;
	
	public String resultDetailText;
	
	public String buttonText;
	
	public String buttonUrl;
	
	public int result;

    public static Type getParseType() {
        Type type = new TypeToken<Response<DepositoryResult>>() {
        }.getType();
        return type;
    }
}

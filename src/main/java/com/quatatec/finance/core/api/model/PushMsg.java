/*
 * Push message with a timestamp, type, title, url, text and a string dict. getParseType returns
 * plain PushMsg, so it is parsed without a Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class PushMsg implements Serializable {

	public static Type getParseType() {
		return new TypeToken<PushMsg>(){}.getType();
	}
	
	public Long timestamp;
	public String type;
	public String title;
	public String url;
	public String msg;
	public Map<String, String> dict;
	public int id;
}

/*
 * Reports whether an upload of collected data succeeded, with a message.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 数据采集上报 返回信息
 * 
 */
public class StatisticsDataResponse {
	// 数据采集是否成功
	public boolean flag;
	public String msg;

	public static Type getParseType() {
		return new TypeToken<Response<StatisticsDataResponse>>() {
		}.getType();
	}

	/**
	 * Builds one line from the full class name, the flag and msg.
	 */
	public String toPrintString() {
		return getClass().getName() + " flag:"+flag+" msg:"+msg;
	}
}

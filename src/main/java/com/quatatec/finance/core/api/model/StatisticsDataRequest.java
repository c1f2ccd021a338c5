/*
 * Batches analytics events for upload: lists of startups, clicks, page stays, errors and push
 * message opens, plus a single new-device record. Each event kind is an inner class with its own
 * timestamp and text fields.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 数据埋点上报请求类
 * 
 */

public class StatisticsDataRequest {

	// 客户端上传的事件数组
	public List<StartUpReq> startup;

	public List<ClickReq> click;

	public List<PageRetention> pageRetention;

	public List<ErrorReq> error;

	public List<PushMsgOpen> msgOpen;

	public NewDeviceReq newdevice;

	/**
	 * Wraps this class in Response for parsing through an anonymous TypeToken.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<StatisticsDataRequest>>() {
		}.getType();
	}

	/**
	 * 新设备
	 * 
	 */
	public class NewDeviceReq {
		/**
		 * NewDeviceReq and the other event classes are inner, not static, so code creating one
		 * needs an enclosing instance, as in request.new NewDeviceReq().
		 */
		public long startDate;
	}

	/**
	 * 启动应用的请求
	 * 
	 */
	public class StartUpReq {
		public long startDate;
		public String userName;
	}

	/**
	 * 错误上报的请求
	 * 
	 */
	public class ErrorReq {
		public long errorDate;
		public String errorMsg;

	}

	/**
	 * 页面滞留的请求
	 * 
	 */
	public class PageRetention {
		public long startDate;
		public String pageName;
		public long residenceTime;
		public String pageDesc;
		public String nextPageName;
	}

	/**
	 * 点击事件的请求
	 * 
	 */
	public class ClickReq {
		public long clickDate;
		public String userName;
		public int userType;
		public String clickIndex;
		public String clickName;
		public String clickContent;
	}

	/**
	 * 推送透传消息打开事件的请求
	 *
	 */
	public class PushMsgOpen {
		public String msgId;
		public String platformFlag;
		public String userName;
	}
}

/*
 * Paged message list parsed through getParseType, with items holding id, time, title and link.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MessageData extends ListResponeData<MessageData.MessageItem> {

	public static Type getParseType() {
		return new TypeToken<Response<MessageData>>() {
		}.getType();
	}

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing MessageData.
	 */
	public class MessageItem {
		public String id;
		public String time;
		public String title;
		public String url;
	}
}

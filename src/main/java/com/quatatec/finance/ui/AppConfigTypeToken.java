/*
 * Wraps AppConfigBean in a Gson TypeToken so its generic type is available at runtime, and keeps
 * the MainFragment it was created with.
 */
package com.quatatec.finance.ui;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.ui.frame.bean.AppConfigBean;

class AppConfigTypeToken extends TypeToken<AppConfigBean> {
	final MainFragment outer;

	AppConfigTypeToken(MainFragment outer) {
		this.outer = outer;
	}
}

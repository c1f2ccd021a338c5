/*
 * Loads the app tip configuration through ConfigStore and posts an AccountTipTask with it to the
 * fragment's handler, which then shows the xnAccountTips2 text. It follows the same path as
 * FsTipConfigLoader but drives a different task.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

/**
 * 提示配置的数据加载
 *
 */
class TipConfigLoader implements Runnable {
	/** fragment **/
	final AccountPageFragment fragment;
	
	TipConfigLoader(AccountPageFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public void run() {
		XNAppTipConfigBean tipConfig = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
		fragment.handler.post(new AccountTipTask(this,fragment.mActivity,tipConfig));
	}

}

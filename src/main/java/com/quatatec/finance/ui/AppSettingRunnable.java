/*
 * A Runnable that, when run, makes its MainFragment load the "app_module_setting" module config.
 */
package com.quatatec.finance.ui;

class AppSettingRunnable implements Runnable {
	final MainFragment owner;

	AppSettingRunnable(MainFragment outer) {
		owner = outer;
	}

	@Override
	public void run() {
		owner.loadModuleConfig("app_module_setting");
	}
}

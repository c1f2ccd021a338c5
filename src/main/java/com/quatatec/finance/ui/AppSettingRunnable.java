package com.quatatec.finance.ui;

/**
 * Loads the "app_module_setting" setting on whatever thread runs it.
 */
class AppSettingRunnable implements Runnable {
	final AppConfigHelper owner;

	AppSettingRunnable(AppConfigHelper outer) {
		owner = outer;
	}

	@Override
	public void run() {
		owner.loadAppSetting("app_module_setting");
	}
}

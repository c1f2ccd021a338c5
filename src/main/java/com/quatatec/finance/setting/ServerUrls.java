/*
 * Builds two endpoint URLs by appending fixed suffixes to a base URL; both stay null until
 * setDefaultBaseUrl or setBaseUrl runs.
 */
package com.quatatec.finance.setting;

import com.quatatec.finance.utils.helper.HttpFacade;

public class ServerUrls {


	public static String clickJsonUrl;
	public static String csAvatarUrl;

    private static final String mobilePath = "/mobile/";


	public static void setDefaultBaseUrl() {
		setBaseUrl(HttpFacade.getServerUrl() + mobilePath);
	}

	public static void setBaseUrl(String baseUrl) {
		// Suffixes are appended directly, so the base must end in "/", as the "/mobile/" path from
		// setDefaultBaseUrl does.
		clickJsonUrl = baseUrl + "rpt/click.json";
		csAvatarUrl = baseUrl + "s/icon/cs_avatar.png";
	}

}

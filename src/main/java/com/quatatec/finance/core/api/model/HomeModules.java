/*
 * Serializable home module entry: title, image, link, and whether the link is an HTML page.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class HomeModules implements Serializable {

	public String title;
	public String img;
	public String url;
	public boolean isHtmlPage;
}

/*
 * Plain data for one about-us entry: image, title, description and link.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

public class HomeAboutUs implements Serializable {
	public String imgUrl;
	public String title;
	public String description;
	public String url;
}

/*
 * One rotating entry: name, image, link, title and an HTML-page flag.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

/**
 * 首页轮换广告图：频道介绍
 */
public class HomeModulesEntry implements Serializable {
	public String name;
	public String img;
	public String url;

	public String title;
	public boolean htmlPage;
}

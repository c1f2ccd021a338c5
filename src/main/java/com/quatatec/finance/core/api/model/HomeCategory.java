/*
 * Serializable home-page section: type, title, link, image, description and its list of Project
 * entries.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.List;

public class HomeCategory implements Serializable {

	public String type;
	public String title;
	public String url;
	public String img;
	public String description;
	public List<Project> products;
}

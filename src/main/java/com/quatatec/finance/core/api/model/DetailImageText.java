/*
 * Plain serializable holder for an image, a name and a link, all public Strings.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class DetailImageText implements Serializable {

	public String img;
	public String name;
	public String link;
}

/*
 * Holds the name and color string of a project corner mark.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class ProjectCornerMark implements Serializable {

	public String name;
	public String color;
}

/*
 * Describes a project flag icon with text, colors, link, type and a position style (STYLE_SQUARE
 * or STYLE_MARK). Equality and hashing depend only on color and name.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class ProjectFlagIcon implements Serializable {
	private static final long serialVersionUID = -5418780806652553817L;

	public static final int STYLE_SQUARE=1;
	public static final int STYLE_MARK=2;

	public String color;
	public String name;
	public String description;
	public String linkUrl;
	public String bgColor;
	public int type;
	public int positionStyle;

	/**
	 * Requires the exact same runtime class, and null matches only null. Fields such as linkUrl or
	 * type never affect equality.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		ProjectFlagIcon other = (ProjectFlagIcon) o;
		if (color == null) {
			if (other.color != null) {
				return false;
			}
		} else if (!color.equals(other.color)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {

		// Null fields add 0: with both fields null, 31*(31*1+0)+0 gives 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((color == null) ? 0 : color.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

}

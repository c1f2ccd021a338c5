/*
 * One selectable term value, with a flag marking the chosen one.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

public class HomeTerm implements Serializable {
	public int term;
	public boolean selected;
}

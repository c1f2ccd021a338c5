package com.quatatec.finance.core.api.model.home;

/**
 * One selectable term; selected marks the default choice.
 */
public class HomeTerm {
	public int term;
	public boolean selected;
}

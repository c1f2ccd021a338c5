/*
 * An AnEProduct extended with an id string and a minimum and maximum term.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;

public class TermAndRate extends AnEProduct implements Serializable {

	/** 达息期List id **/
	public String termAndRateId;

	/** 最大期 **/
	public int maxTerm;

	/** 最小期 **/
	public int minTerm;

}

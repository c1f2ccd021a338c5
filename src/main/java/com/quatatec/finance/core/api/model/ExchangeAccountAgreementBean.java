/*
 * Agreement name, link, and the prefix and suffix texts around them for a trading-account
 * authorization line; the fixed serialVersionUID keeps serialized forms compatible.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * 交易账户授权信息
 *
 */

public class ExchangeAccountAgreementBean implements Serializable {

	private static final long serialVersionUID = 1394456056075092957L;
	public String agreementName;
	public String link;

	public String preffix;
	public String suffix;//”授权《投资人连连账户电子授权委托书》”
}

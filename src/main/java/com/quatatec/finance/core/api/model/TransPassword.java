/*
 * Holds a trade password change: user name, new and old trade password, and a trade token.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class TransPassword implements Serializable {
	private static final long serialVersionUID = 6321345276078855429L;

	public String userName;

	public String transPassword;

	public String transToken;

	public String oldTransPassword;
}

/*
 * Unchecked exception type with a fixed serialVersionUID and no further state.
 */
package com.quatatec.finance.utils.xn_http;

public class HttpThreadPoolNotStartException extends RuntimeException {
	private static final long serialVersionUID = 111112212L;

}

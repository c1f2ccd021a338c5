/*
 * Pairs an untyped header and body, so any objects can be placed in either part.
 */
package com.quatatec.finance.core.api.model;

public class RequestData {

	public Object header;

	public Object body;

}

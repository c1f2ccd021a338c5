/*
 * Converts a response body string into a parsed object of any type.
 */
package com.quatatec.finance.utils.http;

public interface ResultParser {
	public Object parse(String content);
}

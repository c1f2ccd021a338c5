/*
 * Holds a class-name tag and an init method whose body is empty.
 */
package com.quatatec.finance.utils;

public class LogHelper {
	private static final String TAG = LogHelper.class.getSimpleName();
	public static void init() {
	}
}

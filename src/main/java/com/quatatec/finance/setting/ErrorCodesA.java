/*
 * Five-digit code strings from the 91001–91023 range, each constant named after its own value.
 * They are Strings, so they are matched with equals. As compile-time constants they are copied
 * into callers, so changing a value requires recompiling those callers. 91004 is declared in
 * ErrorCodesC, and 91011 and 91012 are declared in StatusCodes.
 */
package com.quatatec.finance.setting;

public class ErrorCodesA {

	public static final String code91001 = "91001";
	
	public static final String code91002 = "91002";
	
	public static final String code91003 = "91003";
	
	public static final String code91005 = "91005";
	
	public static final String code91006 = "91006";
	
	public static final String code91007 = "91007";
	
	public static final String code91008 = "91008";
	
	public static final String code91009 = "91009";
	
	public static final String code91010 = "91010";
	
	public static final String code91013 = "91013";
	
	public static final String code91014 = "91014";
	
	public static final String code91015 = "91015";
	
	public static final String code91016 = "91016";
	
	public static final String code91017 = "91017";
	
	public static final String code91018 = "91018";
	
	public static final String code91019 = "91019";
	
	public static final String code91020 = "91020";
	
	public static final String code91021 = "91021";
	
	public static final String code91022 = "91022";
	
	public static final String code91023 = "91023";
}

/*
 * Code strings in the 80001–80025 range (80014 is declared in StatusCodes), 60007–60011, and
 * several 91xxx values, plus 70026 and 00003, each named after its value and compared with equals.
 */
package com.quatatec.finance.setting;

public class ErrorCodesC {

	public static final String code80019 = "80019";
	
	public static final String code80020 = "80020";
	
	public static final String code80021 = "80021";
	
	public static final String code80022 = "80022";
	
	public static final String code80023 = "80023";
	
	public static final String code80024 = "80024";
	
	public static final String code80025 = "80025";
	
	public static final String code80015 = "80015";
	
	public static final String code80016 = "80016";
	
    public static final String code91032 = "91032";
    
    public static final String code91033 = "91033";
    
    public static final String code91004 = "91004";
    
    /**
     * Holds the same text as ErrorCodesA.code91005, so the two are equal under equals and a caller
     * may test against either one.
     */
    public static final String code91005Alt = "91005";
	
	public static final String code60010 = "60010";
	
	public static final String code60011 = "60011";
	
	public static final String code60007 = "60007";
	
	public static final String code60008 = "60008";
	
	public static final String code80008 = "80008";
	
	public static final String code70026 = "70026";
	
	/**
	 * Kept as a String so the leading zeros survive. Parsed as an int it would become 3 and would
	 * no longer match the text "00003".
	 */
	public static final String code00003 = "00003";
	
	public static final String code60009 = "60009";
	
	public static final String code80001 = "80001";
	
	public static final String code80002 = "80002";
	
	public static final String code80012 = "80012";
	
	public static final String code80013 = "80013";
	
	public static final String code80009 = "80009";
	
	public static final String code80010 = "80010";
	
	public static final String code80011 = "80011";
	
	public static final String code80003 = "80003";
	
	public static final String code80004 = "80004";
	
	public static final String code80005 = "80005";
	
	public static final String code80006 = "80006";
	
	public static final String code80007 = "80007";
	
	public static final String code80017 = "80017";
	
	public static final String code80018 = "80018";
}

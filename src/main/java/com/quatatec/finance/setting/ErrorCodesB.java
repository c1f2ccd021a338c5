/*
 * Further five-digit code strings, each named after its value, covering 90030–90063, 30032–30052,
 * 91024–91031 and 10034. They are Strings, so compare them with equals. Declaration order is not
 * numeric (30038 comes before 30036), so scan the whole list when looking a value up.
 */
package com.quatatec.finance.setting;

public class ErrorCodesB {

	/**
	 * 90055–90063 open the list, while the 90030–90054 values that come before them numerically
	 * are declared further down.
	 */
	public static final String code90055 = "90055";
	
	public static final String code90056 = "90056";
	
	public static final String code90057 = "90057";
	
	public static final String code90058 = "90058";
	
	public static final String code90059 = "90059";
	
	public static final String code90060 = "90060";
	
	public static final String code90061 = "90061";
	
	public static final String code90062 = "90062";
	
	public static final String code90063 = "90063";

	/**
	 * 30039–30052 are declared here and 30032–30038 further down, in non-numeric order.
	 * StatusCodes holds 30031 and the values from 30054 up.
	 */
	public static final String code30039 = "30039";
	
	public static final String code30040 = "30040";
	
	public static final String code30041 = "30041";
	
	public static final String code30042 = "30042";
	
	public static final String code30043 = "30043";
	
	public static final String code30044 = "30044";
	
	public static final String code30045 = "30045";
	
	public static final String code30046 = "30046";
	
	public static final String code30047 = "30047";
	
	public static final String code30048 = "30048";
	
	public static final String code30049 = "30049";
	
	public static final String code30050 = "30050";
	
	public static final String code30051 = "30051";
	
	public static final String code30052 = "30052";
	
	public static final String code90034 = "90034";
	
	public static final String code90035 = "90035";
	
	public static final String code90036 = "90036";
	
	/**
	 * 10034 sits alone among the 9xxxx entries. StatusCodes holds its neighbours 10033 and 10035,
	 * so this class is where 10034 is declared.
	 */
	public static final String code10034 = "10034";
	
	public static final String code90037 = "90037";
	
	public static final String code90038 = "90038";
	
	public static final String code90039 = "90039";
	
	public static final String code90040 = "90040";
	
	/**
	 * 91024 through 91031 have the same names and values as constants in StatusCodes. The copies
	 * compare equal under equals, so switching a reference from one class to the other changes
	 * nothing at run time.
	 */
	public static final String code91024 = "91024";
	
	public static final String code91025 = "91025";
	
	public static final String code91026 = "91026";
	
	public static final String code91027 = "91027";
	
	public static final String code91028 = "91028";
	
	public static final String code91029 = "91029";
	
	public static final String code91030 = "91030";
	
	public static final String code91031 = "91031";
	
	public static final String code90030 = "90030";
	
	public static final String code90031 = "90031";
	
	public static final String code90032 = "90032";
	
	public static final String code90033 = "90033";
	
	public static final String code30032 = "30032";
	
	public static final String code30033 = "30033";
	
	public static final String code30034 = "30034";
	
	public static final String code30035 = "30035";
	
	public static final String code30038 = "30038";
	
	public static final String code30036 = "30036";
	
	public static final String code30037 = "30037";
	
	public static final String code90041 = "90041";
	
	public static final String code90042 = "90042";
	
	public static final String code90043 = "90043";
	
	public static final String code90044 = "90044";
	
	public static final String code90045 = "90045";
	
	public static final String code90046 = "90046";
	
	public static final String code90047 = "90047";
	
	public static final String code90048 = "90048";
	
	public static final String code90049 = "90049";
	
	public static final String code90050 = "90050";
	
	public static final String code90051 = "90051";
	
	public static final String code90052 = "90052";
	
	public static final String code90053 = "90053";
	
	public static final String code90054 = "90054";
}

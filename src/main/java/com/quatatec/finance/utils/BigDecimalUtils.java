/*
 * Performs double arithmetic through BigDecimal values built from each double's decimal string, so
 * results follow decimal arithmetic before converting back to double.
 */
package com.quatatec.finance.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {
	
	// 加法
	public static double add2(double d1, double d2) {
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		// For example 0.1 and 0.2 become "0.1" and "0.2", summing to 0.3 instead of plain double's
		// 0.30000000000000004.
		return bd1.add(bd2).doubleValue();
	}

	// 除法
	public static double divide2(double d1, double d2, int scale){
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		// Rounds the quotient half up to scale digits; a zero divisor throws ArithmeticException.
		return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	// 四舍五入
	public static double round(double d1, int scale, int roundingMode){
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		return bd1.setScale(scale, roundingMode).doubleValue();
	}
	
	// 减法
	public static double subtract2(double d1, double d2) {
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.subtract(bd2).doubleValue();
	}
	
	// 乘法
	public static double multiply2(double d1, double d2) {
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.multiply(bd2).doubleValue();
	}

}

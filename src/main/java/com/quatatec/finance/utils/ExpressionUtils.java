/*
 * Evaluates arithmetic expressions with the org.wltea ExpressionEvaluator. The two buyMoney
 * helpers bind one variable named buyMoney, evaluate, and turn a numeric result into a double,
 * returning 0.0 on any exception; evaluate goes through FormatUtils instead and cuts the result to
 * two decimals.
 */
package com.quatatec.finance.utils;

import android.support.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.wltea.expression.ExpressionEvaluator;
import org.wltea.expression.datameta.Variable;

/**
 * 表达式解析类
 * 
 *
 */
public class ExpressionUtils {
	/**
	 * 交易计算表达式解析
	 * 
	 * @param buyMoney
	 * @param expression
	 * @return
	 */
	public static double evaluateForBuyMoney(double buyMoney, String expression) {
		double money = 0.0;
		try {
			List<Variable> list = new ArrayList<Variable>();
			list.add(Variable.createVariable("buyMoney", Double.valueOf(buyMoney)));
			Object result = ExpressionEvaluator.evaluate(expression, list);
			money = toDouble(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return money;
	}

	/**
	 * Only Float, Double, Integer and Long are converted; any other result, null included, gives
	 * 0.0.
	 */
	public static double toDouble(Object obj) {
		double dv = 0.0;
		if (obj instanceof Float) {
			dv = (Float) obj;
		} else if (obj instanceof Double) {
			dv = (Double) obj;
		} else if (obj instanceof Integer) {
			dv = (Integer) obj;
		} else if (obj instanceof Long) {
			dv = (Long) obj;
		}
		return dv;
	}

	public static double evaluate(String funString, @NonNull List<Variable> vars) {
		ExpressionEvaluator.evaluate(funString, vars);
		double tmp = FormatUtils.evaluateExpression(funString, vars);
		// Double.toString gives the short decimal form, so 0.29 stays 0.29 instead of dropping to
		// 0.28 when its exact binary value is rounded down; ROUND_DOWN goes toward zero, so 12.349
		// gives 12.34 and -1.237 gives -1.23.
		BigDecimal b = new BigDecimal(Double.toString(tmp)); 
		return b.setScale(2,BigDecimal.ROUND_DOWN).doubleValue(); // 保留两位小数，多余位舍去
	}
	
	public static double evaluateBuyMoney(double buyMoney, String expression) {
		double money = 0.0;
		try {
			List<Variable> list = new ArrayList<Variable>();
			list.add(Variable.createVariable("buyMoney", Double.valueOf(buyMoney)));
			Object result = ExpressionEvaluator.evaluate(expression, list);
			money = toDouble(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return money;
	
	}


}

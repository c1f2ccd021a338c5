/*
 * Turns an exception into text: its toString on the first line, then each stack frame after a tab
 * and "at"; a null exception gives null.
 */
package com.quatatec.finance.utils;

public class ExceptionUtils {
	/**
	 * 获取异常的Stack Trace String
	 * 
	 * @param ex
	 * @return
	 */
	public static String getStackTraceString(Exception ex) {
		String strRet = null;
		if (ex != null) {
			// 详细错误内容
			StackTraceElement[] errStack = ex.getStackTrace();
			if (errStack != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(ex.toString()).append("\n");

				for (StackTraceElement ele : errStack) {
					sb.append("\tat ").append(ele);
				}

				strRet = sb.toString();
			}
		}
		return strRet;
	}
}

/*
 * Formatting and checking helpers for amounts, percentages, durations, times of day, masked
 * numbers and greetings chosen by the current time. Durations arrive as seconds, are split by
 * splitSeconds into day, hour, minute and second parts, and are then rendered by formatTimeOfDay
 * or formatDuration. Decimal patterns are built per call and use the default locale's symbols.
 */
package com.quatatec.finance.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.quatatec.library.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	static final int SECONDS_PER_MINUTE = 60;
	static final int SECONDS_PER_HOUR = 60 * 60;
	static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;

	/**
	 * 只保留小数点后两位,不足的位数用0补齐
	 */
	public static String formatTwoDecimals(double val) {
		// DecimalFormat rounds half-even by default and always shows two fraction digits: 3.1
		// gives 3.10, 0.125 gives 0.12.
		return new DecimalFormat("#0.00").format(val);
	}

	public static String formatDecimal(double val, int digits) {
		return formatDecimalRounding(val, digits, true);
	}
	
	public static String formatDecimalRounding(double val, int digits, boolean rounding) {
		String keepDigit = "#0.0";
		// The pattern always has at least one fraction digit: digits 3 builds #0.000, while digits
		// 0 or 1 both give #0.0.
		for (int i = 1; i < digits; i++) {
			keepDigit += "0";
		}
		DecimalFormat df = new DecimalFormat(keepDigit);
		// 不四舍五入时直接舍弃多余位数
		if (!rounding) {
			// RoundingMode.DOWN truncates toward zero: 2.679 with two digits gives 2.67 instead of
			// 2.68.
			df.setRoundingMode(RoundingMode.DOWN);
		}
		return df.format(val);
	}

	/**
	 * 
	 * @return HH:mm:ss 格式的字符串，day 不参与格式化
	 */
	public static String formatTimeOfDay(int day, int hours, int minutes, int seconds) {
		// Each field below 10 gets one leading zero, so hours 5, minutes 7 and seconds 30 give
		// 05:07:30.
		String result = "";
		String hourStr = "";
		if (hours < 10) {
			hourStr = "0" + hours;
		} else {
			hourStr = String.valueOf(hours);
		}
		result = hourStr;
		String minStr = "";
		if (minutes < 10) {
			minStr = "0" + minutes;
		} else {
			minStr = "" + minutes;
		}
		result = result + ":" + minStr;

		String secondStr = "";
		if (seconds < 10) {
			secondStr = "0" + seconds;
		} else {
			secondStr = "" + seconds;
		}
		result = result + ":" + secondStr;

		return result;
	}

	/**
	 * 
	 * @return 返回哪一段的时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getGreeting(Context ctx) {
		int currentHour = Integer.valueOf(new SimpleDateFormat("HH").format(new Date()));
		int currentMin = Integer.valueOf(new SimpleDateFormat("mm").format(new Date()));
		int currentSec = Integer.valueOf(new SimpleDateFormat("ss").format(new Date()));
		// Branches are tried in order, so the first match wins: 08:00:30 matches this branch,
		// while 08:01 falls through to the next one.
		if ((currentHour >= 5 && currentHour < 8) || ((currentHour == 8) && (currentMin == 0) && (currentSec <= 59))) {
			return ctx.getResources().getString(R.string.morning);
		} else if ((currentHour >= 8 && currentHour < 11) || ((currentHour == 11) && (currentMin <= 30) && (currentSec <= 59))) {
			return ctx.getResources().getString(R.string.forenoon);
		} else if ((currentHour >= 11 && currentHour < 13) || ((currentHour == 13) && (currentMin <= 30) && (currentSec <= 59))) {
			return ctx.getResources().getString(R.string.noon);
		} else if ((currentHour >= 13 && currentHour < 18) || ((currentHour == 18) && (currentMin == 0) && (currentSec <= 59))) {
			return ctx.getResources().getString(R.string.afternoon);
		} else if (((currentHour >= 18) && (currentHour <= 23)) || (currentHour >= 0 && currentHour <= 4)) {
			return ctx.getResources().getString(R.string.night);
		} else {
			return ctx.getResources().getString(R.string.account_time_default);
		}
	}

	/**
	 * 取中间掩码文本，如银行卡号和身份证号
	 * 
	 * @params digits 头部和尾部各显示的位数
	 */
	public static String maskMiddle(String strSource, int digits) {
		String result = null;
		// null and strings no longer than twice digits come back unchanged. With digits 4,
		// 1234567890123456 becomes 1234********3456.
		if (null != strSource && strSource.length() > digits * 2) {
			String strHead = strSource.substring(0, digits);
			String strTail = strSource.substring(strSource.length() - digits, strSource.length());
			final StringBuilder sb = new StringBuilder();
			sb.append(strHead);
			for (int i = 0; i < strSource.length() - digits * 2; i++) {
				sb.append('*');
			}
			sb.append(strTail);
			result = sb.toString();
		} else {
			result = strSource;
		}
		return result;
	}

	/**
	 * 是否为空字符串 null 视为空字符串
	 */
	public static boolean isBlank(final String strVal) {
		// Whitespace is judged by Character.isWhitespace, so a string of only spaces, tabs or
		// newlines counts as blank.
		if (null == strVal) {
			return true;
		}
		final int len = strVal.length();
		if (0 == len) {
			return true;
		}
		for (int i = 0; i < len; i++) {
			if (!Character.isWhitespace(strVal.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 将秒按天，时，分，秒拆分
	 * 
	 * @return int array
	 */
	public static int[] splitSeconds(int seconds) {
		int[] leftSeconds = { 0, 0, 0, 0 };
		// Each part is what remains after the larger units: 90061 gives {1, 1, 1, 1}. A negative
		// input gives parts that are zero or negative.
		leftSeconds[0] = seconds / SECONDS_PER_DAY;
		leftSeconds[1] = (seconds % SECONDS_PER_DAY) / SECONDS_PER_HOUR;
		leftSeconds[2] = ((seconds % SECONDS_PER_DAY) % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
		leftSeconds[3] = ((seconds % SECONDS_PER_DAY) % SECONDS_PER_HOUR) % SECONDS_PER_MINUTE;
		return leftSeconds;
	}

	public static String formatPercent(double percent) {
		DecimalFormat df = new DecimalFormat("#0.00");
		StringBuffer buffer = new StringBuffer();
		// The value is not scaled: 12.3456 gives 12.35%.
		String ret = df.format(percent);
		buffer.append(ret).append("%");
		return buffer.toString();
	}

	/**
	 * 
	 * @param day
	 *            : 天
	 * @param hours
	 *            : 小时
	 * @param minutes
	 *            : 分钟
	 * @param seconds
	 *            : 秒
	 */
	public static String formatDuration(int day, int hours, int minutes, int seconds) {
		// The largest non-zero unit picks the format, and smaller units follow even when zero. For
		// example, 2 hours and 5 seconds prints with 0 minutes.
		if (day > 0) {
			return String.format("%d天%d时%d分%d秒", day, hours, minutes, seconds); // 超过一天的话精确到时分秒
		} else if (hours > 0) {
			return String.format("%d小时%d分%d秒", hours, minutes, seconds); // 小于一天大于1小时的话精确到分秒
		} else if (minutes > 0) {
			return String.format("%d分%d秒", minutes, seconds); // 小于一小时的话精确到秒
		} else {
			return String.format("%d秒", seconds);
		}
	}

	// 保留首字符，后接 count 个星号
	public static String maskPrefix(String strSource, int count) {
		String result = strSource;

		// Empty or null input gives an empty string, and a single character is returned as is.
		// Longer strings keep the first character followed by exactly count asterisks, whatever
		// their length.
		if (TextUtils.isEmpty(strSource)) {
			result = "";
		} else if (strSource.length() > 1) {
			result = strSource.substring(0, 1);
			for (int i = 0; i < count; i++) {
				result += "*";
			}
		}

		return result;
	}

	public static boolean isNumeric(String str) {
		if (str != null && str.length() >= 1) {
			// Digits may appear on either side of at most one dot: 12, 12.5 and .5 pass, while -1
			// and 1e3 fail.
			Pattern pattern = Pattern.compile("[0-9]*\\.?[0-9]*");
			Matcher isNum = pattern.matcher(str);
			if (isNum.matches()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static String formatPercentString(String percent) {
		double dpecent = 0;
		try {
			// Unparsable or null text is logged and treated as 0, giving 0.00%; 0.5 gives 0.50%,
			// since nothing is scaled.
			dpecent = Double.valueOf(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		StringBuffer buffer = new StringBuffer();
		String ret = df.format(dpecent);
		buffer.append(ret).append("%");
		return buffer.toString();
	}

	public static void logStackTrace(String tag) {
		if (!Logger.isLogEnabled()) {
			return;
		}
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		for (int i = 0; i < stackTrace.length; ++i) {
			StackTraceElement element = stackTrace[i];
			String method = element.getMethodName();
			Logger.debug(tag, element.getClassName() + "." + method + "() " + element.getLineNumber());
		}
	}

	/**
	 * 校验姓名格式
	 */
	public static boolean isValidName(String name) {
		char[] nameArray = name.toCharArray();
		for (char ch : nameArray) {
			// Each character must be the middle dot or pass RegexUtils.isChinese; an empty name
			// has no characters and returns true.
			if (ch != '·' && !RegexUtils.isChinese(ch + "")) {
				return false;
			}
		}
		return true;
	}

	
	/**
	 *  null字符串转换成空字符串
	 */
	public static String nullToEmpty(String data) {
		return data == null ? "" : data;
	}

	/**
	 * UTF-8 bytes of the string.
	 */
	public static byte[] getBytes(String str) {
		return str.getBytes(java.nio.charset.Charset.forName("UTF-8"));
	}
}

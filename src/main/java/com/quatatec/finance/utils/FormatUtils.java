/*
 * Static helpers that turn numbers, numeric strings and dates into display text, and parse date
 * strings back. Number formatting goes through java.text.DecimalFormat patterns built per call.
 * Most money helpers funnel into formatYuan, which shows values at or below zero as 0.00, or into
 * formatYuanLenient, which keeps negatives; the signed variants choose between them and prepend +
 * or - themselves. The string-taking money helpers split on commas first and return text that
 * already contains a comma untouched. There is no mutable state: every formatter is created inside
 * the call that uses it.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.wltea.expression.datameta.Variable;

public class FormatUtils
{
    private static final String TAG = "FormatUtils";

    /**
     * Evaluates the expression with the given variables and widens a Float, Double, Integer or
     * Long result to double. Any other result, including null or a boolean, yields 0.0.
     */
    public static double evaluateExpression(String expression, List<Variable> variables)
    {
        Object result = org.wltea.expression.ExpressionEvaluator.evaluate(expression, variables);
        if (result instanceof Float)
        {
            return ((Float)result).floatValue();
        }
        if (result instanceof Double)
        {
            return ((Double)result).doubleValue();
        }
        if (result instanceof Integer)
        {
            return ((Integer)result).intValue();
        }
        if (result instanceof Long)
        {
            return ((Long)result).longValue();
        } else
        {
            return 0.0D;
        }
    }

    /**
     * Same as the three-argument form with rounded set to true.
     */
    public static String formatCurrency(boolean noSymbol, double d)
    {
        return formatYuan(noSymbol, d, true);
    }

    public static String formatCurrency(boolean noSymbol, double d, boolean rounded)
    {
        return formatYuan(noSymbol, d, rounded);
    }

    /**
     * Formats numeric text as a signed amount. Null or empty input gives "", and text with a comma
     * comes back as is. Otherwise a leading - is kept and the magnitude is formatted, and anything
     * else gets a + prefix, so "12.5" with noSymbol true becomes +12.50 and "-3" becomes -3.00.
     * Non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    public static String formatCurrencyString(boolean noSymbol, String s, boolean rounded)
    {
        if (!TextUtils.isEmpty(s))
        {
            String as[] = s.split(",");
            if (as.length == 1)
            {
                // Splitting off the minus hands formatYuan a positive value; a negative one would
                // come back as 0.00.
                if (s.startsWith("-"))
                {
                    s = (new StringBuilder()).append("-").append(formatYuan(noSymbol, Double.valueOf(s.substring(1)).doubleValue(), rounded)).toString();
                } else
                {
                    s = (new StringBuilder()).append("+").append(formatYuan(noSymbol, Double.valueOf(s).doubleValue(), rounded)).toString();
                }
            } else
            if (as.length > 1)
            {
                return s;
            }
        } else
        {
            s = "";
        }
        return s;
    }

    /**
     * A null date gives null. A fresh SimpleDateFormat is built for the given pattern on each
     * call.
     */
    public static String formatDate(Date date, String s)
    {
        String s1 = null;
        if (date != null)
        {
            s1 = (new SimpleDateFormat(s)).format(date);
        }
        return s1;
    }

    /**
     * Parses yyyy-MM-dd text and prints it back in the same pattern, so null or unparseable text
     * gives null and accepted text comes back zero-padded.
     */
    public static String formatDateString(String s)
    {
        Date date = parseDefaultDate(s);
        String s1 = null;
        if (date != null)
        {
            s1 = formatDate(date, "yyyy-MM-dd");
        }
        return s1;
    }

    /**
     * Builds a DecimalFormat pattern from the flags. grouping adds comma groups of three, padZeros
     * uses 0 digits instead of #, and decimals sets the fraction length. For decimals 2 with
     * grouping and padZeros the pattern is ###,###,###,##0.00, so 1.231 gives 1.24 with roundUp
     * and 1.23 without.
     */
    public static String formatDecimal(double value, int decimals, boolean grouping, boolean padZeros, boolean roundUp)
    {
        DecimalFormat decimalformat = new DecimalFormat();
        StringBuilder stringbuilder = new StringBuilder();
        if (grouping)
        {
            stringbuilder.append("###,###,###,##");
        }
        if (padZeros)
        {
            stringbuilder.append("0");
        } else
        {
            stringbuilder.append("#");
        }
        // A zero or negative decimals adds no point, and the loop below appends nothing, so the
        // value prints as a whole number.
        if (decimals > 0)
        {
            stringbuilder.append(".");
        }
        for (int j = 0; j < decimals; j++)
        {
            if (padZeros)
            {
                stringbuilder.append("0");
            } else
            {
                stringbuilder.append("#");
            }
        }

        System.out.println(stringbuilder.toString());
        decimalformat.applyPattern(stringbuilder.toString());
        RoundingMode roundingmode;
        // UP rounds away from zero and DOWN truncates toward it, so -1.231 at two places gives
        // -1.24 or -1.23.
        if (roundUp)
        {
            roundingmode = RoundingMode.UP;
        } else
        {
            roundingmode = RoundingMode.DOWN;
        }
        decimalformat.setRoundingMode(roundingmode);
        return decimalformat.format(value);
    }

    /**
     * Builds the same pattern as the double form, for a BigDecimal. Null input gives 0.00, and any
     * exception is printed and also gives 0.00, whatever decimals asks for.
     */
    public static String formatDecimal(BigDecimal bigdecimal, int decimals, boolean grouping, boolean padZeros, boolean roundUp)
    {
        String s;
        try
        {
            s = "0.00";
            if (bigdecimal != null)
            {
                DecimalFormat decimalformat = new DecimalFormat();
                StringBuilder stringbuilder = new StringBuilder();
                if (grouping)
                {
                    stringbuilder.append("###,###,###,##");
                }
                if (padZeros)
                {
                    stringbuilder.append("0");
                } else
                {
                    stringbuilder.append("#");
                }
                if (decimals > 0)
                {
                    stringbuilder.append(".");
                }
                for (int j = 0; j < decimals; j++)
                {
                    if (padZeros)
                    {
                        stringbuilder.append("0");
                    } else
                    {
                        stringbuilder.append("#");
                    }
                }

                System.out.println(stringbuilder.toString());
                decimalformat.applyPattern(stringbuilder.toString());
                RoundingMode roundingmode;
                if (roundUp)
                {
                    roundingmode = RoundingMode.UP;
                } else
                {
                    roundingmode = RoundingMode.DOWN;
                }
                decimalformat.setRoundingMode(roundingmode);
                return decimalformat.format(bigdecimal);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return "0.00";
        }
        return s;
    }

    /**
     * Always shows four decimal places, with no grouping and the default half-even rounding, so
     * "1.5" gives 1.5000. Non-numeric text throws NumberFormatException.
     */
    public static String formatFourDecimalString(String s)
    {
        return (new DecimalFormat("#####0.0000")).format(Double.valueOf(s));
    }

    public static String formatFourDecimals(double d)
    {
        return (new DecimalFormat("#####0.0000")).format(d);
    }

    /**
     * Whole numbers with comma groups and no decimals: 1234567.4 gives 1,234,567.
     */
    public static String formatGrouped(double d)
    {
        return formatWithPattern(d, "###,###,###,###");
    }

    /**
     * Values at or below zero give 0. Others get comma groups and at most two decimals, with
     * trailing zeros dropped, so 1234.5 gives 1,234.5.
     */
    public static String formatGroupedPositive(double d)
    {
        String.valueOf(d);
        if (d <= 0.0D)
        {
            return "0";
        } else
        {
            return (new DecimalFormat("###,###,###.##")).format(d);
        }
    }

    /**
     * Rounds to a whole number with comma groups and at least one digit, so 1234.6 gives 1,235.
     */
    public static String formatInteger(double d)
    {
        DecimalFormat decimalformat = new DecimalFormat();
        decimalformat.applyPattern("###,###,##0");
        return decimalformat.format(d);
    }

    /**
     * Always two decimals with comma groups and half-even rounding, and negatives are kept: 1234.5
     * gives 1,234.50.
     */
    public static String formatMoney(double d)
    {
        return formatWithPattern(d, "###,###,###,##0.00");
    }

    /**
     * Uses i decimals, zero-padded and grouped, rounded away from zero: 1.231 with i 2 gives 1.24.
     */
    public static String formatMoney(double d, int i)
    {
        return formatDecimal(d, i, true, true, true);
    }

    /**
     * Truncates to two decimals: 1.239 gives 1.23, and null gives 0.00.
     */
    public static String formatMoney(BigDecimal bigdecimal)
    {
        return formatDecimal(bigdecimal, 2, true, true, false);
    }

    /**
     * Works like formatCurrencyString but with no symbol and no + for positives: "1234.5" gives
     * 1,234.50 and "-3" gives -3.00. Comma-containing text is returned unchanged.
     */
    public static String formatNumberString(String s)
    {
        String as[] = s.split(",");
        if (as.length == 1)
        {
            if (s.startsWith("-"))
            {
                s = (new StringBuilder()).append("-").append(formatYuan(true, Double.valueOf(s.substring(1)).doubleValue(), true)).toString();
            } else
            {
                s = formatYuan(true, Double.valueOf(s).doubleValue(), true);
            }
        }
        return s;
    }

    /**
     * Comma groups with up to two decimals, none shown for whole values: 1234 gives 1,234 and
     * 1234.5 gives 1,234.5.
     */
    public static String formatOptionalDecimals(double d)
    {
        return formatWithPattern(d, "###,###,###,###.##");
    }

    /**
     * With fixedDecimals false, the value is truncated toward zero at four places and the
     * resulting double is printed, so 1.23456 gives 1.2345 and 2 gives 2.0. With true, four places
     * are always shown, half-even rounded. A null fixedDecimals fails on unboxing.
     */
    public static String formatPrecise(double d, Boolean fixedDecimals)
    {
        if (!fixedDecimals.booleanValue())
        {
            return (new StringBuilder()).append("").append(BigDecimal.valueOf(d).setScale(4, BigDecimal.ROUND_DOWN).doubleValue()).toString();
        } else
        {
            return (new DecimalFormat("#####0.0000")).format(d);
        }
    }

    /**
     * With fixedDecimals false, the value is truncated at two places and the double is printed:
     * 1.239 gives 1.23 and 5 gives 5.0.
     */
    public static String formatPreciseTwo(double d, Boolean fixedDecimals)
    {
        if (!fixedDecimals.booleanValue())
        {
            return (new StringBuilder()).append("").append(BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_DOWN).doubleValue()).toString();
        } else
        {
            return (new DecimalFormat("#####0.0000")).format(d);
        }
    }

    /**
     * At most two decimals, no grouping and trailing zeros dropped: 3.14159 gives 3.14 and 2.0
     * gives 2.
     */
    public static String formatShortDecimal(double d)
    {
        return (new DecimalFormat("#.##")).format(d);
    }

    /**
     * Same as formatShortDecimal, except that values at or below zero give 0.
     */
    public static String formatShortDecimalOrZero(double d)
    {
        String.valueOf(d);
        if (d <= 0.0D)
        {
            return "0";
        } else
        {
            return (new DecimalFormat("#.##")).format(d);
        }
    }

    /**
     * Negatives are formatted by their magnitude or through the lenient formatter, because
     * formatYuan turns values at or below zero into 0.00.
     */
    public static String formatSigned(double d, boolean withSign)
    {
        // With withSign set, -12.5 gives -12.50, 3 gives +3.00 and 0 gives +0.00.
        if (withSign)
        {
            if (d < 0.0D)
            {
                return (new StringBuilder()).append("-").append(formatYuan(true, Math.abs(d), true)).toString();
            } else
            {
                return (new StringBuilder()).append("+").append(formatYuan(true, d, true)).toString();
            }
        } else
        {
            return formatYuanLenient(true, d, true);
        }
    }

    /**
     * Negatives always go through the lenient formatter, whose minus follows the yuan sign, so
     * -12.5 with noSymbol false gives ¥-12.50. With plusSign, zero and positives get a leading +,
     * so 12.5 gives +¥12.50.
     */
    public static String formatSignedCurrency(boolean noSymbol, double d, boolean rounded, boolean plusSign)
    {
        if (plusSign)
        {
            if (d < 0.0D)
            {
                return formatYuanLenient(noSymbol, d, rounded);
            } else
            {
                return (new StringBuilder()).append("+").append(formatYuan(noSymbol, d, rounded)).toString();
            }
        }
        if (d < 0.0D)
        {
            return formatYuanLenient(noSymbol, d, rounded);
        } else
        {
            return formatYuan(noSymbol, d, rounded);
        }
    }

    /**
     * Every value goes through the lenient formatter, and withSign only adds + to zero and
     * positives: 7 gives +7.00, 0 gives +0.00 and -1.5 gives -1.50.
     */
    public static String formatSignedGrouped(double d, boolean withSign)
    {
        if (withSign)
        {
            if (d < 0.0D)
            {
                return formatYuanLenient(true, d, true);
            } else
            {
                return (new StringBuilder()).append("+").append(formatYuanLenient(true, d, true)).toString();
            }
        } else
        {
            return formatYuanLenient(true, d, true);
        }
    }

    /**
     * Null gives "", and comma-containing text is returned unchanged. Otherwise a leading - is
     * kept and the magnitude is formatted, and positives get + only when plusSign is set: "8"
     * gives +8.00 or 8.00, and "-8" gives -8.00.
     */
    public static String formatSignedString(String s, boolean plusSign)
    {
        String as[];
        if (s == null)
        {
            s = "";
        } else
        {
            as = s.split(",");
            if (as.length == 1)
            {
                if (s.startsWith("-"))
                {
                    s = (new StringBuilder()).append("-").append(formatYuan(true, Double.valueOf(s.substring(1)).doubleValue(), true)).toString();
                } else
                if (plusSign)
                {
                    return (new StringBuilder()).append("+").append(formatYuan(true, Double.valueOf(s).doubleValue(), true)).toString();
                } else
                {
                    return formatYuan(true, Double.valueOf(s).doubleValue(), true);
                }
            } else
            if (as.length > 1)
            {
                return s;
            }
        }
        return s;
    }

    /**
     * The result always carries a sign: zero and positives get +, so 0 gives +0.00 or +¥0.00
     * depending on noSymbol.
     */
    public static String formatSignedYuan(boolean noSymbol, double d)
    {
        if (d < 0.0D)
        {
            return (new StringBuilder()).append("-").append(formatYuan(noSymbol, Math.abs(d), true)).toString();
        } else
        {
            return (new StringBuilder()).append("+").append(formatYuan(noSymbol, d, true)).toString();
        }
    }

    /**
     * With padZeros the output has exactly three decimals; without it, up to three with trailing
     * zeros dropped, grouped in both cases, so 1.2 gives 1.200 or 1.2. roundUp rounds away from
     * zero and otherwise the value is truncated, so 1.2341 gives 1.235 or 1.234.
     */
    public static String formatThreeDecimals(double d, boolean padZeros, boolean roundUp)
    {
        DecimalFormat decimalformat = new DecimalFormat();
        if (padZeros)
        {
            decimalformat.applyPattern("###,###,###,##0.000");
        } else
        {
            decimalformat.applyPattern("###,###,###,###.###");
        }
        RoundingMode roundingmode;
        if (roundUp)
        {
            roundingmode = RoundingMode.UP;
        } else
        {
            roundingmode = RoundingMode.DOWN;
        }
        decimalformat.setRoundingMode(roundingmode);
        return decimalformat.format(d);
    }

    /**
     * Three decimals, padded and truncated: 1.2349 gives 1.234.
     */
    public static String formatThreeDecimalsDefault(double d)
    {
        return formatThreeDecimalsNoRound(d, true);
    }

    /**
     * Three fixed decimals with comma groups and half-even rounding: 1234.5 gives 1,234.500.
     */
    public static String formatThreeDecimalsGrouped(double d)
    {
        return (new DecimalFormat("###,###,##0.000")).format(d);
    }

    /**
     * Always truncates at three decimals; padZeros decides between fixed and trimmed decimals.
     */
    public static String formatThreeDecimalsNoRound(double d, boolean padZeros)
    {
        return formatThreeDecimals(d, padZeros, false);
    }

    /**
     * Two fixed decimals without grouping: 1234.5 gives 1234.50.
     */
    public static String formatTwoDecimalsFixed(double d)
    {
        return (new DecimalFormat("#####0.00")).format(d);
    }

    /**
     * An invalid pattern makes the DecimalFormat constructor throw IllegalArgumentException.
     */
    public static String formatWithPattern(double d, String s)
    {
        return (new DecimalFormat(s)).format(d);
    }

    /**
     * Values at or below zero give "0.00", or "¥0.00" without noSymbol. A false noSymbol adds the
     * yuan sign, and the UP/DOWN rounding is taken from roundUp.
     */
    public static String formatYuanAmount(boolean noSymbol, double d, boolean roundUp)
    {
        String s = String.valueOf(d);
        if (s != null && s.length() >= 1 && !(d <= 0.0D))
        {
            DecimalFormat decimalformat = new DecimalFormat();
            decimalformat.applyPattern("###,###,##0.00");
            RoundingMode roundingmode;
            if (roundUp)
            {
                roundingmode = RoundingMode.UP;
            } else
            {
                roundingmode = RoundingMode.DOWN;
            }
            decimalformat.setRoundingMode(roundingmode);
            // For example, 1234.561 with roundUp gives 1,234.57, or ¥1,234.57 when noSymbol is
            // false.
            s = decimalformat.format(d);
            if (s.indexOf(".") == -1)
            {
                if (!noSymbol)
                {
                    s = (new StringBuilder()).append("\u00a5").append(s).append(".00").toString();
                } else
                {
                    s = (new StringBuilder()).append(s).append(".00").toString();
                }
            } else
            if (!noSymbol)
            {
                return (new StringBuilder()).append("\u00a5").append(s).toString();
            }
        } else
        if (!noSymbol)
        {
            return "\u00a50.00";
        } else
        {
            return "0.00";
        }
        return s;
    }

    /**
     * Symbol and rounding are both on: 5 gives ¥5.00, and values at or below zero give ¥0.00.
     */
    public static String formatYuanValue(double d)
    {
        return formatYuan(false, d, true);
    }

    /**
     * Values at or below zero give "0.00", or "¥0.00". A false noSymbol adds the yuan sign; with
     * rounded off the value is truncated, so 1.239 becomes "1.23".
     */
    private static String formatYuan(boolean noSymbol, double d, boolean rounded)
    {
        String s = String.valueOf(d);
        if (s != null && s.length() >= 1 && !(d <= 0.0D))
        {
            DecimalFormat decimalformat = new DecimalFormat("###,###,###.##");
            // applyPattern replaces the constructor's pattern, so every output has exactly two
            // decimals. With rounded set, the formatter keeps its default half-even mode, so
            // 1234.567 gives 1,234.57.
            decimalformat.applyPattern("###,###,##0.00");
            if (!rounded)
            {
                decimalformat.setRoundingMode(RoundingMode.DOWN);
            }
            s = decimalformat.format(d);
            if (s.indexOf(".") == -1)
            {
                if (!noSymbol)
                {
                    s = (new StringBuilder()).append("\u00a5").append(s).append(".00").toString();
                } else
                {
                    s = (new StringBuilder()).append(s).append(".00").toString();
                }
            } else
            if (!noSymbol)
            {
                return (new StringBuilder()).append("\u00a5").append(s).toString();
            }
        } else
        if (!noSymbol)
        {
            return "\u00a50.00";
        } else
        {
            return "0.00";
        }
        return s;
    }

    /**
     * Works like formatYuan but without the zero check, so negatives keep their own minus: -3.456
     * gives -3.46, or ¥-3.46 with a symbol.
     */
    private static String formatYuanLenient(boolean noSymbol, double d, boolean rounded)
    {
        String s = String.valueOf(d);
        if (s != null && s.length() >= 1)
        {
            DecimalFormat decimalformat = new DecimalFormat("###,###,###.##");
            decimalformat.applyPattern("###,###,##0.00");
            if (!rounded)
            {
                decimalformat.setRoundingMode(RoundingMode.DOWN);
            }
            s = decimalformat.format(d);
            if (s.indexOf(".") == -1)
            {
                if (!noSymbol)
                {
                    s = (new StringBuilder()).append("\u00a5").append(s).append(".00").toString();
                } else
                {
                    s = (new StringBuilder()).append(s).append(".00").toString();
                }
            } else
            if (!noSymbol)
            {
                return (new StringBuilder()).append("\u00a5").append(s).toString();
            }
        } else
        if (!noSymbol)
        {
            return "\u00a50.00";
        } else
        {
            return "0.00";
        }
        return s;
    }

    /**
     * Resolves each resource id through the context into the same index. Null or empty ids give
     * null, not an empty array.
     */
    public static String[] getStrings(Context context, int ids[])
    {
        String strings[] = null;
        if (ids != null && ids.length != 0)
        {
            strings = new String[ids.length];
            for (int i = ids.length - 1; i >= 0; i--)
            {
                strings[i] = context.getString(ids[i]);
            }

        }
        return strings;
    }

    // Inserts a space between groups; group sizes are taken from ai in turn, the last one repeating.
    public static String groupWithSpaces(String s, int... ai)
    {
        // Existing spaces are stripped first, so regrouping text that is already grouped gives the
        // same result. With sizes 3 and 4, 13812345678 becomes 138 1234 5678; with only 4,
        // 6222021234 becomes 6222 0212 34.
        char ac[] = s.replace(" ", "").toCharArray();
        int i = ac.length;
        StringBuffer stringbuffer = new StringBuffer();
        int j = ai.length;
        // k is the index where the next group starts. At least one size must be passed, because
        // ai[0] is read unconditionally.
        int k = ai[0];
        int l = 0;
        for (int i1 = 0; i1 < i; i1++)
        {
            if (i1 == k && i1 != 0)
            {
                stringbuffer.append(" ");
                stringbuffer.append(ac[i1]);
                // l stops at the last size, which then repeats for every later group.
                if (l < j - 1)
                {
                    l++;
                }
                k += ai[l];
            } else
            {
                stringbuffer.append(ac[i1]);
            }
        }

        return stringbuffer.toString();
    }

    /**
     * Cursor position for text that was just regrouped: the wanted index, kept within the text.
     */
    public static int getSelection(String s, int index)
    {
        return Math.max(0, Math.min(index, s.length()));
    }

    // Replaces characters 3 to 6 with asterisks.
    public static String maskPhoneNumber(String s)
    {
        // Null or empty input gives an empty string. Any other input needs at least seven
        // characters for the two substrings.
        if (TextUtils.isEmpty(s))
        {
            return "";
        } else
        {
            return (new StringBuilder()).append(s.substring(0, 3)).append("****").append(s.substring(7, s.length())).toString();
        }
    }

    /**
     * Parses s with the pattern s1. Null text gives null, and any exception from building the
     * formatter or from parsing is printed and also gives null.
     */
    public static Date parseDate(String s, String s1)
    {
        Date date = null;
        if (s != null)
        {
            try
            {
                date = (new SimpleDateFormat(s1)).parse(s);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Same null and failure handling as parseDate, with the pattern fixed to yyyy-MM-dd.
     */
    public static Date parseDefaultDate(String s)
    {
        Date date = null;
        if (s != null)
        {
            try
            {
                date = (new SimpleDateFormat("yyyy-MM-dd")).parse(s);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return date;
    }
}

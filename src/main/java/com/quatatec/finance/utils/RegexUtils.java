package com.quatatec.finance.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则工具类。
 */
public class RegexUtils {
    private final static String PATTERN_DIGITS = "^\\d+$";
    private final static String PATTERN_UPPER = "^[A-Z]+$";
    private final static String PATTERN_LOWER = "^[a-z]+$";
    private final static String PATTERN_NON_WORD = "^\\W+$";
    /**
     * 6 to 20 characters of any kind, not all digits and not all symbols; for example "123456"
     * fails and "abc123" passes.
     */
    private final static String PATTERN_PASSWORD = "^(?![0-9]+$)(?![^0-9A-Za-z]+$)[\\d\\D]{6,20}$";
    private final static String PATTERN_WHITESPACE = ".*\\s.*";
    private final static String PATTERN_HREF="href\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\"'>\\s]+))";
    private final static String PATTERN_ANCHOR="<a[^>]*>([^<]*)</a>";
    /**
     * 判断字符串是否由数字组成，不能为空
     * Can only be composed of {@code 0 - 9} repeated.
     */
    public static boolean isDigits(String input) {
        return input.matches(PATTERN_DIGITS);
    }

    /**
     * 判断字符串是否大写，不能为空
     * Can only be composed of {@code A-Z} repeated.
     */
    public static boolean isUpperCase(String input) {
        return input.matches(PATTERN_UPPER);
    }

    /**
     * 判断字符串是否小写，不能为空
     * Can only be composed of {@code a-z} repeated.
     */
    public static boolean isLowerCase(String input) {
        return input.matches(PATTERN_LOWER);
    }

    /**
     * 判断字符串是否为非数字和字母和下划线，不能为空
     * Can only be composed of non-word character repeated.
     */
    public static boolean isNonWordOnly(String input) {
        return input.matches(PATTERN_NON_WORD);
    }

    /**
     * 字符串中是否含有空格等空格分隔符
     * 判断字符串是否含有空格，如果检测的字符串是null将抛异常
     * Has white space.
     */
    public static boolean containsWhitespace(String input) {
        return input.matches(PATTERN_WHITESPACE);
    }

    /**
     * 判断是否是6-20位数字和字母组合
     * Has Password Format.
     */
    public static boolean isValidPassword(String input) {
        return input.matches(PATTERN_PASSWORD);
    }

    public static boolean isMobilePhone(String mobiles) {
        // Exactly 11 digits starting with 1; null throws.
        return mobiles.matches("[1]\\d{10}");// \d代表 0-9 的数字 {10}代表后面的数字有10位
    }
    public static boolean isPhoneNumber(String tel){
        if (StringUtils.isBlank(tel)) {
            return false;
        } else {
            String str = tel.replaceAll(" |-|\\(|\\)", "");
            // Spaces, dashes and brackets are removed first; an optional +86 or 0086 prefix is
            // allowed before a number whose second digit is 3, 4, 5, 7 or 8.
            String regex = "(\\+?\\(?\\+?0{0,2}86\\)?)?-?[1][34578]\\d{9}";
            return str.matches(regex);
        }
    }

    /**
     * 是否为以1开头、第二位为3-9的11位号码
     *
     * @param tel 电话号码字符串
     */
    public static boolean isChinaMobile(String tel) {
        String regex = "[1][3456789]\\d{9}";
        return tel.matches(regex);
    }


    public static boolean isChinese(String chinese) {
        String regex = "^[\u4E00-\u9FA5\uF900-\uFA2D]+$";
        return chinese.matches(regex);
    }
    /**
     * Checks if a String is whitespace or empty ("").
     *
     * <pre>
     * RegexUtils.isBlank("")        = true
     * RegexUtils.isBlank(" ")       = true
     * RegexUtils.isBlank("bob")     = false
     * RegexUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, must not be null
     * @return <code>true</code> if the String is empty or whitespace
     */
    public static boolean isBlank(String str) {
        // Any run of whitespace, including the empty string, matches; the single-character
        // alternatives are already covered by \s*.
        String regex = "\\s*|\t|\r|\n";
        return str.matches(regex);
    }

    /**
     * 超链接标签正则表达式
     */
    public static String extractHrefUrl(String href) {
        String result = "";
        Pattern p = Pattern.compile(PATTERN_HREF);
        Matcher m = p.matcher(href);
        while (m.find()) {
            // Returns the double-quoted, single-quoted or unquoted value; no match gives "".
            result = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            break;
        }
        return result;
    }
    public static String extractAnchorText(String anchor){
        String result = "";
        Pattern p = Pattern.compile(PATTERN_ANCHOR);
        Matcher m = p.matcher(anchor);
        while (m.find()) {
            result = m.group(1);
            break;
        }
        return result;
    }

}

package com.quatatec.finance.core;

/**
 * The Java class whose public static methods web pages may call, and the name under which the
 * page sees it (window.XNJsScope).
 */
public class CurrentTarget {
    /**
     * Must match the name page scripts call, window.XNJsScope.
     */
    public static String targetName = "XNJsScope";
    public static Class<?> targetClass = XNJsScope.class;
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.quatatec.finance.setting;

public class Placeholder {
}

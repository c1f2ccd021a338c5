/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quatatec.finance.push;

class PushHelper {
}

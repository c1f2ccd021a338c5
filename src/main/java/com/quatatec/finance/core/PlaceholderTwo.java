/*
 * Package-private class with no fields or methods.
 */
package com.quatatec.finance.core;

class PlaceholderTwo {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quatatec.finance.ui.invest.classify.v2;

class EmptyHolder {
}

/*
 * An empty package-private class with no fields or methods.
 */
package com.quatatec.finance.ui.invest.productdetail;

class DetailPlaceholder {
}

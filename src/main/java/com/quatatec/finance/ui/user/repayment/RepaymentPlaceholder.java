/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quatatec.finance.ui.user.repayment;

class RepaymentPlaceholder {
}

/*
 * Declares an empty package-private class that has no members.
 */
package com.quatatec.finance.ui.duobao.adapter;

class UnusedPlaceholder {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quatatec.finance.core.api;

class UnusedApiStub {}

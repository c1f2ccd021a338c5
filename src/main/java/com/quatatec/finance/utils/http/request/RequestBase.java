/*
 * Declares an empty package-private class that has no members.
 */
package com.quatatec.finance.utils.http.request;

class RequestBase {
}

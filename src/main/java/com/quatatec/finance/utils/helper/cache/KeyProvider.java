/*
 * Supplies a single string key through getKey.
 */
package com.quatatec.finance.utils.helper.cache;

public interface KeyProvider {
    String getKey();
}

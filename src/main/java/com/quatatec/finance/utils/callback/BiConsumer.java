/*
 * Callback taking two values of independent generic types, returning nothing.
 */
package com.quatatec.finance.utils.callback;

public interface BiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2);
}

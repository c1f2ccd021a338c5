/*
 * Callback taking three values of independent generic types, returning nothing.
 */
package com.quatatec.finance.utils.callback;

public interface TriConsumer<T1, T2, T3> {

    void accept(T1 t1, T2 t2, T3 t3);
}

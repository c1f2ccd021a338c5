/*
 * Callback that receives a single value of type T, returning nothing.
 */
package com.quatatec.finance.utils.callback;

/**
 * Consumer
 * 
 */
public interface Consumer<T> {

    void accept(T t);
}

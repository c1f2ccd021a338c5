/*
 * Callback with no arguments and no result, invoked through run().
 */
package com.quatatec.finance.utils.callback;

/**
 * Basic Action
 * 
 */
public interface Action {

    void run();
}

/*
 * Group subtype that only forwards the header flag; NetLoan extends it.
 */
package com.quatatec.finance.core.api.model.home;

/**
 * 随心投(定期)
 */
public class Current extends Group {

    public Current(boolean isGroup) {
        super(isGroup);
    }
}

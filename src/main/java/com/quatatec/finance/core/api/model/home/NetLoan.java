/*
 * Subtype of Current, and so of Group, that only forwards the header flag.
 */
package com.quatatec.finance.core.api.model.home;

/**
 * 网贷
 */
public class NetLoan extends Current {

    public NetLoan(boolean isGroup) {
        super(isGroup);
    }
}

/*
 * Group subtype whose sole behaviour is forwarding the header flag.
 */
package com.quatatec.finance.core.api.model.home;

/**
 * 基金超市
 */
public class Fund extends Group {

    public Fund(boolean isGroup) {
        super(isGroup);
    }

}

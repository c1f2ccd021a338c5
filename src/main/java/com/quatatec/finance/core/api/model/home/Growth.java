/*
 * Group subtype that only hands the header flag to Group.
 */
package com.quatatec.finance.core.api.model.home;

/**
 * 小钞票
 */
public class Growth extends Group {

    public Growth(boolean isGroup) {
        super(isGroup);
    }

}

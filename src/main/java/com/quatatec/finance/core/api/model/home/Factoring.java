/*
 * Group subtype that only passes the header-or-item flag upward.
 */
package com.quatatec.finance.core.api.model.home;

/**
 * 保理
 */
public class Factoring extends Group {

    public Factoring(boolean isGroup) {
        super(isGroup);
    }
}

/*
 * Group subtype with only the header flag constructor.
 */
package com.quatatec.finance.core.api.model.home;

public class Wealth extends Group {
    public Wealth(boolean isGroup) {
        super(isGroup);
    }

}

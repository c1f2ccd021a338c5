/*
 * Group subtype adding nothing beyond the header flag constructor.
 */
package com.quatatec.finance.core.api.model.home;

/**
 * 认识商城
 */
public class Gold extends Group {

    public Gold(boolean isGroup) {
        super(isGroup);
    }
}

/*
 * Group subtype with no fields of its own, only the header flag.
 */
package com.quatatec.finance.core.api.model.home;

/**
 * 充值 提现
 */
public class FixInvest extends Group {

    public FixInvest(boolean isGroup) {
        super(isGroup);
    }

}

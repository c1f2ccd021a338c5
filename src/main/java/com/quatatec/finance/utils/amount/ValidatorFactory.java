package com.quatatec.finance.utils.amount;

import android.content.Context;

import com.quatatec.finance.R;

/**
 * Validators of entered amounts.
 */
public class ValidatorFactory {

    /**
     * type 1, the one the app asks for, is buying a product: the tips call the action "购买".
     */
    public static Validator create(Context context, int type) {
        // type is not read; every call returns the buying validator.
        return new AmountValidator(context, context.getString(R.string.invest_buy));
    }
}

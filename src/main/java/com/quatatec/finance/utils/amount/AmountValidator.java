package com.quatatec.finance.utils.amount;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.ToastUtil;

/**
 * Checks in a fixed order and toasts the first failure: unparsable, zero, above what is left,
 * more than two decimals, then (unless the whole remainder of a small product is bought) the
 * minimum, the single maximum, the accumulated maximum and the divisor.
 */
class AmountValidator implements Validator {

    private final Context context;
    /** The action named in the tips, e.g. "购买". */
    private final String label;

    AmountValidator(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public boolean validate(String amountStr, InvestLimits limits) {
        double amount = NumberParser.parseDouble(amountStr);
        // -1 is taken as unparsable input, so entering -1 itself also gets this tip.
        if (amount == -1.0d) {
            return fail(context.getString(R.string.current_withdraw_exception_tip));
        }
        if (amount == 0.0d) {
            return fail(context.getString(R.string.join_amount_null_tip, label));
        }
        // This is checked before the decimals, so an amount that is too large gets this tip first.
        if (amount > limits.maxAmount) {
            return fail(context.getString(R.string.join_input_amount_too_large_tip));
        }
        // Decimals are counted on the text, not the double, so "1.500" fails although it equals
        // 1.5. The dot is escaped because split takes a regex.
        String[] parts = amountStr.split("\\.");
        if (parts.length >= 2 && parts[1].length() > 2) {
            return fail(context.getString(R.string.join_input_amount_radix_point_tip));
        }
        // Buying the whole remainder of a small product skips the checks below, e.g. remainder 50
        // with minimum 100 and available 1000 accepts 50.
        if (limits.maxAmount <= limits.available && amount == limits.maxAmount) {
            return true;
        }
        if (limits.minAmount != -1.0d && amount < limits.minAmount) {
            return fail(context.getString(R.string.join_input_amount_too_poor_tip, label,
                    FormatUtils.formatShortDecimal(limits.minAmount)));
        }
        if (limits.maxLimit != -1.0d && amount > limits.maxLimit) {
            return fail(context.getString(R.string.join_input_amount_max_limit_tip,
                    FormatUtils.formatShortDecimal(limits.maxLimit)));
        }
        // For this limit, 0 also counts as unset.
        if (limits.maxAccumulative != -1.0d && limits.maxAccumulative != 0.0d && amount > limits.maxAccumulative) {
            return fail(context.getString(R.string.join_input_amount_max_accumulative_limit_tip, label,
                    FormatUtils.formatShortDecimal(limits.maxAccumulative)));
        }
        // A divisor of 0 is skipped because x % 0 is NaN, which would never equal 0. For example,
        // 300 % 100 passes and 250 % 100 = 50 fails.
        if (limits.divisor != -1.0d && limits.divisor != 0.0d && amount % limits.divisor != 0) {
            return fail(context.getString(R.string.join_input_amount_divisor_tip, label,
                    FormatUtils.formatShortDecimal(limits.divisor)));
        }
        return true;
    }

    /**
     * Always returns false, so each check can return fail(...) directly.
     */
    private boolean fail(String tip) {
        ToastUtil.showToast(context, tip);
        return false;
    }
}

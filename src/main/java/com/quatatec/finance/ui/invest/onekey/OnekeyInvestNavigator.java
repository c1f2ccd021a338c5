package com.quatatec.finance.ui.invest.onekey;

import android.app.Activity;
import android.content.Intent;

import com.quatatec.finance.core.api.model.OnekeyConfirmData;
import com.quatatec.finance.ui.bank.BankCardBindActivity;
import com.quatatec.finance.ui.pay.auth.AuthPayActivity;

/**
 * The screens a one-key invest submit leads to.
 */
public class OnekeyInvestNavigator {

    /** The bank card must be signed (authorized) first: MB7101. */
    public static void startVerifyForResult(Activity activity, int requestCode) {
        AuthPayActivity.startForResult(activity, 1, requestCode);
    }

    /** The submit went through: the one-key invest result page. */
    public static void startConfirmForResult(Activity activity, OnekeyConfirmData data, int requestCode) {
        Intent intent = new Intent(activity, OnekeyInvestResultActivity.class);
        intent.putExtra(OnekeyInvestResultActivity.EXTRA_DATA, data);
        activity.startActivityForResult(intent, requestCode);
    }

    /** No bank card yet. */
    public static void startBindCardForResult(Activity activity, int requestCode) {
        BankCardBindActivity.startForResult(activity, requestCode);
    }
}

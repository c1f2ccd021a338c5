package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quatatec.finance.utils.ToastUtil;

/**
 * The fund purchase was refused for the purchase limit ("0050"): the fail page, with the
 * server's message shown on it.
 */
public class PurchaseLimitActivity extends FundFailActivity {
    static final String EXTRA_MESSAGE = "message";

    /**
     * Also finishes the calling activity, as FundFailActivity.start does.
     */
    public static void start(Activity activity, String fundCode, int backTo, String message) {
        Intent intent = new Intent(activity, PurchaseLimitActivity.class);
        intent.putExtra(EXTRA_FUND_CODE, fundCode);
        intent.putExtra(EXTRA_BACK_TO, backTo);
        intent.putExtra(EXTRA_MESSAGE, message);
        activity.startActivity(intent);
        // The caller is finished, so it is not on the back stack behind the fail page.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown after super.onCreate has built the fail page; a missing extra passes null to
        // ToastUtil.
        ToastUtil.showToast(this, getIntent().getStringExtra(EXTRA_MESSAGE));
    }
}

/*
 * Hosts the account amount screen as a fragment in earnings or asset mode. It reads the mode the
 * same way AccountAmountAct does, before the base frame's onCreate runs.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

public class AccountAmountGroupActivity extends BaseFrameActivity {

    private static final String TAG = AccountAmountGroupActivity.class.getSimpleName();

    private AccountAmountGroupFragment fragment;
    private static final String PROFIT_KEY = "isProfit";

    private boolean earningMode;

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * start adds no extra, so a launch through it opens asset mode. Earnings mode needs a deep
     * link with type EARNING or an isProfit extra from another caller.
     */
    public static void start(Context context){
        Intent it = new Intent(context, AccountAmountGroupActivity.class);
        context.startActivity(it);
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        if(uri != null) {
            String type = uri.getQueryParameter("type");
            earningMode = "EARNING".equals(type);
        } else {
            earningMode = getIntent().getBooleanExtra(PROFIT_KEY, false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        // Uses the earningMode that onCreate set before calling super.onCreate, and keeps the
        // created fragment in the fragment field.
        fragment = AccountAmountGroupFragment.newInstance(earningMode);
        return fragment;
    }
}

/*
 * Hosts the monthly product list for the current user. The caller may set a flag saying whether
 * the user has invested. onCreate reads that flag before the base onCreate, so that createFragment
 * can pass it to UserMonthlyProjectFragment. The right title-bar button opens the monthly record
 * screen for a result. When a result arrives with REQUEST_CODE and RESULT_OK, the list fragment
 * reloads from page 0.
 */
package com.quatatec.finance.ui.user.invest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 月利产品列表主页面
 */
public class UserMonthlyProjectActivity extends BaseFrameActivity {
    public static final int REQUEST_CODE = 110;
    private static final String TAG = UserMonthlyProjectActivity.class.getSimpleName();
    private static final String INVESTED_KEY = "is_invested";
    private UserMonthlyProjectFragment fragment;
    private boolean isInvested;

    public static void start(Context context) {
        final Intent intent = new Intent(context, UserMonthlyProjectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Without this flag, start leaves the extra absent, and onCreate then reads false.
     */
    public static void startWithInvestedFlag(Context context, boolean isInvested) {
        final Intent intent = new Intent(context, UserMonthlyProjectActivity.class);
        intent.putExtra(INVESTED_KEY, isInvested);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag must be read before the base onCreate, because createFragment uses it.
        isInvested = getIntent().getBooleanExtra(INVESTED_KEY, false);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.user_account_monthly));
        setTitleBarText(getString(R.string.current_user_asset_record));
    }

    @Override
    protected void onClickRightTitleBtn() {
        // The record screen is started with request code 2 and the monthly product title as its
        // product name.
        UserMonthlyProjectRecordActivity.startForResult(this, getString(R.string.user_account_monthly), 2);
    }

    @Override
    public Fragment createFragment() {
        fragment = new UserMonthlyProjectFragment(getString(R.string.user_account_monthly), isInvested);
        return fragment;
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code (110) and RESULT_OK must match, and the fragment must exist,
        // before the list reloads.
        if (requestCode == REQUEST_CODE){
            if (resultCode == Activity.RESULT_OK){
                if (fragment != null){
                    // Page 0 asks the fragment for a full reload rather than a further page.
                    fragment.onRefreshData(0);
                }
            }
        }
    }
}

/*
 * Hosts the monthly record tabs. startForResult puts the product name in the intent under
 * PRODUCT_NAME_KEY and starts this activity with the caller's request code. createFragment then
 * supplies UserInvestMonthlyRecordGroupFragment, which builds the tabs.
 */
package com.quatatec.finance.ui.user.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

public class UserMonthlyProjectRecordActivity extends BaseFrameActivity {
    /**
     * The group fragment reads this key back from the host activity's intent.
     */
    public static final String PRODUCT_NAME_KEY = "productName";
    private final String TAG = UserMonthlyProjectRecordActivity.class.getSimpleName();

    public static void startForResult(Activity activity, String productName, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, UserMonthlyProjectRecordActivity.class);
        intent.putExtra(PRODUCT_NAME_KEY, productName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        // A new group fragment is created each time the base class asks for one.
        return new UserInvestMonthlyRecordGroupFragment();
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }
}

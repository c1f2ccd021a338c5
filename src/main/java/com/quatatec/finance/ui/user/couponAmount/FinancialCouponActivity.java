/*
 * Hosts FinancialCouponFragment in a login-only frame and titles the screen with the coupon
 * labels. Tapping the right title button opens AddCouponActivity for a result, and only a
 * successful result with the matching request code is passed on to the fragment.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 理财券主界面
 */
public class FinancialCouponActivity extends BaseFrameActivity {

    /**
     * Request code for opening AddCouponActivity, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_COUPON = 119;

    private FinancialCouponFragment couponFragment;

    public static void start(Context from) {
        Intent intent = new Intent(from, FinancialCouponActivity.class);
        from.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The reference is kept so onActivityResult can forward results to this fragment.
        couponFragment = new FinancialCouponFragment();
        return couponFragment;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.user_financial_coupon);
        setTitleBarText(getString(R.string.user_financial_coupon_add));
    }

    @Override
    protected void onClickRightTitleBtn() {
        super.onClickRightTitleBtn();
        // Started from the activity, not the fragment, so the result arrives here and has to be
        // forwarded by hand.
        AddCouponActivity.startForResult(this, REQUEST_CODE_ADD_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and any result other than RESULT_OK, such as a cancel, are not
        // passed on.
        if (requestCode == REQUEST_CODE_ADD_COUPON && resultCode == RESULT_OK) {
            // couponFragment is null until createFragment has run; a fragment that is being
            // removed is not sent the result.
            if (couponFragment != null && !couponFragment.isRemoving()) {
                couponFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

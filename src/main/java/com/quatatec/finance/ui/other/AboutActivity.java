/*
 * Shows MorePageFragment inside the BaseFrameActivity frame under the about-and-help title, with
 * swipe-back turned off.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

public class AboutActivity extends BaseFrameActivity {

    private static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so cxt is expected to be an Activity context.
     */
    public static void start(Context cxt) {
        Intent i = new Intent(cxt, AboutActivity.class);
        cxt.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.user_about_help));
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    public Fragment createFragment() {
        return new MorePageFragment();
    }
}

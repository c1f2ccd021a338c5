package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * Hosts UserRansomFixedInvestFragment, the fixed-term products paid back to the user.
 */
public class NewPaybackToMeProjectsActivity extends BaseFrameActivity {

    /**
     * Expects an Activity context, since no FLAG_ACTIVITY_NEW_TASK is added. No title extra is
     * passed either.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewPaybackToMeProjectsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new UserRansomFixedInvestFragment();
        // launch names no type: the fragment reads a null type from empty arguments
        fragment.setArguments(new Bundle());
        return fragment;
    }
}

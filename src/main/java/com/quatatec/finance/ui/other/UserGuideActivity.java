/*
 * Hosts the guide screen: it inflates activity_guide and gives the UserGuideFragment declared
 * there a FinishOnBeginUse listener bound to this activity. It opens without login, with no title
 * bar and no swipe-back.
 */
package com.quatatec.finance.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;

/**
 * welcome
 */
public class UserGuideActivity extends XNBaseActivity {

    /**
     * kick off this activity
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, UserGuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // The fragment comes from the layout, so it exists once setContentView has run.
        UserGuideFragment f = (UserGuideFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_guide);
        f.setListener(new FinishOnBeginUse(this));
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    protected boolean allowsSwipeBack() {
        return false;
    }
}

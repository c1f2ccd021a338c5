package com.quatatec.finance.ui.discover.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * Hosts FriendsFragment in the frame provided by BaseFrameActivity, under a visible title bar
 * that carries the FA_title string.
 */
public class FriendsActivity extends BaseFrameActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, FriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the title bar already exists when the text is applied.
        setTitle(getResources().getString(R.string.FA_title));
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return new FriendsFragment();
    }
}

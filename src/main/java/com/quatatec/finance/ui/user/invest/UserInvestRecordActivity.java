/*
 * Opens the user's invest record screen on one of three pages: holding, investing or repaid.
 * Callers start it through launch with an int type extra. A URI can also open it, with a "type"
 * query parameter. onCreate first lets the base class build the group fragment. It then works out
 * the page from the URI or the extra and tells the group fragment to show that page.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

public class UserInvestRecordActivity extends BaseFrameActivity {
    private UserInvestRecordGroupFragment groupFragment;
    public static final int TYPE_HOLDING = 0;
    public static final int TYPE_INVESTING = 1;
    public static final int TYPE_REPAID = 2;
    public static final String TYPE_EXTRA_KEY = "TYPE";

    /**
     * The type should be one of TYPE_HOLDING (0), TYPE_INVESTING (1) or TYPE_REPAID (2). The value
     * is not checked here.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, UserInvestRecordActivity.class);
        intent.putExtra(TYPE_EXTRA_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int type = TYPE_INVESTING;
        // super.onCreate runs createFragment, which sets groupFragment, so showModulePage below must
        // come after it.
        super.onCreate(savedInstanceState);
        // A data URI takes priority over the int extra. When a URI is present, the extra is never
        // read.
        final Uri data = getIntent().getData();
        if (data != null) {
            final String dataString = data.getQueryParameter("type");
            // A missing, unknown or "INVESTING" query value leaves type at TYPE_INVESTING. For
            // example, ?type=HOLDING gives 0, ?type=REPAID gives 2, and ?type=foo gives 1.
            if (!"INVESTING".equals(dataString)) {
                if ("HOLDING".equals(dataString)) {
                    type = TYPE_HOLDING;
                } else if ("REPAID".equals(dataString)) {
                    type = TYPE_REPAID;
                }
            }
        } else {
            // Without a URI, an intent that has no extra also falls back to TYPE_INVESTING.
            type = getIntent().getIntExtra(TYPE_EXTRA_KEY, TYPE_INVESTING);
        }
        groupFragment.showModulePage(type);
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        // The fragment is kept in a field so that onCreate can switch its page once the base
        // onCreate returns.
        groupFragment = new UserInvestRecordGroupFragment();
        return groupFragment;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }
}
